package com.norrira.library.b.b;

import android.os.Handler;
import android.os.Looper;

import com.norrira.library.b.a_2;
import com.norrira.library.b.c;
import com.norrira.library.b.f;
import com.norrira.library.c.n;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's HTTP helper: GETs a path of the ad server with the app's id, key, channel and device,
 * and the headers set here.
 */
public class a {
    /**
     * Receives an answer on the main thread: the HTTP status, or null when none came, and the body.
     */
    public interface Callback {
        void answered(Integer status, String body);
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> sHeaders = new ConcurrentHashMap<String, String>();

    /**
     * Set a header sent with every request.
     */
    public static void a(String name, String value) {
        sHeaders.put(name, value);
    }

    /**
     * Encode a query parameter value; null gives an empty one.
     */
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * GET the path, with its own query if any, on this thread: gives the HTTP status, or null when
     * the server did not answer, and appends the answer's body to body.
     */
    public static Integer get(String path, StringBuilder body) {
        a_2 configuration = c.a();
        String server = configuration.server();
        if (server == null) {
            n.a("No NORRIRA_SERVER meta-data, request dropped: " + path);
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + path + (path.contains("?") ? "&" : "?")
                + "app=" + encode(configuration.b()) + "&key=" + encode(configuration.a())
                + "&channel=" + encode(configuration.c())
                + "&device=" + encode(f.a().deviceID())).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : sHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream()
                : connection.getErrorStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int count; (count = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, count);
                }
                in.close();
                body.append(out.toString("UTF-8"));
            }
            return status;
        } catch (IOException e) {
            n.a("Request " + path + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * GET the path in the background and hand the answer to the callback, if any, on the main thread.
     */
    public static void send(final String path, final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                final StringBuilder body = new StringBuilder();
                final Integer status = get(path, body);
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.answered(status, body.toString());
                        }
                    });
                }
            }
        }.start();
    }
}
