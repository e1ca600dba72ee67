// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha.Captcha). No captcha window is
// shown: validate() reports ready, then a generated validate token, then a success close, each posted
// to the main thread in that order, as the real SDK would after a user passes the check.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {

    public enum CloseType {
        USER_CLOSE,
        VERIFY_SUCCESS_CLOSE,
        TIP_CLOSE
    }

    private static Captcha instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static synchronized Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        final CaptchaListener listener = config.listener;
        final String validate = config.captchaId + "_" + UUID.randomUUID().toString().replace("-", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
                listener.onValidate("true", validate, "");
                listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
            }
        });
    }
}
