package com.norrira.library.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrira.library.a.b;
import com.norrira.library.b.a.a.d;
import com.norrira.library.b.a.a_2;
import com.norrira.library.c.b.a;
import com.norrira.library.c.h_2;
import com.norrira.library.c.n;

import java.net.HttpURLConnection;

/**
 * A view group whose only child is the core view. Size, colors and the callback are kept here; the
 * core is measured and placed by this class.
 */
public class NorriraBanner extends ViewGroup {
    /**
     * Height-to-width ratio for auto size: 50 / 320 = 0.15625, so a 640-pixel width gives 100
     * pixels of height.
     */
    private static final float DEFAULT_BANNER_RATE = 0.15625f;
    private static final float DEFAULT_BANNER_MAX_HEIGHT_RATE = 0.15f;
    /**
     * Define the size of this ad.
     */
    public enum Size {
        /**
         * Normal size 320x50
         */
        Banner320x50,

        /**
         * Big size 640x100
         */
        Banner640x100,

        /**
         * Auto adjust size, to fill the parent view
         */
        BannerAuto
    }

    /**
     * Define the animate type when the ad switch
     */
    public enum AnimateType {
        /**
         * None
         */
        None,

        /**
         * View translate, from right to left
         */
        TranslateRight2Left,

        /**
         * View translate, from left to right
         */
        TranslateLeft2Right,

        /**
         * View translate, from bottom to top
         */
        TranslateBottom2Top,

        /**
         * View translate, from top to bottom
         */
        TranslateTop2Bottom,

        /**
         * View cover, from right to left
         */
        CoverRight2Left,

        /**
         * View cover, from left to right
         */
        CoverLeft2Right,

        /**
         * View cover, from bottom to top
         */
        CoverBottom2Top,

        /**
         * View cover, from top to bottom
         */
        CoverTop2Bottom
    }

    /**
     * Results passed to bannerDidDisplayed: 0 when content arrives (core action 4) and 2 for core
     * action 3. Core action 1 gives 4, 5 or 6 for parameters 204, 250 or 251, and 1 for anything
     * else.
     */
    public interface Callback {
        void bannerDidDisplayed(NorriraBanner banner, int result);

        void bannerDidSelected(NorriraBanner banner);
    }

    private d core;
    private Size mSize = Size.Banner320x50;
    private String mAdUnitID;
    private int mTitleColor;
    private int mSubTitleColor;
    private int mContentColor;
    private int mBackgroundColor;
    private int mBackgroundImage;
    private ImageView.ScaleType mBackgroundScaleType;
    private Callback mCallback;
    /**
     * The first animator is built from this default in setupBannerCore. Later changes reach the
     * core only through setAnimateType.
     */
    private AnimateType mAnimateType = AnimateType.TranslateRight2Left;

    /**
     * Needs API 21, where the four-argument ViewGroup constructor exists. Only attribute-taking
     * constructors are offered.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NorriraBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Every constructor must create the core, because load, unLoad, onMeasure and
        // setAnimateType use it without a null check.
        setupBannerCore(getContext());
    }

    public NorriraBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupBannerCore(getContext());
    }

    public NorriraBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupBannerCore(getContext());
    }

    /**
     * Convert size type to size object.
     *
     * @param size type of ad size
     * @return ad size
     */
    private b convertSize(Size size) {
        b adSize;
        // A null size throws NullPointerException at this switch, so setAdSize must not be given
        // null.
        switch (size) {
            case Banner320x50:
                adSize = new b(320, 50);
                break;

            case Banner640x100:
                adSize = new b(640, 100);
                break;

            // Never reached from onMeasure, which handles BannerAuto before calling here.
            case BannerAuto:
                adSize = new b(0, 0);
                break;

            default:
                adSize = new b(320, 50);
                break;
        }
        return adSize;
    }

    /**
     * Create the switch animator for the animate type.
     *
     * @param animateType animate type
     * @return animator, or null for {@link AnimateType#None}
     */
    private a createAnimator(AnimateType animateType) {
        // The boolean picks cover (true) over translate (false). Bottom2Top maps to d and
        // Top2Bottom maps to c.
        switch (animateType) {
            case TranslateRight2Left:
                return com.norrira.library.c.b.b.a(false);

            case TranslateLeft2Right:
                return com.norrira.library.c.b.b.b(false);

            case TranslateBottom2Top:
                return com.norrira.library.c.b.b.d(false);

            case TranslateTop2Bottom:
                return com.norrira.library.c.b.b.c(false);

            case CoverRight2Left:
                return com.norrira.library.c.b.b.a(true);

            case CoverLeft2Right:
                return com.norrira.library.c.b.b.b(true);

            case CoverBottom2Top:
                return com.norrira.library.c.b.b.d(true);

            case CoverTop2Bottom:
                return com.norrira.library.c.b.b.c(true);
        }
        // Reached for None, so the core receives a null animator.
        return null;
    }

    /**
     * Handle core action report.
     *
     * @param action action
     * @param param  extra argument
     */
    private void handleCoreAction(int action, Object param) {
        // Codes 1 to 6 passed to the callback follow the table on Callback.
        if (mCallback != null && action == 1) {
            int result = 1;

            if (param instanceof Integer && (Integer) param == HttpURLConnection.HTTP_NO_CONTENT) {
                result = 4;
            } else if (param instanceof Integer && (Integer) param == 250) {
                result = 5;
            } else if (param instanceof Integer && (Integer) param == 251) {
                result = 6;
            }

            mCallback.bannerDidDisplayed(this, result);
        }
        if (mCallback != null && action == 3) {
            mCallback.bannerDidDisplayed(this, 2);
        }
        // Styling runs even with no callback set. It runs after the loaded callback, and param
        // must be a com.norrira.library.b.a.a.a or the cast throws ClassCastException.
        if (action == 4) {
            if (mCallback != null) {
                mCallback.bannerDidDisplayed(this, 0); // Loaded
            }
            ((com.norrira.library.b.a.a.a) param).a(mTitleColor, mSubTitleColor, mContentColor);
            ((com.norrira.library.b.a.a.a) param).a(mBackgroundColor);
            ((com.norrira.library.b.a.a.a) param).a(mBackgroundImage, mBackgroundScaleType);
        }
        if (mCallback != null && action == 5) {
            mCallback.bannerDidSelected(this);
        }
    }

    /**
     * Setup the banner by context.
     *
     * @param context parent context
     */
    private void setupBannerCore(Context context) {
        // Initialize default
        mTitleColor = Color.BLACK;
        // Defaults are a black title, gray subtitle and content, a transparent background and
        // FIT_XY. mBackgroundImage stays 0.
        mSubTitleColor = Color.parseColor("#777777");
        mContentColor = Color.parseColor("#777777");
        mBackgroundColor = Color.TRANSPARENT;
        mBackgroundScaleType = ImageView.ScaleType.FIT_XY;

        // Create core.
        core = new d(context, createAnimator(mAnimateType));

        // Handle core callback.
        core.setActionHandler(new a_2.a() {
            @Override
            public void a(int action, Object param) {
                handleCoreAction(action, param);
            }
        });

        // The core is the single child; onMeasure sizes and places it.
        addView(core);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in XML get LinearLayout parameters. onMeasure replaces the core's own
        // parameters anyway.
        return new LinearLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Load ad.
     */
    public void load() {
        // The unit ID is read at call time, so setAdUnitID must come first.
        core.a(mAdUnitID);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // ViewGroup.onLayout is abstract, so this override is required. It only logs, because the
        // core is already placed in onMeasure.
        n.a("l:" + l + " t:" + t + " r:" + r + " b:" + b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        float viewWidth;
        float viewHeight;
        b adSize;
        if (mSize == Size.BannerAuto) {
            // Auto sizing needs a ViewGroup parent at measure time.
            ViewGroup parent = (ViewGroup) getParent();
            int parentWidth = parent.getWidth();
            // A parent not yet laid out reports width 0, so the shorter screen side is used
            // instead.
            int suggestedWidth = parentWidth > 0 ? parentWidth : Math.min(screenWidth, screenHeight);
            // At least 320dp wide, but never wider than the shorter screen side.
            viewWidth = Math.min(
                suggestedWidth > h_2.a(getContext(), 320) ? suggestedWidth
                    : h_2.a(getContext(), 320),
                Math.min(screenWidth, screenHeight));
            viewHeight = viewWidth * DEFAULT_BANNER_RATE;
            // Lock size
            adSize = new b(320, 50);
        } else {
            // Initialize view size
            viewWidth = h_2.a(getContext(), convertSize(mSize).a);
            viewHeight = h_2.a(getContext(), convertSize(mSize).b);
            // Initialize size
            adSize = new b(convertSize(mSize).a, convertSize(mSize).b);
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // The core is laid out here, since onLayout does not place it.
        core.setLayoutParams(new LayoutParams(getMeasuredWidth(), getMeasuredHeight()));
        core.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        core.a(adSize);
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
     * Set size of ad.
     *
     * @param size ad size
     */
    public void setAdSize(Size size) {
        // Takes effect at the next measure; no layout is requested here.
        mSize = size;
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
     * Set animate type
     *
     * @param type animate type
     */
    public void setAnimateType(AnimateType type) {
        mAnimateType = type;
        // The core gets a new animator at once; None passes null.
        core.setSwitchAnimator(createAnimator(mAnimateType));
    }

    /**
     * Set callback delegate
     *
     * @param callback callback
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Unload ad.
     */
    public void unLoad() {
        core.a();
    }
}
