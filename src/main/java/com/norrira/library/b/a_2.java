package com.norrira.library.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's configuration: the app's key, id and channel, its package and version, and the ad
 * server's address, read from the application's meta-data NORRIRA_SERVER.
 */
public class a_2 {
    private final Context mContext;
    private String mAppKey;
    private String mAppID;
    private String mChannel;

    public a_2(Context context) {
        mContext = context;
    }

    public void a(String appKey) {
        mAppKey = appKey;
    }

    public void b(String appID) {
        mAppID = appID;
    }

    public void c(String channel) {
        mChannel = channel;
    }

    public String a() {
        return mAppKey;
    }

    public String b() {
        return mAppID;
    }

    public String c() {
        return mChannel;
    }

    /**
     * The app's package name.
     */
    public String d() {
        return mContext.getPackageName();
    }

    /**
     * The app's version name.
     */
    public String e() {
        try {
            return mContext.getPackageManager().getPackageInfo(d(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The ad server's address, ending with '/', or null when none is set.
     */
    public String server() {
        Bundle metaData = mContext.getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString("NORRIRA_SERVER");
    }
}
