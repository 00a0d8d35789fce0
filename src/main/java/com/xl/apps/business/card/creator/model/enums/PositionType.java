/*
 * Four directions: UP, LEFT, RIGHT and DOWN, with no attached data.
 */
package com.xl.apps.business.card.creator.model.enums;

public enum PositionType {
    UP,
    LEFT,
    RIGHT,
    DOWN
}
