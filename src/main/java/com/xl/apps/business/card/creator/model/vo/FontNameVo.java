/*
 * Gson wrapper for the "FontName" JSON array. The list stays null when the key is absent.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FontNameVo {

    @SerializedName("FontName")
    @Expose
    private List<FontName> fontName = null;

    public List<FontName> getFontName() {
        return fontName;
    }

    public void setFontName(List<FontName> fontName) {
        this.fontName = fontName;
    }

}
