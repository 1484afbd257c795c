package com.norrira.library.b.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrira.library.a.b;
import com.norrira.library.b.a.a_2;

/**
 * The focus core: keeps the loaded content, which the app binds to its own view group. In the
 * default style the content's view is added to the group; in both a click on the group selects it.
 */
public class h extends a_2 {
    private final Context mContext;
    private final boolean mManual;

    public h(Context context, boolean manual, b size) {
        mContext = context;
        mManual = manual;
        a(size);
    }

    /**
     * The ready content, or null.
     */
    public com.norrira.library.b.a.a.a a() {
        return mContent;
    }

    /**
     * Bind the content to the group.
     */
    public void a(ViewGroup group, final com.norrira.library.b.a.a.a content) {
        if (!mManual) {
            group.addView(content.createView(mContext),
                new ViewGroup.LayoutParams(mSize.a, mSize.b));
        }
        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(content);
            }
        });
    }

    /**
     * Unbind the content from the group.
     */
    public void b(ViewGroup group, com.norrira.library.b.a.a.a content) {
        group.removeView(group.findViewWithTag(content));
        group.setOnClickListener(null);
        group.setClickable(false);
    }
}
