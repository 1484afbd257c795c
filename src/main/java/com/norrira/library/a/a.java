/*
 * Turns one ad's JSON into fixed fields and fetches its three images with blocking ImageLoader
 * calls inside the constructor. Building one therefore holds the calling thread until each load
 * ends, and the ad core does this on its worker thread. The getters only hand the stored values
 * out.
 */
package com.norrira.library.a;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrira.library.c.s;

import org.json.JSONObject;

/**
 * One ad from the server, with its images loaded; built on a background thread.
 */
public class a {
    private final int mType;
    private final String mTitle;
    private final String mSubTitle;
    private final String mContent;
    private final String mLink;
    private final Bitmap mIcon;
    private final Bitmap mImage;
    private final Bitmap mMaterial;

    public a(JSONObject json) {
        // A missing type gives 0, which the view builder lays out as an app ad, since only 1 picks
        // the image layout.
        mType = json.optInt("type");
        mTitle = json.optString("title", null);
        mSubTitle = json.optString("subtitle", null);
        mContent = json.optString("content", null);
        mLink = json.optString("link", null);
        mIcon = load(json.optString("icon", null));
        mImage = load(json.optString("image", null));
        mMaterial = load(json.optString("material", null));
    }

    /**
     * When s.a(url) is true, no load is tried and the field stays null.
     */
    private static Bitmap load(String url) {
        return s.a(url) ? null : ImageLoader.getInstance().loadImageSync(url);
    }

    /**
     * Icon image.
     */
    public Bitmap i() {
        return mIcon;
    }

    /**
     * Creative image.
     */
    public Bitmap j() {
        return mImage;
    }

    /**
     * Material image.
     */
    public Bitmap k() {
        return mMaterial;
    }

    /**
     * Link opened when the ad is selected.
     */
    public String link() {
        return mLink;
    }

    public String m() {
        return mTitle;
    }

    public String n() {
        return mSubTitle;
    }

    public String o() {
        return mContent;
    }

    /**
     * Type: 1 image, 2 app.
     */
    public int p() {
        return mType;
    }
}
