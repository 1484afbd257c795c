package com.norrira.library.b.a.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.norrira.library.a.b;
import com.norrira.library.b.a.a_2;

/**
 * The banner core: a view that loads ads through an ad core and shows each one, switching from
 * the shown one with its animator (none: replace at once).
 */
public class d extends FrameLayout {
    private final a_2 mCore = new a_2();
    private a_2.a mHandler;
    private com.norrira.library.c.b.a mAnimator;

    public d(Context context, com.norrira.library.c.b.a animator) {
        super(context);
        mAnimator = animator;
        mCore.a(new a_2.a() {
            @Override
            public void a(int action, Object param) {
                if (mHandler != null) {
                    mHandler.a(action, param);
                }
                if (action == 4) {
                    show((a) param);
                }
            }
        });
    }

    public void setActionHandler(a_2.a handler) {
        mHandler = handler;
    }

    public void setSwitchAnimator(com.norrira.library.c.b.a animator) {
        mAnimator = animator;
    }

    /**
     * Load an ad of the unit.
     */
    public void a(String unitId) {
        mCore.a(unitId);
    }

    /**
     * Unload: remove the shown ad and drop any answer still coming.
     */
    public void a() {
        mCore.unload();
        removeAllViews();
    }

    /**
     * Set the ad size sent with requests.
     */
    public void a(b size) {
        mCore.a(size);
    }

    private void show(final a content) {
        View old = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        View view = content.createView(getContext());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCore.select(content);
            }
        });
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (old != null && mAnimator == null) {
            removeView(old);
        } else if (old != null) {
            mAnimator.play(this, old, view);
        }
    }
}
