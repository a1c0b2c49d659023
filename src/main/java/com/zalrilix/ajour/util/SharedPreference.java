/*
 * Application subclass that publishes itself as a static instance in onCreate and keeps a captured
 * photo's bytes in memory; getInstance returns null until onCreate has run.
 */
package com.zalrilix.ajour.util;

import android.app.Application;

public class SharedPreference extends Application {

    private static SharedPreference sInstance;

    private byte[] mCapturedPhotoData;

    public byte[] getCapturedPhotoData() {
        return mCapturedPhotoData;
    }

    public void setCapturedPhotoData(byte[] mCapturedPhotoData) {
        this.mCapturedPhotoData = mCapturedPhotoData;
    }

    public static SharedPreference getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
