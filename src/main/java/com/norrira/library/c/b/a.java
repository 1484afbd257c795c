package com.norrira.library.c.b;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * The switch animator: the new view slides in from one side; the old one slides out ahead of it,
 * or, to cover, stays until it is covered. The old view leaves its group at the end.
 */
public class a {
    private final int mX;
    private final int mY;
    private final boolean mCover;

    /**
     * @param x     1 when the new view comes from the right, -1 from the left
     * @param y     1 when the new view comes from the bottom, -1 from the top
     * @param cover whether the new view slides in over the old one
     */
    a(int x, int y, boolean cover) {
        mX = x;
        mY = y;
        mCover = cover;
    }

    /**
     * Play the switch from oldView to newView, both children of group.
     */
    public void play(final ViewGroup group, final View oldView, View newView) {
        float width = group.getWidth() * mX;
        float height = group.getHeight() * mY;
        AnimatorSet set = new AnimatorSet();
        Animator in = ObjectAnimator.ofPropertyValuesHolder(newView,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, width, 0),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, height, 0));
        if (mCover) {
            set.play(in);
        } else {
            set.playTogether(in, ObjectAnimator.ofPropertyValuesHolder(oldView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, -width),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -height)));
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                group.removeView(oldView);
            }
        });
        set.start();
    }
}
