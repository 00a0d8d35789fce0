/*
 * Display states for the tool area. Each constant holds a string that starts as its own name, and
 * setActionStateValue replaces it on that single shared constant.
 */
package com.xl.apps.business.card.creator.model.enums;

public enum VisibilityState {
    NONE("NONE"),
    SEEK_BAR("SEEK_BAR"),
    SEEK_BAR_DOUBLE("SEEK_BAR_DOUBLE"),
    FONT_LIST("FONT_LIST"),
    COLOR_PALETTE("COLOR_PALETTE"),
    MOVE("MOVE"),
    ALIGNMENT("ALIGNMENT");

    String visibilityState = "";

    VisibilityState(String value) {
        visibilityState = value;
    }

    public String getActionStateValue() {
        return visibilityState;
    }

    public void setActionStateValue(String actionStateValue) {
        this.visibilityState = actionStateValue;
    }
}
