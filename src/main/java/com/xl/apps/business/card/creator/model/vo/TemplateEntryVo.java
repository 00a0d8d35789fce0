/*
 * Pairs an organisation's details with a person's details under the JSON objects "orgDetails" and
 * "userDetails". Both start null until they are set or filled by Gson, and the getters return the
 * stored objects as they are.
 */
package com.xl.apps.business.card.creator.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TemplateEntryVo {

    @SerializedName("orgDetails")
    @Expose
    private OrgDetails orgDetails;

    @SerializedName("userDetails")
    @Expose
    private UserDetails userDetails;

    public OrgDetails getOrgDetails() {
        return orgDetails;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setOrgDetails(OrgDetails orgDetails) {
        this.orgDetails = orgDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

}
