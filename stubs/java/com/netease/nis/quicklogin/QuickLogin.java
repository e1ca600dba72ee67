// Stand-in for the NetEase Yidun quick-login SDK (com.netease.nis.quicklogin.QuickLogin). No carrier is
// asked and no login screen opens: the prefetch succeeds with a masked number, one-pass login returns
// a generated token pair (both on the main thread), and quitActivity does nothing visible.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private static final QuickLogin INSTANCE = new QuickLogin();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean prefetched;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
    }

    /**
     * The configuration is dropped, so no login screen or custom view is shown, unlike the SDK.
     */
    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        main.post(() -> {
            prefetched = true;
            listener.onGetMobileNumberSuccess(token("yd"), "138****0000");
        });
    }

    public void onePass(QuickLoginTokenListener listener) {
        main.post(() -> {
            if (prefetched) listener.onGetTokenSuccess(token("yd"), token("ac"));
            else listener.onGetTokenError(token("yd"), "prefetch the number first");
        });
    }

    public void quitActivity() {
    }

    private static String token(String prefix) {
        return prefix + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
