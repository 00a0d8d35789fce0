/*
 * Capitalisation modes ALLCAPS, SMALLCAPS and NORMAL, as plain constants without data.
 */
package com.xl.apps.business.card.creator.model.enums;

public enum TextCase {
    ALLCAPS,
    SMALLCAPS,
    NORMAL
}
