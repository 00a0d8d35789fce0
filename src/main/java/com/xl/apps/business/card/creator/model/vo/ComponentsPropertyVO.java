package com.xl.apps.business.card.creator.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one layer's properties. Boxed fields stay null when their key is absent. Primitive
 * booleans become false.
 */
public class ComponentsPropertyVO {

    @Expose
    @SerializedName("rotationAngle")
    private Double rotationAngle;
    @Expose
    @SerializedName("zoom")
    private Double zoom;
    @Expose
    @SerializedName("opacity")
    private Double opacity;
    /**
     * The initializer runs through the implicit constructor, so an absent "hue" reads as 0. An
     * explicit JSON null still gives null.
     */
    @Expose
    @SerializedName("hue")
    private Integer hue = 0;
    @Expose
    @SerializedName("zOrder")
    private Integer zOrder;
    @Expose
    @SerializedName("isBold")
    private boolean isBold;
    @Expose
    @SerializedName("isItalic")
    private boolean isItalic;
    @Expose
    @SerializedName("font")
    private String font;
    @Expose
    @SerializedName("textAlignment")
    public String textJustification;
    @Expose
    @SerializedName("textCapitalization")
    public String textCapitalization;
    @Expose
    @SerializedName("hSpacing")
    private Double letterSpacing;
    @Expose
    @SerializedName("vSpacing")
    private Double lineSpacing;
    @Expose
    @SerializedName("baselineShift")
    private Integer baselineShift;
    @Expose
    @SerializedName("x")
    private Integer x;
    @Expose
    @SerializedName("y")
    private Integer y;
    @Expose
    @SerializedName("x1")
    private Integer x1;
    @Expose
    @SerializedName("y1")
    private Integer y1;
    @Expose
    @SerializedName("textDirection")
    public String textDirection;
    @Expose
    @SerializedName("isColor")
    private boolean isColor;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("layerTemplate")
    private String layerTemplate;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("textColor")
    private String textColor;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("flipHorizontal")
    private boolean flipHorizontal;
    @Expose
    @SerializedName("flipVertical")
    private boolean flipVertical;
    @Expose
    @SerializedName("isLocked")
    private boolean isLocked;
    @Expose
    @SerializedName("text")
    private String text;

    /**
     * text must be non-null here. The value returned is trimmed, while the stored text is not.
     */
    public String getText() {
        return text.trim();
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * @return The rotationAngle
     */
    public Double getRotationAngle() {
        return rotationAngle;
    }

    /**
     * @param rotationAngle The rotationAngle
     */
    public void setRotationAngle(Double rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    /**
     * @return The zoom
     */
    public Double getZoom() {
        return zoom;
    }

    /**
     * @param zoom The zoom
     */
    public void setZoom(Double zoom) {
        this.zoom = zoom;
    }

    /**
     * @return The opacity
     */
    public Double getOpacity() {
        return opacity;
    }

    /**
     * @param opacity The opacity
     */
    public void setOpacity(Double opacity) {
        this.opacity = opacity;
    }

    /**
     * @return The hue
     */
    public Integer getHue() {
        return hue;
    }

    /**
     * @param hue The hue
     */
    public void setHue(Integer hue) {
        this.hue = hue;
    }

    /**
     * @return The zOrder
     */
    public Integer getzOrder() {
        return zOrder;
    }

    /**
     * @param zOrder The zOrder
     */
    public void setzOrder(Integer zOrder) {
        this.zOrder = zOrder;
    }

    /**
     * @return The isBold
     */
    public boolean isBold() {
        return isBold;
    }

    /**
     * @param isBold The isBold
     */
    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }

    /**
     * @return The isItalic
     */
    public boolean isItalic() {
        return isItalic;
    }

    /**
     * @param isItalic The isItalic
     */
    public void setItalic(boolean isItalic) {
        this.isItalic = isItalic;
    }

    /**
     * @return The font
     */
    public String getFont() {
        return font;
    }

    /**
     * @param font The font
     */
    public void setFont(String font) {
        this.font = font;
    }

    /**
     * @return The textJustification
     */
    public String getTextJustification() {
        // The stripped form is written back to the field, so "Justification.CENTER" is stored and
        // returned as "CENTER".
        if (!TextUtils.isEmpty(textJustification)) {
            textJustification = textJustification.replace("Justification.", "");
        }
        return textJustification;
    }

    /**
     * @param textJustification The textJustification
     */
    public void setTextJustification(String textJustification) {
        this.textJustification = textJustification;
    }

    /**
     * @return The textCapitalization
     */
    public String getTextCapitalization() {
        // The stripped form is written back to the field, so "TextCase.ALLCAPS" becomes "ALLCAPS".
        if (!TextUtils.isEmpty(textCapitalization)) {
            textCapitalization = textCapitalization.replace("TextCase.", "");
        }
        return textCapitalization;
    }

    /**
     * @param textCapitalization The textCapitalization
     */
    public void setTextCapitalization(String textCapitalization) {
        this.textCapitalization = textCapitalization;
    }

    /**
     * @return The vSpacing
     */
    public Double getLineSpacing() {
        return lineSpacing;
    }

    /**
     * @param vSpacing The vSpacing
     */
    public void setLineSpacing(Double vSpacing) {
        this.lineSpacing = vSpacing;
    }

    /**
     * @return The hSpacing
     */
    public Double getLetterSpacing() {
        return letterSpacing;
    }

    /**
     * @param hSpacing The hSpacing
     */
    public void setLetterSpacing(Double hSpacing) {
        this.letterSpacing = hSpacing;
    }

    /**
     * @return The baselineShift
     */
    public Integer getBaselineShift() {
        return baselineShift;
    }

    /**
     * @param baselineShift The baselineShift
     */
    public void setBaselineShift(Integer baselineShift) {
        this.baselineShift = baselineShift;
    }

    /**
     * @return The x
     */
    public Integer getX() {
        return x;
    }

    /**
     * @param x The x
     */
    public void setX(Integer x) {
        this.x = x;
    }

    /**
     * @return The y
     */
    public Integer getY() {
        return y;
    }

    /**
     * @param y The y
     */
    public void setY(Integer y) {
        this.y = y;
    }

    /**
     * @return The x1
     */
    public Integer getX1() {
        return x1;
    }

    /**
     * @param x1 The x1
     */
    public void setX1(Integer x1) {
        this.x1 = x1;
    }

    /**
     * @return The y1
     */
    public Integer getY1() {
        return y1;
    }

    /**
     * @param y1 The y1
     */
    public void setY1(Integer y1) {
        this.y1 = y1;
    }

    /**
     * @return The textDirection
     */
    public String getTextDirection() {
        return textDirection;
    }

    /**
     * @param textDirection The textDirection
     */
    public void setTextDirection(String textDirection) {
        this.textDirection = textDirection;
    }

    /**
     * @return The isColor
     */
    public boolean isColor() {
        return isColor;
    }

    /**
     * @param isColor The isColor
     */
    public void setColor(boolean isColor) {
        this.isColor = isColor;
    }

    /**
     * @return The category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return The packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName The packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return The layerTemplate
     */
    public String getLayerTemplate() {
        // Strip a trailing numeric "_N" suffix from the template name
        if (!TextUtils.isEmpty(layerTemplate)) {
            String[] parts = layerTemplate.split("_");
            boolean isNum = false;
            try {
                Integer.valueOf(parts[parts.length - 1]);
                isNum = true;
            } catch (NumberFormatException nfe) {
                isNum = false;
            }
            if (isNum && parts.length > 1) {
                return layerTemplate.substring(0, layerTemplate.lastIndexOf("_"));
            }
        }


        return layerTemplate;
    }

    /**
     * @param layerTemplate The layerTemplate
     */
    public void setLayerTemplate(String layerTemplate) {
        this.layerTemplate = layerTemplate;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The color
     */
    public String getColor() {
        return color;
    }

    /**
     * @param color The color
     */
    public void setColor(String color) {
        this.color = color;
    }

    /**
     * @return The textColor
     */
    public String getTextColor() {
        return textColor;
    }

    /**
     * @param textColor The textColor
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The flipHorizontal
     */
    public boolean isFlipHorizontal() {
        return flipHorizontal;
    }

    /**
     * @param flipHorizontal The flipHorizontal
     */
    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    /**
     * @return The flipVertical
     */
    public boolean isFlipVertical() {
        return flipVertical;
    }

    /**
     * @param flipVertical The flipVertical
     */
    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    /**
     * @return The isLocked
     */
    public boolean isLocked() {
        return isLocked;
    }

    /**
     * @param isLocked The isLocked
     */
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }


}
