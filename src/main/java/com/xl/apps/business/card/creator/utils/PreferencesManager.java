/*
 * Wraps one private SharedPreferences file named CardMaker in a process-wide singleton.
 * initializeInstance creates it once, and getInstance throws IllegalStateException until that has
 * run. The typed getters and setters pass keys straight through, and an int array is stored as a
 * count plus one key per element.
 */
package com.xl.apps.business.card.creator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    public static final String IS_INITIAL_LOAD = "isInitialLoad";
    public static final String PREF_VIRTUAL_CARD = "virtual_card";
    public static final String PREF_HELP_COUNT = "help_value";
    public static final String PREF_HELP_INIT = "help_init";
    public static final String PREF_TEMPLATE_ENTRY = "template_entry";
    public static final String PREF_KEY_FONT_EXTRACT = "font_extract";
    public static final String PREF_KEY_COLOR_LIST = "color_list";
    public static final String SELECTED_FIELDS = "selected_fields";
    public static final String SAVED_ID = "saved_id";
    public static String PROPERTY_CHANGE_COUNT = "property_change_count";
    public static final String FIELDS = "fields";

    private static PreferencesManager sInstance;
    private static final String PREF_NAME = "CardMaker";
    private final SharedPreferences mPref;

    private PreferencesManager(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Initialize this instance. This preferences must be initialized before any
     * other preferences method is called.
     *
     * @param context
     *            A context
     */
    public static synchronized void initializeInstance(Context context) {
        // Later calls are ignored, so the first context passed in is the one used. synchronized
        // keeps two threads from creating two instances.
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    /**
     * Return the single instance of this preferences manager class
     *
     * @return The single instance of this class
     */
    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(PreferencesManager.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    public void saveFieldsList(int[] selectedFields) {
        // Stores the count under selected_fields and each element under fields0, fields1 and so
        // on, so [4, 7] gives selected_fields=2, fields0=4, fields1=7. Each put is its own
        // asynchronous apply. A shorter list saved later leaves the older, higher keys in place,
        // but reading stops at the stored count.
        mPref.edit().putInt(SELECTED_FIELDS, selectedFields.length).apply();
        int i=0;
        for(int j : selectedFields) {
            mPref.edit().putInt(FIELDS+i, j).apply();
            i++;
        }
    }

    public int[] getFieldsList() {
        // This literal matches SELECTED_FIELDS. With no saved count the result is an empty array,
        // and a missing element falls back to its index k.
        int size = mPref.getInt("selected_fields", 0);
        int[] intArrayValue = new int[size];
        for(int k = 0; k<intArrayValue.length;k++) {
            intArrayValue[k] = mPref.getInt(FIELDS+k, k);
        }
        return intArrayValue;
    }

    public String getValue(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    public boolean clear() {
        // Unlike the setters, commit writes synchronously and returns whether it succeeded.
        return mPref.edit().clear().commit();
    }

    /**
     * Tests whether the argument exists as a key, not as a stored value.
     */
    public boolean checkValue(String value) {
        return mPref.contains(value);
    }
}
