/*
 * Declares the operations shared by editable template elements, which TemplateContainer also
 * implements: selection, focus and locking, movement and centring, flip, zoom, rotation, opacity,
 * hue, colors, text and font styling, and JSON save and load. The tag id and z-order accessors
 * carry an element's position in the container's list, and the container rewrites these values
 * when it reorders or removes elements.
 */
package com.xl.apps.business.card.creator.view.widgets;

import android.graphics.PointF;

import androidx.annotation.ColorInt;

import org.json.JSONObject;

public interface TemplateView {
    void deleteView();

    int getBGColor();

    int getFGColor();

    boolean getFlipHorizontal();

    boolean getFlipVertical();

    boolean getFocus();

    String getFontName();

    int getHUE();

    JSONObject getJSONData();

    float getLetterSpace();

    float getLineSpace();

    int getOpacity();

    float getRotationAngle();

    int getTagId();

    String getTextCase();

    String getTextJustification();

    String getTextValue();

    float getZoom();

    int getZorder();

    boolean isLocked();

    boolean isSelected();

    void moveDown();

    void moveLeft();

    void moveRight();

    void moveUp();

    void onMove(int oldX, int oldY, int currentX, int currentY);

    void setBGColor(@ColorInt int color);

    void setCenterHorizontal();

    void setCenterPoint(PointF centerPoint);

    void setCenterVertical();

    void setFGColor(@ColorInt int color);

    void setFlipHorizontal(boolean isHorizontal);

    void setFlipVertical(boolean isVertical);

    void setFocus(boolean focus);

    void setFontName(String path);

    void setHUE(int hue);

    void setIsSelected(boolean isSelected);

    void setJSONData(JSONObject object);

    void setLetterSpace(float space);

    void setLineSpace(float space);

    void setLocked(boolean locked);

    void setOpacity(int opacity);

    void setRotationAngle(float angle);

    void setTagId(int tag);

    void setTextCase(String textCase);

    void setTextJustification(String alignment);

    void setTextValue(String text);

    void setZoom(float zoom);

    void setZorder(int zOrder);
}
