// Stand-in for WeChat sign-in: the WeChat app that grants an authorisation and the app's WeChat
// entry activity that receives it. No WeChat app is contacted. sendAuth answers on the main thread
// with a BindWXEvent on EventBus carrying the request's state (the position) and a generated auth
// code (result code 0), or, when a test has the user decline, no code and ERR_USER_CANCEL.
// exchange() is WeChat's side of the code exchange, which the server stand-in calls: it gives the
// account behind a code, once.
package com.garrilix.signin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garrilix.common.bean.walk.BindWXEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WechatSignIn {

    /** The scope that asks for the user's name and avatar. */
    public static final String SCOPE_USER_INFO = "snsapi_userinfo";
    /** Result code of a granted authorisation. */
    public static final int ERR_OK = 0;
    /** Result code of an authorisation the user declined. */
    public static final int ERR_USER_CANCEL = -2;

    private static volatile boolean installed = true;
    private static volatile boolean userGrants = true;
    private static volatile Account account;
    private static final Map<String, Account> issuedCodes = new ConcurrentHashMap<>();

    private WechatSignIn() {
    }

    /** The WeChat account of this device's user. */
    public static final class Account {
        public final String openid;
        public final String nickname;

        Account(String openid, String nickname) {
            this.openid = openid;
            this.nickname = nickname;
        }
    }

    /**
     * Ignores the context and answers the test flag, while real WeChat sign-in checks whether the
     * app is installed on the device.
     */
    public static boolean isInstalled(Context context) {
        return installed;
    }

    /** Tests: whether WeChat is installed. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    /** Tests: whether the user grants the authorisation. */
    public static void setUserGrants(boolean value) {
        userGrants = value;
    }

    /** Asks for authorisation; the answer arrives as a BindWXEvent on the main thread. */
    public static void sendAuth(Context context, String scope, final String state) {
        final boolean grant = userGrants && installed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (grant) {
                    String code = "wx" + UUID.randomUUID().toString().replace("-", "");
                    issuedCodes.put(code, account());
                    EventBus.getDefault().post(new BindWXEvent(state, code, ERR_OK));
                } else {
                    EventBus.getDefault().post(new BindWXEvent(state, "", ERR_USER_CANCEL));
                }
            }
        });
    }

    /** WeChat's side of the code exchange: the account behind a code, or null; a code works once. */
    public static Account exchange(String code) {
        if (code == null) {
            return null;
        }
        return issuedCodes.remove(code);
    }

    private static synchronized Account account() {
        if (account == null) {
            Random random = new Random();
            account = new Account("o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27),
                    "微信用户" + (1000 + random.nextInt(9000)));
        }
        return account;
    }
}
