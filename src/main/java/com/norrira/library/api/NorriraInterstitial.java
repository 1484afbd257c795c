package com.norrira.library.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.norrira.library.a.b;
import com.norrira.library.b.a.a.a;
import com.norrira.library.b.a.a.k;
import com.norrira.library.b.a.a.n;
import com.norrira.library.b.a.a_2;
import com.norrira.library.c.c_2;
import com.norrira.library.c.h_2;
import com.norrira.library.external.InterstitialActivity;
import com.norrira.library.external.InterstitialFullActivity;

import java.net.HttpURLConnection;

/**
 * Exactly one of mInterstitial and mInterstitialFull is non-null. The constructor picks it from
 * the size, and it never changes.
 */
public class NorriraInterstitial {
    /**
     * Define the size of this ad.
     */
    public enum Size {
        /**
         * Size 250x300
         */
        Size250x300,

        /**
         * Size 300x250
         */
        Size300x250,

        /**
         * Auto size
         */
        Auto,

        /**
         * Full screen ad
         */
        Full
    }

    /**
     * Load results: 0 when loaded and 2 for core action 3. Core action 1 gives 4, 5 or 6 for 204,
     * 250 or 251, otherwise 1. Core action 8 reports closing.
     */
    public interface Callback {
        /**
         * Callback when this ad closed
         *
         * @param interstitial ad instance
         */
        void interstitialDidClosed(NorriraInterstitial interstitial);

        /**
         * Callback when user selected this ad
         *
         * @param interstitial ad instance
         */
        void interstitialDidSelected(NorriraInterstitial interstitial);

        /**
         * Callback when loading is done.
         *
         * @param interstitial ad instance
         * @param result       result code value
         */
        void interstitialLoadComplete(NorriraInterstitial interstitial, int result);
    }

    private k mInterstitial;
    private n mInterstitialFull;
    private Callback mCallback;
    private String mAdUnitID;
    private int mTitleColor = Color.BLACK;
    private int mSubTitleColor = Color.BLACK;
    private int mContentColor = Color.BLACK;
    private int mBackgroundColor = Color.TRANSPARENT;
    private ImageView.ScaleType mBackgroundScaleType = ImageView.ScaleType.FIT_XY;
    private int mBackgroundImage;
    private int mFooterImage;
    private ImageView.ScaleType mFooterScaleType = ImageView.ScaleType.FIT_XY;

    public NorriraInterstitial(Size size) {
        // Full uses InterstitialFullActivity with no size. Other sizes use InterstitialActivity
        // and go through convertSize, where a null size throws NullPointerException.
        if (size == Size.Full) {
            // Create core.
            mInterstitialFull = new n(InterstitialFullActivity.class);
            mInterstitialFull.a(new a_2.a() {
                @Override
                public void a(int action, Object param) {
                    handleCoreAction(action, param);
                }
            });
        } else {
            // Create core.
            mInterstitial = new k(convertSize(size).a,
                convertSize(size).b,
                InterstitialActivity.class);
            mInterstitial.a(new a_2.a() {
                @Override
                public void a(int action, Object param) {
                    handleCoreAction(action, param);
                }
            });
        }
    }

    /**
     * Get ad size by the type.
     *
     * @param size type of size
     * @return size object
     */
    private b convertSize(Size size) {
        b adSize;
        // c_2.a is set by NorriraManager.start, so fixed sizes should be built after start.
        Context context = c_2.a;
        switch (size) {
            case Size300x250:
                adSize = new b(h_2.a(context, 300.0f), h_2.a(context, 250.0f));
                break;
            case Size250x300:
                adSize = new b(h_2.a(context, 250.0f), h_2.a(context, 300.0f));
                break;
            // Auto gives the core 0x0.
            case Auto:
            default:
                adSize = new b(0, 0);
                break;
        }
        return adSize;
    }

    /**
     * Handle core callback.
     *
     * @param action action
     * @param param  inner argument
     */
    private void handleCoreAction(int action, Object param) {
        if (action == 1 && mCallback != null) {
            int result = 1;
            // Check result.
            if (param instanceof Integer && (Integer) param == HttpURLConnection.HTTP_NO_CONTENT) {
                result = 4;
            } else if (param instanceof Integer && (Integer) param == 250) {
                result = 5;
            } else if (param instanceof Integer && (Integer) param == 251) {
                result = 6;
            }

            // Notify result.
            mCallback.interstitialLoadComplete(this, result);
        }
        if (action == 3 && mCallback != null) {
            // Notify result.
            mCallback.interstitialLoadComplete(this, 2);
        }
        // Only one core exists, so the styling runs once. Unlike the banner and focus ads, it runs
        // before the loaded callback. param must be an instance of a.
        if (action == 4) {
            if (mInterstitial != null) {
                ((a) param).a(mTitleColor, mSubTitleColor, mContentColor);
                ((a) param).a(mBackgroundColor);
                ((a) param).a(mBackgroundImage, mBackgroundScaleType);
            }
            if (mInterstitialFull != null) {
                ((a) param).a(mTitleColor, mSubTitleColor, mContentColor);
                ((a) param).a(mBackgroundColor);
                ((a) param).a(mBackgroundImage, mBackgroundScaleType);
            }
            // Notify result.
            if (mCallback != null) {
                mCallback.interstitialLoadComplete(this, 0);
            }
        }
        // Handle callback.
        if (action == 5 && mCallback != null) {
            mCallback.interstitialDidSelected(this);
        }
        // Handle callback.
        if (action == 8 && mCallback != null) {
            mCallback.interstitialDidClosed(this);
        }
    }

    /**
     * Whether this ad is ready to show
     */
    public boolean isReady() {
        // One core always exists, so the final false is reached only if neither was built.
        if (mInterstitialFull != null) {
            return mInterstitialFull.a();
        } else if (mInterstitial != null) {
            return mInterstitial.a();
        }
        return false;
    }

    /**
     * Prepare the ad.
     */
    public void load() {
        // Only one branch runs; the unit ID is read at call time.
        if (mInterstitialFull != null) {
            mInterstitialFull.a(mAdUnitID);
        }
        if (mInterstitial != null) {
            mInterstitial.a(mAdUnitID);
        }
    }

    /**
     * Set background color of ad content.
     *
     * @param color color
     */
    public void setAdBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    /**
     * Set background pic resource of ad content.
     *
     * @param pictureResID pic resource id
     * @param scaleType    config background image fit into image area
     */
    public void setAdBackgroundImage(int pictureResID, ImageView.ScaleType scaleType) {
        mBackgroundImage = pictureResID;
        mBackgroundScaleType = scaleType;
    }

    /**
     * Set content color of ad content.
     *
     * @param color color
     */
    public void setAdContentColor(int color) {
        mContentColor = color;
    }

    /**
     * Set footer pic resource (only for {@link Size#Full})
     *
     * @param pictureResID pic resource id
     * @param scaleType    config footer image fit into image area
     */
    public void setAdFooterImage(int pictureResID, ImageView.ScaleType scaleType) {
        mFooterImage = pictureResID;
        mFooterScaleType = scaleType;

        // Unlike the colors, the footer reaches the full-screen core at once. Other sizes store it
        // but never pass it on.
        if (mInterstitialFull != null) {
            mInterstitialFull.a(mFooterImage, mFooterScaleType);
        }
    }

    /**
     * Set title and sub title color of ad content.
     *
     * @param color      color
     * @param colorOfSub color
     */
    public void setAdTitleColor(int color, int colorOfSub) {
        mTitleColor = color;
        mSubTitleColor = colorOfSub;
    }

    /**
     * Set ad id of ad.
     *
     * @param unitID id
     */
    public void setAdUnitID(String unitID) {
        mAdUnitID = unitID;
    }

    /**
     * Set callback delegate
     *
     * @param callback callback
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Show this ad
     */
    public void show() {
        // show is not gated on isReady here.
        if (mInterstitialFull != null) {
            mInterstitialFull.b();
        }
        if (mInterstitial != null) {
            mInterstitial.b();
        }
    }
}
