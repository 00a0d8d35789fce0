/*
 * Holds a person's details for a card (full name, a separate first/last value, designation, two
 * phones, two address lines, web address, email and a profile photo reference) as strings mapped
 * to underscore-prefixed JSON keys. Its contact fields carry a "Personal" suffix. It offers plain
 * getters and setters with no validation and no shared state.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {

    /**
     * Each field defaults to an empty string, so new instances yield "" instead of null. So do
     * objects read by Gson when a key is missing, because Gson keeps initializer values when it
     * builds through the default constructor.
     */
    @SerializedName("_firstName_lastName")
    @Expose
    private String name = "";

    /**
     * Stored and serialised separately from name; nothing here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    @SerializedName("_firstLast")
    @Expose
    private String firstLast = "";

    @SerializedName("_designation")
    @Expose
    private String designation = "";

    @SerializedName("_phone1Personal")
    @Expose
    private String phoneOne = "";

    @SerializedName("_phone2Personal")
    @Expose
    private String phoneTwo = "";

    @SerializedName("_addressLine1Personal")
    @Expose
    private String addressLineOne = "";

    @SerializedName("_addressLine2Personal")
    @Expose
    private String addressLineTwo = "";

    @SerializedName("_wwwPersonal")
    @Expose
    private String web = "";

    @SerializedName("_emailPersonal")
    @Expose
    private String email = "";

    @SerializedName("_profilePic")
    @Expose
    private String photo = "";

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstLast() {
        return firstLast;
    }

    public String getName() {
        return name;
    }

    public String getPhoneOne() {
        return phoneOne;
    }

    public String getPhoneTwo() {
        return phoneTwo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getWeb() {
        return web;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLast(String firstLast) {
        this.firstLast = firstLast;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneOne(String phoneOne) {
        this.phoneOne = phoneOne;
    }

    public void setPhoneTwo(String phoneTwo) {
        this.phoneTwo = phoneTwo;
    }

    /**
     * Stores whatever reference string is given, with no check that it points to an existing
     * image; null replaces the "" default.
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setWeb(String web) {
        this.web = web;
    }
}
