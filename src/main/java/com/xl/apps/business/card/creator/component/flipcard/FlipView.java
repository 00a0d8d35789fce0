package com.xl.apps.business.card.creator.component.flipcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Card with two faces: the first child is the back, the second (drawn on top) the front. A flip
 * turns the card by half a turn, swapping the visible face half way through.
 */
public class FlipView extends FrameLayout {

    public enum FlipState {FRONT_SIDE, BACK_SIDE}

    private FlipState mFlipState = FlipState.FRONT_SIDE;
    private boolean mFlipEnabled = true;
    private boolean mVertical;
    private int mFlipDuration = 400;
    private OnFlipAnimationListener mOnFlipListener;

    public FlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showFace();
    }

    public FlipState getCurrentFlipState() {
        return mFlipState;
    }

    public void setFlipEnabled(boolean flipEnabled) {
        mFlipEnabled = flipEnabled;
    }

    public void setFlipDuration(int flipDuration) {
        mFlipDuration = flipDuration;
    }

    /**
     * Later flips turn the card about its horizontal axis; a flip under way keeps its axis.
     */
    public void setToVerticalType() {
        mVertical = true;
    }

    public void setOnFlipListener(OnFlipAnimationListener listener) {
        mOnFlipListener = listener;
    }

    /**
     * Turns to the other face; the state changes at once, the listener hears when the turn ends.
     */
    public void flipTheView() {
        if (!mFlipEnabled || getChildCount() < 2) {
            return;
        }
        mFlipState = mFlipState == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        animate().cancel();
        setRotationX(0);
        setRotationY(0);
        final int half = mFlipDuration / 2;
        final boolean vertical = mVertical;
        turn(vertical, 90).setDuration(half).withEndAction(new Runnable() {
            @Override
            public void run() {
                showFace();
                if (vertical) {
                    setRotationX(-90);
                } else {
                    setRotationY(-90);
                }
                turn(vertical, 0).setDuration(half).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnFlipListener != null) {
                            mOnFlipListener.onViewFlipCompleted(FlipView.this, mFlipState);
                        }
                    }
                });
            }
        });
    }

    private ViewPropertyAnimator turn(boolean vertical, float degrees) {
        return vertical ? animate().rotationX(degrees) : animate().rotationY(degrees);
    }

    private void showFace() {
        if (getChildCount() >= 2) {
            getChildAt(0).setVisibility(mFlipState == FlipState.BACK_SIDE ? View.VISIBLE : View.GONE);
            getChildAt(1).setVisibility(mFlipState == FlipState.FRONT_SIDE ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(FlipView flipView, FlipState newCurrentSide);
    }
}
