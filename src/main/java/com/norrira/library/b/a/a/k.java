package com.norrira.library.b.a.a;

import android.content.Intent;
import android.widget.ImageView;

import com.norrira.library.a.b;
import com.norrira.library.b.a.a_2;
import com.norrira.library.c.c_2;

/**
 * The interstitial core: shows its loaded content in its activity, which reads it through showing()
 * and shown(); a show uses the content up.
 */
public class k extends a_2 {
    private static k sShowing;
    protected int mFooterImage;
    protected ImageView.ScaleType mFooterScaleType;
    private final Class<?> mActivity;
    private com.norrira.library.b.a.a.a mShown;

    public k(int width, int height, Class<?> activity) {
        mActivity = activity;
        a(new b(width, height));
    }

    /**
     * Whether content is ready to show.
     */
    public boolean a() {
        return mContent != null;
    }

    /**
     * Show the content in the activity, with the size, footer image and scale type as extras.
     */
    public void b() {
        if (mContent == null) {
            return;
        }
        mShown = mContent;
        mContent = null;
        sShowing = this;
        c_2.a.startActivity(new Intent(c_2.a, mActivity)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("width", mSize.a)
            .putExtra("height", mSize.b)
            .putExtra("footer", mFooterImage)
            .putExtra("scale", mFooterScaleType));
    }

    /**
     * The core whose content was shown last.
     */
    public static k showing() {
        return sShowing;
    }

    /**
     * The content shown last.
     */
    public com.norrira.library.b.a.a.a shown() {
        return mShown;
    }
}
