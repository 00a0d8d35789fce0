/*
 * Lists the tool-panel states. Each constant holds a string that starts equal to its own name, and
 * setActionStateValue replaces it on that single shared constant.
 */
package com.xl.apps.business.card.creator.model.enums;

public enum ActionToolState {
    CONTAINER("CONTAINER"),
    SHAPE("SHAPE"),
    TEXT("TEXT"),
    EDIT_TEXT("EDIT_TEXT"),
    FONT("FONT"),
    CHANGE_VALUE("CHANGE_VALUE"),
    COLOR("COLOR");

    String actionStateValue = "";

    ActionToolState(String value) {
        actionStateValue = value;
    }

    public String getActionStateValue() {
        return actionStateValue;
    }

    public void setActionStateValue(String actionStateValue) {
        this.actionStateValue = actionStateValue;
    }
}
