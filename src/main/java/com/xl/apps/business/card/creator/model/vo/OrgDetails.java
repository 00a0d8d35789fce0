/*
 * Holds a company's details for a card (name, tagline, two phones, two address lines, email, web
 * address and logo) as plain strings mapped to JSON keys with a leading underscore and, for most
 * of them, a "Work" suffix. Gson fills or writes the fields through the @SerializedName keys. The
 * getters and setters give other code direct access to the same fields, with no checks and no
 * shared state.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrgDetails {

    /**
     * Every field starts as an empty string, so a new object yields "" rather than null from its
     * getter. So does one Gson reads from JSON that lacks a key, because Gson keeps initializer
     * values when it builds through the default constructor.
     */
    @SerializedName("_companyName")
    @Expose
    private String companyName = "";

    @SerializedName("_companyTagline")
    @Expose
    private String tagLine = "";

    @SerializedName("_phone1Work")
    @Expose
    private String phoneOne = "";

    @SerializedName("_phone2Work")
    @Expose
    private String phoneTwo = "";

    @SerializedName("_addressLine1Work")
    @Expose
    private String addressLineOne = "";

    @SerializedName("_addressLine2Work")
    @Expose
    private String addressLineTwo = "";

    @SerializedName("_emailWork")
    @Expose
    private String email = "";

    @SerializedName("_wwwWork")
    @Expose
    private String web = "";

    @SerializedName("_logoWork")
    @Expose
    private String logo = "";

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhoneOne() {
        return phoneOne;
    }

    public String getPhoneTwo() {
        return phoneTwo;
    }

    public String getTagLine() {
        return tagLine;
    }

    public String getWeb() {
        return web;
    }

    /**
     * Setters store the value as given, so passing null replaces the empty-string default and the
     * matching getter then returns null.
     */
    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPhoneOne(String phoneOne) {
        this.phoneOne = phoneOne;
    }

    public void setPhoneTwo(String phoneTwo) {
        this.phoneTwo = phoneTwo;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
