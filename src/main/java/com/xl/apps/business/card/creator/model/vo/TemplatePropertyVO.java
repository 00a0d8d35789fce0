/*
 * Holds a card template's header properties (layer count, size, title, logo id, colour and
 * background settings, category, version, platform, type, transparency and store), together with
 * its component list and a logo JSON object. Gson fills the annotated header fields from JSON.
 * getUpdateHeaderValues turns those same header fields back into an org.json JSONObject and leaves
 * out the component list and logo JSON.
 */
package com.xl.apps.business.card.creator.model.vo;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplatePropertyVO {

    @SerializedName("layers")
    @Expose
    private int layers;

    @SerializedName("height")
    @Expose
    private int height;

    @SerializedName("width")
    @Expose
    private int width;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("logoId")
    @Expose
    private String logoId;

    @SerializedName("isColor")
    @Expose
    public boolean isColor;

    @SerializedName("bgColor")
    @Expose
    private String bgColor;

    @SerializedName("bgImage")
    @Expose
    private String bgImage;

    @SerializedName("category")
    @Expose
    private String category;

    @SerializedName("version")
    @Expose
    private String version;

    @SerializedName("platform")
    @Expose
    private String platform;

    @SerializedName("type")
    @Expose
    private String type;

    /**
     * The key is spelled "isTransperant" both here and in getUpdateHeaderValues; changing one
     * without the other makes the two JSON forms disagree.
     */
    @SerializedName("isTransperant")
    @Expose
    private boolean isTransperant;

    @SerializedName("store")
    @Expose
    private String store;

    private List<ComponentsPropertyVO> data;

    private JSONObject logoJson;

    public String getBgColor() {
        return bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getCategory() {
        return category;
    }

    public List<ComponentsPropertyVO> getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    public int getLayers() {
        return layers;
    }

    public String getLogoId() {
        return logoId;
    }

    public JSONObject getLogoJson() {
        return logoJson;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStore() {
        return store;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public JSONObject getUpdateHeaderValues() {

        JSONObject jsonObject = null;

        try {

            jsonObject = new JSONObject();
            // org.json's put removes the key when the value is null, so any unset string field,
            // such as a null title, is absent from the result rather than written as null.
            jsonObject.put("layers", getLayers());
            jsonObject.put("height", getHeight());
            jsonObject.put("width", getWidth());
            jsonObject.put("title", getTitle());
            jsonObject.put("logoId", getLogoId());
            jsonObject.put("isColor", isColor());
            jsonObject.put("bgColor", getBgColor());
            jsonObject.put("bgImage", getBgImage());
            jsonObject.put("category", getCategory());
            jsonObject.put("version", getVersion());
            jsonObject.put("platform", getPlatform());
            jsonObject.put("type", getType());
            jsonObject.put("isTransperant", isTransperant());
            jsonObject.put("store", getStore());

            // bgImage is put again only when it holds text. For null the put above has already
            // left the key out, and for "" it has stored the empty string.
            if (!TextUtils.isEmpty(getBgImage())) {
                jsonObject.put("bgImage", getBgImage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public boolean isColor() {
        return isColor;
    }

    public boolean isTransperant() {
        return isTransperant;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setColor(boolean color) {
        isColor = color;
    }

    public void setData(List<ComponentsPropertyVO> data) {
        this.data = data;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLayers(int layers) {
        this.layers = layers;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public void setLogoJson(JSONObject logoJson) {
        this.logoJson = logoJson;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransperant(boolean transperant) {
        isTransperant = transperant;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
