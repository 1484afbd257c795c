package com.norrira.library.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrira.library.a.b;
import com.norrira.library.b.a.a.a;
import com.norrira.library.b.a.a.h;
import com.norrira.library.b.a.a_2;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * A non-view ad; content is drawn into a ViewGroup the caller binds through NorriraFocusContent.
 */
public class NorriraFocus {
    /**
     * Represents the type of this ad.
     */
    public enum NorriraFocusContentType {
        /**
         * App ad
         */
        App,

        /**
         * Image ad
         */
        Image,

        /**
         * Unknown
         */
        Unknown
    }

    /**
     * Represents the style of this ad.
     */
    public enum NorriraFocusStyle {
        /**
         * Rendered by the SDK
         */
        Default,

        /**
         * Use data object with interface
         */
        Manual
    }

    /**
     * Results follow the banner: 0 when loaded, 2 for core action 3, and 4, 5 or 6 for parameters
     * 204, 250 or 251 on action 1, otherwise 1.
     */
    public interface Callback {
        /**
         * Callback when the ad is prepared.
         *
         * @param norriraFocus ad instance
         * @param result     result code value
         */
        void norriraFocusDidPreparedAd(NorriraFocus norriraFocus, int result);

        /**
         * Callback when user selected ad.
         *
         * @param norriraFocus ad instance
         */
        void norriraFocusDidSelected(NorriraFocus norriraFocus);
    }

    /**
     * An inner class. Its getters read the outer mStyle, so in Default style every content getter
     * returns null.
     */
    public class NorriraFocusContent {
        private a content;

        /**
         * Type of this content
         */
        public NorriraFocusContentType contentType;

        NorriraFocusContent(a content) {
            this.content = content;
            contentType = NorriraFocusContentType.Unknown;

            // p() of 2 gives App and 1 gives Image; any other value leaves Unknown.
            if (content.a().p() == 2) {
                contentType = NorriraFocusContentType.App;
            }

            if (content.a().p() == 1) {
                contentType = NorriraFocusContentType.Image;
            }
        }

        /**
         * Bind rendering view to this content
         */
        public void bind(ViewGroup view) {
            bind(view, null);
        }

        /**
         * Bind rendering view to this content
         *
         * @param view rendering view
         */
        public void bind(ViewGroup view, HashMap<String, String> extra) {
            mCore.a(view, content);
        }

        /**
         * Get content of this ad, only see when Manual rendering
         */
        public String getContent() {
            if (mStyle == NorriraFocusStyle.Manual) {
                return content.a().o();
            } else {
                return null;
            }
        }

        /**
         * Get creative image for this ad, only see when Manual rendering
         */
        public Bitmap getCreativeImage() {
            if (mStyle != NorriraFocusStyle.Manual) {
                return null;
            } else {
                return content.a().j();
            }
        }

        /**
         * Get icon image for this ad, only see when Manual rendering
         */
        public Bitmap getIcon() {
            if (mStyle != NorriraFocusStyle.Manual) {
                return null;
            } else {
                return content.a().i();
            }
        }

        /**
         * Get material image for this ad, only see when Manual rendering
         */
        public Bitmap getMaterialImage() {
            if (mStyle != NorriraFocusStyle.Manual) {
                return null;
            } else {
                return content.a().k();
            }
        }

        /**
         * Get price, always 0
         */
        public float getPrice() {
            return 0;
        }

        /**
         * Get sub title of this ad, only see when Manual rendering
         */
        public String getSubTitle() {
            if (mStyle == NorriraFocusStyle.Manual) {
                return content.a().n();
            } else {
                return null;
            }
        }

        /**
         * Get title of this ad, only see when Manual rendering
         */
        public String getTitle() {
            if (mStyle == NorriraFocusStyle.Manual) {
                return content.a().m();
            } else {
                return null;
            }
        }

        /**
         * Unbind rendering view to this content
         *
         * @param view rendering view
         */
        public void unbind(ViewGroup view) {
            mCore.b(view, content);
        }
    }

    private Callback mCallback;
    private h mCore;
    /**
     * Set only through the constructor and given to the core when it is created; there is no
     * setter, so it never changes afterwards.
     */
    private NorriraFocusStyle mStyle = NorriraFocusStyle.Default;
    private String mAdUnitID;
    private int mTitleColor;
    private int mSubTitleColor;
    private int mContentColor;
    private int mBackgroundColor;
    private int mBackgroundImage;
    private ImageView.ScaleType mBackgroundScaleType;

    /**
     * Width and height go to the core unconverted.
     */
    public NorriraFocus(Context context, int width, int height) {
        initialize(context, width, height);
    }

    /**
     * Must be assigned before initialize, which reads mStyle to build the core.
     */
    public NorriraFocus(Context context, NorriraFocusStyle style, int width, int height) {
        mStyle = style;
        initialize(context, width, height);
    }

    /**
     * Handle core action callback.
     *
     * @param action action
     * @param param  inner argument
     */
    private void handleCoreAction(int action, Object param) {
        if (action == 1 && mCallback != null) {
            int result = 1;
            if (param instanceof Integer && (Integer) param == HttpURLConnection.HTTP_NO_CONTENT) {
                result = 4;
            } else if (param instanceof Integer && (Integer) param == 250) {
                result = 5;
            } else if (param instanceof Integer && (Integer) param == 251) {
                result = 6;
            }

            mCallback.norriraFocusDidPreparedAd(this, result);
        }
        if (action == 3 && mCallback != null) {
            mCallback.norriraFocusDidPreparedAd(this, 2);
        }
        // param must be an instance of a, or the casts below throw ClassCastException. The loaded
        // callback fires before the styling is applied.
        if (action == 4) {
            if (mCallback != null) {
                mCallback.norriraFocusDidPreparedAd(this, 0); // Loaded
            }
            ((a) param).a(mTitleColor, mSubTitleColor, mContentColor);
            ((a) param).a(mBackgroundColor);
            ((a) param).a(mBackgroundImage, mBackgroundScaleType);
        }
        if (action == 5 && mCallback != null) {
            mCallback.norriraFocusDidSelected(this);
        }
    }

    /**
     * Initialize this ad.
     *
     * @param context parent context
     */
    private void initialize(Context context, int width, int height) {
        // Initialize default
        mTitleColor = Color.parseColor("#333333");
        mContentColor = Color.parseColor("#323232");
        mSubTitleColor = Color.parseColor("#323232");
        mBackgroundColor = Color.TRANSPARENT;
        mBackgroundScaleType = ImageView.ScaleType.FIT_XY;

        // Create core.
        mCore = new h(context, mStyle == NorriraFocusStyle.Manual, new b(width, height));
        mCore.a(new a_2.a() {
            @Override
            public void a(int action, Object param) {
                handleCoreAction(action, param);
            }
        });
    }

    /**
     * Load ad.
     */
    public void load() {
        // The unit ID is read at call time, so setAdUnitID must come first.
        mCore.a(mAdUnitID);
    }

    /**
     * Get the ready content, or null if there is none.
     */
    public NorriraFocusContent requestReadyContent() {
        // Returns null while the core holds no content. Each call wraps the content in a new
        // NorriraFocusContent.
        a adDetail = mCore.a();
        if (adDetail != null) {
            return new NorriraFocusContent(adDetail);
        }
        return null;
    }

    /**
     * Set background color of ad content.
     *
     * @param color color
     */
    public void setAdBackgroundColor(int color) {
        // Stored only; applied when the next content arrives (core action 4).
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
     * Set ad unit id.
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
}
