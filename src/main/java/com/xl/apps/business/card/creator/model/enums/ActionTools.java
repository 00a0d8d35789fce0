/*
 * Describes each editing tool by a string resource, an icon, a value suffix and a slider range.
 * The static builders return a fresh list for the container, shape and text tool sets.
 * getFormattedText turns a slider value into its label.
 */
package com.xl.apps.business.card.creator.model.enums;

import com.xl.apps.business.card.creator.R;

import java.util.ArrayList;

public enum ActionTools {
    BACK(R.string.action_back, R.drawable.icon_back_arrow_white, "", 0, 0),
    TEXT(R.string.action_add_text, R.drawable.tool_add_text, "", 0, 0),
    SYMBOLS(R.string.action_symbol, R.drawable.tool_symbol, "", 0, 0),
    STICKERS(R.string.action_sticker, R.drawable.tool_sticker, "", 0, 0),
    LINES(R.string.action_lines, R.drawable.tool_lines, "", 0, 0),
    PATTERNS(R.string.action_patterns, R.drawable.tool_patterns, "", 0, 0),
    IMAGES(R.string.action_photos, R.drawable.tool_images, "", 0, 0),
    MOVE(R.string.action_move, R.drawable.tool_move, "", 0, 0),
    EDIT(R.string.action_edit, R.drawable.tool_edit, "", 0, 0),
    FONT(R.string.action_font, R.drawable.tool_fonts, "", 0, 0),
    COLOR(R.string.action_color, R.drawable.tool_color, "", 0, 0),
    RESIZE(R.string.action_resize, R.drawable.tool_resize, "%", 10, 400),
    ROTATE(R.string.action_rotate, R.drawable.tool_rotate, "°", 0, 360),
    OPACITY(R.string.action_opacity, R.drawable.tool_opacity, "%", 0, 100),
    DIV(R.string.action_div, R.drawable.icon_div, "", 0, 0),
    ALIGNMENT(R.string.action_alignment, R.drawable.tool_alignment, "", 0, 0),
    LETTER_SPACE(R.string.action_letter_space, R.drawable.tool_letterspace, "", -50, 50),
    LINE_SPACE(R.string.action_line_space, R.drawable.tool_linespace, "", -50, 50),
    SHADOW(R.string.action_shadow, R.drawable.tool_alignment, "", -50, 50),
    HUE(R.string.action_hue, R.drawable.tool_alignment, "", -180, 180),
    /**
     * BLUR and BRIGHTNESS pass 0 as their icon.
     */
    BLUR(R.string.action_blur, 0, "%", 0, 100),
    BRIGHTNESS(R.string.action_brightness, 0, "%",-100, 100);


    int mToolName;
    int mResourceId;
    /**
     * Tools without a value slider use a range of 0 to 0. LETTER_SPACE, LINE_SPACE, SHADOW, HUE
     * and BRIGHTNESS start below zero.
     */
    int progressMin;
    int progressMax;
    String postfix;

    ActionTools(int toolName, int resourceId, String postfix, int progressMin, int progressMax) {
        mToolName = toolName;
        mResourceId = resourceId;
        this.progressMax = progressMax;
        this.progressMin = progressMin;
        this.postfix = postfix;
    }

    public int getToolName() {
        return mToolName;
    }


    public int getResourceId() {
        return mResourceId;
    }


    public int getProgressMax() {
        return progressMax;
    }

    public int getProgressMin() {
        return progressMin;
    }

    /**
     * Each call builds a new list of these six tools in this order, so callers may change the list
     * they get.
     */
    public static ArrayList<ActionTools> getContainerToolsList() {
        ArrayList<ActionTools> toolList = new ArrayList<>();
        toolList.add(TEXT);
        toolList.add(STICKERS);
        toolList.add(SYMBOLS);
        toolList.add(LINES);
        toolList.add(PATTERNS);
        toolList.add(IMAGES);
        return toolList;
    }

    /**
     * Six shape tools, ending in DIV, are followed by the six container tools, for twelve entries
     * in total.
     */
    public static ArrayList<ActionTools> getShapesToolsList() {
        ArrayList<ActionTools> toolList = new ArrayList<>();
        toolList.add(COLOR);
        toolList.add(RESIZE);
        toolList.add(ROTATE);
        toolList.add(OPACITY);
        toolList.add(MOVE);
        toolList.add(DIV);
        toolList.addAll(getContainerToolsList());
        return toolList;
    }

    /**
     * Eleven text tools, ending in DIV, are followed by the six container tools, for seventeen
     * entries in total.
     */
    public static ArrayList<ActionTools> getTextToolsList() {
        ArrayList<ActionTools> toolList = new ArrayList<>();
        toolList.add(EDIT);
        toolList.add(FONT);
        toolList.add(COLOR);
        toolList.add(RESIZE);
        toolList.add(ROTATE);
        toolList.add(OPACITY);
        toolList.add(ALIGNMENT);
        toolList.add(LETTER_SPACE);
        toolList.add(LINE_SPACE);
        toolList.add(MOVE);
        toolList.add(DIV);
        toolList.addAll(getContainerToolsList());
        return toolList;
    }

    /**
     * A value gets its suffix appended, e.g. ROTATE 90 gives "90°", and LETTER_SPACE -20 gives
     * "-20".
     */
    public String getFormattedText(int value) {
        String postText = value + postfix;
        // Opacity and resize are shown as a percentage of their maximum
        if (this == OPACITY || this == RESIZE) {
            // RESIZE 200 gives 200/400*100 = "50%". The cast truncates, so RESIZE 10 gives 2.5,
            // shown as "2%". OPACITY's maximum is 100, so its value is shown unchanged.
            value = (int) (((float) value) / getProgressMax() * 100);
            postText = value + postfix;
        }
        return postText;
    }

}
