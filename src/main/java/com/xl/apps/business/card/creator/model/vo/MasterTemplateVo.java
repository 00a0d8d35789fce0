/*
 * Gson root of the template catalogue, holding a "Version" number and a "Category" list of
 * Category records. Both stay null when their keys are missing.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterTemplateVo {

    @SerializedName("Version")
    @Expose
    private Integer version;
    @SerializedName("Category")
    @Expose
    private List<Category> category = null;

    public List<Category> getCategory() {
        return category;
    }

    public Integer getVersion() {
        return version;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
