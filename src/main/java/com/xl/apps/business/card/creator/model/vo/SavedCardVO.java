/*
 * Records where one saved card's files live (its name, front and back images, front and back JSON,
 * undo/redo data and thumbnail) plus a locked flag. Gson maps the fields under the same key names.
 * Parcelable lets the record travel between Android components: writeToParcel flattens the fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.xl.apps.business.card.creator.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavedCardVO implements Parcelable {

    @Expose
    @SerializedName("fileName")
    private String fileName;

    @Expose
    @SerializedName("frontImagePath")
    private String frontImagePath;

    @Expose
    @SerializedName("backImagePath")
    private String backImagePath;

    @Expose
    @SerializedName("frontJsonPath")
    private String frontJsonPath;

    @Expose
    @SerializedName("backJsonPath")
    private String backJsonPath;

    @Expose
    @SerializedName("undoRedoPath")
    private String undoRedoPath;

    @Expose
    @SerializedName("thumbPath")
    private String thumbPath;

    @Expose
    @SerializedName("isLocked")
    private boolean isLocked;

    /**
     * Lets the object be built empty and then filled through setters or by Gson; all paths start
     * null and isLocked starts false.
     */
    public SavedCardVO() {

    }

    public String getBackImagePath() {
        return backImagePath;
    }

    public String getBackJsonPath() {
        return backJsonPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public String getFrontJsonPath() {
        return frontJsonPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getUndoRedoPath() {
        return undoRedoPath;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }

    public void setBackJsonPath(String backJsonPath) {
        this.backJsonPath = backJsonPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }

    public void setFrontJsonPath(String frontJsonPath) {
        this.frontJsonPath = frontJsonPath;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setUndoRedoPath(String undoRedoPath) {
        this.undoRedoPath = undoRedoPath;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fileName);
        out.writeString(frontImagePath);
        out.writeString(backImagePath);
        out.writeString(frontJsonPath);
        out.writeString(backJsonPath);
        out.writeString(undoRedoPath);
        out.writeString(thumbPath);
        // The boolean is boxed and written with a type tag by writeValue, which is why the reader
        // uses readValue and a Boolean cast.
        out.writeValue(isLocked);
    }

    public static final Parcelable.Creator<SavedCardVO> CREATOR = new Parcelable.Creator<SavedCardVO>() {
        @Override
        public SavedCardVO createFromParcel(Parcel in) {
            return new SavedCardVO(in);
        }

        @Override
        public SavedCardVO[] newArray(int size) {
            return new SavedCardVO[size];
        }
    };

    public SavedCardVO(Parcel in) {
        fileName = in.readString();
        frontImagePath = in.readString();
        backImagePath = in.readString();
        frontJsonPath = in.readString();
        backJsonPath = in.readString();
        undoRedoPath = in.readString();
        thumbPath = in.readString();
        // readValue(null) needs no class loader to restore a Boolean; the result is cast and
        // unboxed into the primitive field.
        isLocked = (Boolean) in.readValue(null);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings and a boolean and no file descriptors.
        return 0;
    }
}
