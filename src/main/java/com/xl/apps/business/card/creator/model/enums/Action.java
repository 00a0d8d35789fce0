/*
 * Enumerates the editing actions, each paired with a name string that ActionVO writes as the "a"
 * key. fromString turns a stored name back into a constant, case-insensitively. Several names come
 * from Property keys, so those keys also fix the serialized form here.
 */
package com.xl.apps.business.card.creator.model.enums;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xl.apps.business.card.creator.model.Property;

public enum Action {
    CREATE("create"),
    DELETE("delete"),
    BG_COLOR(Property.BG_COLOR),
    BG_IMAGE(Property.BG_IMAGE),
    OPACITY(Property.OPACITY),
    HUE(Property.HUE),
    /**
     * Uses its own name "textColor", not Property.TEXT_COLOR, which is "color".
     */
    TEXT_COLOR("textColor"),
    ROTATION_ANGLE(Property.ROTATION_ANGLE),
    ZOOM(Property.ZOOM),
    MOVE("move"),
    H_SPACING(Property.LETTER_SPACING),
    V_SPACING(Property.LINE_SPACING),
    LOCKED("locked"),
    FLIP_HORIZONTAL("flip_H"),
    FLIP_VERTICAL("flip_V"),
    TEXT_CHANGE("textChange"),
    FONT_STYLE(Property.FONT),
    IS_BOLD(Property.IS_BOLD),
    IS_ITALIC(Property.IS_ITALIC),
    TEXT_ALIGN("textAlign"),
    LAYER_POSITION("layerPos");


    /**
     * Set once by the constructor and never changed.
     */
    private String name;

    private Action(String value) {
        name = value;
    }

    /**
     * Overloads rather than overrides Object.equals, so a String argument inside this enum selects
     * this case-insensitive check. A null name gives false.
     */
    private boolean equals(String name) {
        return (getName().equalsIgnoreCase(name));
    }

    public String getName() {
        return name;
    }

    /**
     * Every constant is recognised by its name; an unknown name gives null.
     */
    public static @Nullable Action fromString(@NonNull final String name) {

        // Names are distinct, so chain order does not affect the result. For example, "BGCOLOR"
        // matches BG_COLOR ("bgColor") despite the different case.
        if (CREATE.equals(name)) {
            return CREATE;
        } else if (DELETE.equals(name)) {
            return DELETE;
        } else if (BG_COLOR.equals(name)) {
            return BG_COLOR;
        } else if (BG_IMAGE.equals(name)) {
            return BG_IMAGE;
        } else if (OPACITY.equals(name)) {
            return OPACITY;
        } else if (HUE.equals(name)) {
            return HUE;
        } else if (TEXT_COLOR.equals(name)) {
            return TEXT_COLOR;
        } else if (ROTATION_ANGLE.equals(name)) {
            return ROTATION_ANGLE;
        } else if (ZOOM.equals(name)) {
            return ZOOM;
        } else if (MOVE.equals(name)) {
            return MOVE;
        } else if (H_SPACING.equals(name)) {
            return H_SPACING;
        } else if (LOCKED.equals(name)) {
            return LOCKED;
        } else if (FLIP_HORIZONTAL.equals(name)) {
            return FLIP_HORIZONTAL;
        } else if (FLIP_VERTICAL.equals(name)) {
            return FLIP_VERTICAL;
        } else if (TEXT_CHANGE.equals(name)) {
            return TEXT_CHANGE;
        } else if (FONT_STYLE.equals(name)) {
            return FONT_STYLE;
        } else if (V_SPACING.equals(name)) {
            return V_SPACING;
        } else if (IS_BOLD.equals(name)) {
            return IS_BOLD;
        } else if (IS_ITALIC.equals(name)) {
            return IS_ITALIC;
        } else if (TEXT_ALIGN.equals(name)) {
            return TEXT_ALIGN;
        } else if (LAYER_POSITION.equals(name)) {
            return LAYER_POSITION;
        }
        // Reached for any unmatched name, including the empty string that ActionVO passes when the
        // "a" key is missing.
        return null;
    }
}
