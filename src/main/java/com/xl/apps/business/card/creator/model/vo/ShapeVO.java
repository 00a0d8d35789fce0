/*
 * Describes one shape entry by name, layer template, category and package, with an optional
 * colour: isColor says whether a colour applies and color holds it as an int. The fields are
 * public and Gson maps them through keys such as "Name" and "Color", while the accessors read and
 * write the same fields.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShapeVO {

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("LayerTemplate")
    public String layerTemplate  ;

    @Expose
    @SerializedName("Category")
    public String category;

    @Expose
    @SerializedName("PackageName")
    public String packageName;

    @Expose
    @SerializedName("isColor")
    public boolean isColor;

    @Expose
    @SerializedName("Color")
    public int color;

    public String getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public String getLayerTemplate() {
        return layerTemplate;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isColor() {
        return isColor;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * There are two setColor overloads: a boolean argument sets isColor and an int argument sets
     * color, so setColor(true) and setColor(0xFF000000) change different fields.
     */
    public void setColor(boolean color) {
        isColor = color;
    }

    public void setLayerTemplate(String layerTemplate) {
        this.layerTemplate = layerTemplate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
