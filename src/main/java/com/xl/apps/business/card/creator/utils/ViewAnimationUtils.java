/*
 * Animates a view's layout height between zero and its measured height over 300 ms, forcing a
 * relayout on each frame; expand measures the view and reveals it, while collapse ends with it
 * GONE.
 */
package com.xl.apps.business.card.creator.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that slide a view open (expand) or shut (collapse, ending GONE).
 */
public class ViewAnimationUtils {

    private static final int DURATION = 300;

    public static void expand(View view) {
        int width = ((View) view.getParent()).getWidth();
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring at the parent's exact width gives the right height for wrapping content;
        // before the parent is laid out, its width is 0 and the measure is unconstrained.
        view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY) : unspecified, unspecified);
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    public static void collapse(View view) {
        animateHeight(view, view.getMeasuredHeight(), 0, View.GONE);
    }

    private static void animateHeight(final View view, final int from, final int to, final int endVisibility) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // At the end the height goes back to WRAP_CONTENT, so later content changes
                    // still resize the view.
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setVisibility(endVisibility);
                } else {
                    // For example, expanding to 200px at interpolatedTime 0.25 sets 0 + 200 * 0.25
                    // = 50px.
                    view.getLayoutParams().height = from + (int) ((to - from) * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }
}
