// Stand-in for Alipay account authorisation (the Alipay app granting the app access to the user's
// account). No Alipay app is contacted: authorize answers on the main thread with a generated auth
// code, or with no code when a test has the user decline. exchange() is Alipay's side of the code
// exchange, which the server stand-in calls: it gives the Alipay user id behind a code, once.
package com.garrilix.signin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AlipaySignIn {

    /** The answer of an authorisation. */
    public interface Callback {
        void onResult(boolean granted, String authCode);
    }

    private static volatile boolean userGrants = true;
    private static volatile String userId;
    private static final Map<String, String> issuedCodes = new ConcurrentHashMap<>();

    private AlipaySignIn() {
    }

    /** Tests: whether the user grants the authorisation. */
    public static void setUserGrants(boolean value) {
        userGrants = value;
    }

    public static void authorize(Activity activity, final Callback callback) {
        final boolean grant = userGrants;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (grant) {
                    String code = "ali" + UUID.randomUUID().toString().replace("-", "");
                    issuedCodes.put(code, userId());
                    callback.onResult(true, code);
                } else {
                    callback.onResult(false, null);
                }
            }
        });
    }

    /** Alipay's side of the code exchange: the user id behind a code, or null; a code works once. */
    public static String exchange(String authCode) {
        if (authCode == null) {
            return null;
        }
        return issuedCodes.remove(authCode);
    }

    private static synchronized String userId() {
        if (userId == null) {
            userId = "2088" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000L);
        }
        return userId;
    }
}
