/*
 * Layer kinds TEXT, SHAPE and BG, with no attached values.
 */
package com.xl.apps.business.card.creator.model.enums;

public enum  LayerType {
    TEXT,
    SHAPE,
    BG
}
