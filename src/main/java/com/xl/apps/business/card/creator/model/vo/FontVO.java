/*
 * One font file: a name, a cleaned display name, a file path and a paid-font flag. Fonts sort by
 * name.
 */
package com.xl.apps.business.card.creator.model.vo;

import android.graphics.Typeface;

import com.xl.libs.crosspromo.common.util.Logger;

public class FontVO implements Comparable<FontVO> {

    public String name;
    private String displayName;
    public String path;
    private boolean isDisplayName;
    public int color, size;

    public void checkToDisplayName (String paidFonts) {
        try {
            // The flag is true only when name is not a substring of paidFonts. A null argument
            // throws, which is caught here and leaves the flag unchanged.
            isDisplayName = !paidFonts.contains(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDisplayName() {
        return isDisplayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        // For example, "Open_Sans-Bold.ttf" becomes "Open Sans Bold". Mixed-case extensions such
        // as ".Ttf" are kept.
        this.displayName = displayName.replace(".otf", "")
                .replace(".OTF", "")
                .replace(".ttf", "")
                .replace(".TTF", "")
                .replaceAll("-", " ")
                .replaceAll("_", " ");
    }

    public Typeface getTypeface() {
        try {
            // Loads the file again on each call and falls back to Typeface.DEFAULT on failure.
            return Typeface.createFromFile(path);
        } catch (Exception exe) {
            Logger.print(exe);
        }
        return Typeface.DEFAULT;
    }

    @Override
    public int compareTo(FontVO o) {
        return name.compareTo(o.name);
    }
}
