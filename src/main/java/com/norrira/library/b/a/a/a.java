/*
 * Pairs a parsed ad with display settings and builds a fresh FrameLayout for it on each createView
 * call. The setters only store values, and createView reads them when it runs, so they take effect
 * on views built afterwards. The root carries this object as its tag, which lets a container find
 * and remove the view again with findViewWithTag.
 */
package com.norrira.library.b.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A loaded ad with its colours and background, and the view that shows it: icon, title, subtitle
 * and content for an app ad (type 2), the creative image for an image ad (type 1).
 */
public class a {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final com.norrira.library.a.a mAd;
    /**
     * Colours default to 0, which is fully transparent, so the texts stay invisible and the root
     * stays clear until the setters give them values.
     */
    private int mTitleColor;
    private int mSubTitleColor;
    private int mContentColor;
    private int mBackgroundColor;
    private int mBackgroundImage;
    /**
     * FIT_XY stretches the background resource to fill the root, ignoring its aspect ratio.
     */
    private ImageView.ScaleType mBackgroundScaleType = ImageView.ScaleType.FIT_XY;

    public a(com.norrira.library.a.a ad) {
        mAd = ad;
    }

    public com.norrira.library.a.a a() {
        return mAd;
    }

    public void a(int title, int subTitle, int content) {
        mTitleColor = title;
        mSubTitleColor = subTitle;
        mContentColor = content;
    }

    public void a(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    /**
     * Set the background image; 0 for none.
     */
    public void a(int resId, ImageView.ScaleType scaleType) {
        mBackgroundImage = resId;
        mBackgroundScaleType = scaleType;
    }

    /**
     * Build the ad's view.
     */
    public View createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setTag(this);
        root.setBackgroundColor(mBackgroundColor);
        if (mBackgroundImage != 0) {
            // Added before the ad's views, so the FrameLayout draws it beneath them.
            ImageView background = image(context, null, mBackgroundScaleType);
            background.setImageResource(mBackgroundImage);
            root.addView(background, MATCH, MATCH);
        }
        // For type 1 the creative alone fills the root, and the icon, title, subtitle and content
        // are not shown.
        if (mAd.p() == 1) {
            root.addView(image(context, mAd.j(), ImageView.ScaleType.FIT_CENTER), MATCH, MATCH);
            return root;
        }
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(text(context, mAd.m(), mTitleColor));
        texts.addView(text(context, mAd.n(), mSubTitleColor));
        texts.addView(text(context, mAd.o(), mContentColor));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(image(context, mAd.i(), ImageView.ScaleType.FIT_CENTER), WRAP, MATCH);
        // Zero width with weight 1 gives the text column whatever the row has left after the icon;
        // for example, a 320 px row with a 60 px icon leaves 260 px.
        row.addView(texts, new LinearLayout.LayoutParams(0, WRAP, 1));
        root.addView(row, MATCH, MATCH);
        return root;
    }

    private static ImageView image(Context context, Bitmap bitmap, ImageView.ScaleType scaleType) {
        ImageView view = new ImageView(context);
        view.setImageBitmap(bitmap);
        view.setAdjustViewBounds(true);
        view.setScaleType(scaleType);
        return view;
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        // Long text stays on one line instead of wrapping.
        view.setSingleLine();
        return view;
    }
}
