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
    public interface b {
        void a(Integer status, String body);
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
    public static String a(String value) {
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
    public static Integer a(String path, StringBuilder body) {
        a_2 configuration = c.a();
        String server = configuration.f();
        if (server == null) {
            n.a("No NORRIRA_SERVER meta-data, request dropped: " + path);
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server + path + (path.contains("?") ? "&" : "?")
                + "app=" + a(configuration.b()) + "&key=" + a(configuration.a())
                + "&channel=" + a(configuration.c()) + "&device=" + a(f.a().d())).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : sHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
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
    public static void a(final String path, final b callback) {
        new Thread() {
            @Override
            public void run() {
                final StringBuilder body = new StringBuilder();
                final Integer status = a(path, body);
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.a(status, body.toString());
                        }
                    });
                }
            }
        }.start();
    }
}
