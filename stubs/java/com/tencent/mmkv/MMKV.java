// Stand-in for com.tencent.mmkv.MMKV (the real one loads a native library the JVM cannot load): a key-value store
// per id in the app's SharedPreferences file "mmkv_<id>". The crypt key is accepted; the file is not encrypted.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;

    private static volatile Context appContext;

    private final String mmapID;
    private SharedPreferences prefs;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Must run (e.g. in Application.onCreate) before any value is read or written. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getParent() + "/shared_prefs";
    }

    /**
     * The mode is ignored here; MMKV throws at this call if initialize() has not run.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return new MMKV(mmapID);
    }

    // Opened on first use, so a store may be created before initialize().
    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            if (appContext == null) {
                throw new IllegalStateException("You should call MMKV.initialize() first.");
            }
            prefs = appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
        // Always true here; MMKV returns whether the write succeeded.
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return true;
    }

    // A key holding another type reads as the default.
    public String decodeString(String key, String defaultValue) {
        try {
            return prefs().getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        try {
            return prefs().getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key, int defaultValue) {
        try {
            return prefs().getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key, long defaultValue) {
        try {
            return prefs().getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }
}
