/*
 * A Gson-mapped catalogue category, read from the capitalised keys Id, Name, PackageName, IsPaid
 * and Status. Status is an Integer, so it stays null when absent, while a missing Id or IsPaid
 * gives 0 or false.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("PackageName")
    @Expose
    private String packageName;
    @SerializedName("IsPaid")
    @Expose
    private boolean isPaid;
    @SerializedName("Status")
    @Expose
    private Integer status;

    public int getId() {
        return id;
    }

    public boolean getIsPaid() {
        return isPaid;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
