/*
 * Carries one sticker's category, package name, file name and path; the first three can only be
 * set, while the path can be both set and read back.
 */
package com.xl.apps.business.card.creator.model.vo;

/**
 * One sticker image file of a shapes package.
 */
public class StickersVO {

    private String category;
    private String packageName;
    private String name;
    private String path;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
