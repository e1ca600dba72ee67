// Stand-in for the NetEase Yidun quick-login SDK (com.netease.nis.quicklogin.QuickLogin). No carrier
// is contacted and no login screen is shown: the prefetch succeeds with a masked number, one-pass
// login returns a generated token pair, and quitActivity does nothing visible. Results are posted to
// the main thread, as the SDK delivers them.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private static QuickLogin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String businessId;
    private UnifyUiConfig unifyUiConfig;
    private boolean prefetched;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance() {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void init(Context context, String businessId) {
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.unifyUiConfig = config;
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String token = newToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (businessId == null || businessId.isEmpty()) {
                    listener.onGetMobileNumberError(token, "businessId is empty");
                    return;
                }
                prefetched = true;
                listener.onGetMobileNumberSuccess(token, "138****0000");
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        final String token = newToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!prefetched) {
                    listener.onGetTokenError(token, "prefetch mobile number first");
                    return;
                }
                listener.onGetTokenSuccess(token, "ac_" + UUID.randomUUID().toString().replace("-", ""));
            }
        });
    }

    public void quitActivity() {
        // No login screen is open in this stand-in, so there is nothing to close.
    }

    private String newToken() {
        return "yd_" + UUID.randomUUID().toString().replace("-", "");
    }
}
