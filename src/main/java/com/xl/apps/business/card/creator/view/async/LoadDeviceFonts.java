/*
 * Loads the device font list on a background thread, tags each font with a color from a fixed
 * table, and hands the list to a listener on the UI thread. doInBackground fetches the fonts
 * through Constant.getFontList and colors them with setFontColor; onPostExecute then calls the
 * listener only when the list holds at least one font. The listener is called without a null
 * check, so setOnLoadListener must be called before the task is executed.
 */
package com.xl.apps.business.card.creator.view.async;

import android.content.Context;
import android.os.AsyncTask;

import com.xl.apps.business.card.creator.generic.Constant;
import com.xl.apps.business.card.creator.model.vo.FontVO;

import java.util.ArrayList;

public class LoadDeviceFonts extends AsyncTask<String, Void, ArrayList<FontVO>> {

    /**
     * Twenty packed color ints, handed out to the fonts in order and reused from the start once
     * all have been used.
     */
    final int[] colors = {-1, -7159266, -16732689, -2538171, -13004, -526622, -6002, -3167369, -621209, -4471480,
            -34762, -10158112, -8882056, -8688161, -13986240, -13383761, -16672070, -500080, -594592, -5513754};
    LoadDeviceFontsListener loadDeviceFontsListener;
    private Context mContext;
    private String compareString;
    private int count = 0;
    private static int lastColor;

    /**
     * Constructor
     *
     * @param context
     */
    public LoadDeviceFonts(Context context) {
        this.mContext = context;
    }

    /**
     * Gives each font the next color, wrapping back to index 0 after the last one. With 25 fonts,
     * fonts 0–19 get colors[0..19] and fonts 20–24 get colors[0..4]. count is reset on entry, so
     * every run starts at the first color.
     */
    private void setFontColor(ArrayList<FontVO> data) {
        count = 0;

        for (FontVO item : data) {

            item.color = colors[count];
            count++;

            if (count >= colors.length) {
                count = 0;
            }

        }
    }

    public void setOnLoadListener(LoadDeviceFontsListener loadDeviceFontsListener) {
        this.loadDeviceFontsListener = loadDeviceFontsListener;
    }

    @Override
    protected ArrayList<FontVO> doInBackground(String... params) {
        final ArrayList<FontVO> list = Constant.getFontList(mContext);
        setFontColor(list);
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<FontVO> resultData) {
        // A null or empty list produces no callback at all, so the listener cannot tell "no fonts"
        // from "still loading".
        if (resultData != null && resultData.size() > 0) {
            loadDeviceFontsListener.onFontLoadCompleted(resultData);
        }
    }

    public interface LoadDeviceFontsListener {
        void onFontLoadCompleted(ArrayList<FontVO> fullList);
    }
}
