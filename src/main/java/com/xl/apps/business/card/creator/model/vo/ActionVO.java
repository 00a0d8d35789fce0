/*
 * Records one editing action: the Action itself, a target id kept in name, and the old and new
 * values. It converts to and from JSON with the short keys "a", "nv", "ov" and "id".
 */
package com.xl.apps.business.card.creator.model.vo;

import com.xl.apps.business.card.creator.model.enums.Action;
import com.xl.libs.crosspromo.common.util.Logger;

import org.json.JSONObject;

public class ActionVO {

    public Action action;
    public String name;
    public Object oldValue;
    public Object newValue;

    public ActionVO(Action action) {
        this.action = action;
        this.name = "";
        this.oldValue = null;
        this.newValue = null;
    }

    public ActionVO(JSONObject actionObj) {
        // A missing "a" becomes "" and then a null action. A missing "nv" or "ov" leaves that
        // value null.
        action = Action.fromString(actionObj.optString("a"));
        newValue = actionObj.opt("nv");
        oldValue = actionObj.opt("ov");
        name = actionObj.optString("id");
    }

    public JSONObject getJSONObject() {
        JSONObject actionObj = new JSONObject();
        try {
            // If action is null, the NullPointerException is caught and logged, and the object is
            // returned with no keys.
            actionObj.put("a", action.getName());
            // In org.json, putting a null value removes the key, so unset values are omitted.
            actionObj.put("nv", newValue);
            actionObj.put("ov", oldValue);
            actionObj.put("id", name);
        } catch (Exception exe) {
            Logger.print(exe);
        }
        return actionObj;
    }

    @Override
    public String toString() {
        try {
            return getJSONObject().toString();
        } catch (Exception exception) {
            return super.toString();
        }
    }

    public String getName() {
        return name;
    }

    public Object getNewValue() {
        return newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public void setOldValue(Object oldValue) {
        this.oldValue = oldValue;
    }
}
