package com.norrira.library.b.a;

import android.content.Intent;
import android.net.Uri;

import com.norrira.library.a.b;
import com.norrira.library.b.j;
import com.norrira.library.c.c_2;
import com.norrira.library.c.n;
import com.norrira.library.c.s;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad core: loads an ad of a unit from the server (path ad) and reports actions to its handler
 * on the main thread: 1 load failed (the HTTP status, or null), 3 not initialized, 4 loaded (the
 * new content), 5 selected.
 */
public class a_2 {
    public interface a {
        void a(int action, Object param);
    }

    protected com.norrira.library.b.a.a.a mContent;
    private a mHandler;
    protected b mSize = new b(0, 0);
    private int mRequest;

    public void a(a handler) {
        mHandler = handler;
    }

    /**
     * Set the ad size sent with requests.
     */
    public void a(b size) {
        mSize = size;
    }

    /**
     * Load an ad of the unit in the background.
     */
    public void a(final String unitId) {
        if (!j.isInitialized()) {
            report(3, null);
            return;
        }
        final int request = ++mRequest;
        final String path = "ad?unit=" + com.norrira.library.b.b.a.encode(unitId)
            + "&w=" + mSize.a + "&h=" + mSize.b;
        new Thread() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder();
                final Integer status = com.norrira.library.b.b.a.get(path, body);
                com.norrira.library.b.a.a.a content = null;
                if (status != null && status == HttpURLConnection.HTTP_OK) {
                    try {
                        content = new com.norrira.library.b.a.a.a(
                            new com.norrira.library.a.a(new JSONObject(body.toString())));
                    } catch (JSONException e) {
                        n.a("Bad ad of unit " + unitId + ": " + e);
                    }
                }
                final com.norrira.library.b.a.a.a loaded = content;
                com.norrira.library.b.b.a.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // An unload or a newer load drops this answer.
                        if (request != mRequest) {
                            return;
                        }
                        if (loaded == null) {
                            report(1, status);
                        } else {
                            mContent = loaded;
                            report(4, loaded);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Report an action to the handler.
     */
    public void report(int action, Object param) {
        if (mHandler != null) {
            mHandler.a(action, param);
        }
    }

    /**
     * Unload: drop the content and any answer still coming.
     */
    public void unload() {
        mRequest++;
        mContent = null;
    }

    /**
     * The user selected the content: report it and open its link.
     */
    public void select(com.norrira.library.b.a.a.a content) {
        report(5, null);
        String link = content.a().link();
        if (!s.a(link)) {
            c_2.a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
