/*
 * Horizontal alignment choices CENTER, LEFT and RIGHT, with no attached values.
 */
package com.xl.apps.business.card.creator.model.enums;

public enum AlignmentType {
    CENTER,
    LEFT,
    RIGHT;
}
