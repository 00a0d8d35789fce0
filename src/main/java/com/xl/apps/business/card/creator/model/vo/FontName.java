package com.xl.apps.business.card.creator.model.vo;

/**
 * Element of FontNameVo's "FontName" list; the code reads none of its keys.
 */
public class FontName {
}
