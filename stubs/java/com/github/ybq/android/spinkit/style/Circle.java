/*
 * Stand-in for Android-SpinKit's Circle style, which is not served here: a disc shaded round its
 * edge that turns as its level changes, which is how a ProgressBar animates its indeterminate
 * drawable.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;

public class Circle extends RotateDrawable {

    public Circle() {
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        disc.setColors(new int[]{Color.TRANSPARENT, Color.GRAY});
        disc.setSize(48, 48);
        setDrawable(disc);
        setFromDegrees(0);
        setToDegrees(360);
    }
}
