// Stand-in for the NetEase Yidun captcha SDK's configuration (com.netease.nis.captcha.CaptchaConfiguration).
package com.netease.nis.captcha;

import android.content.Context;

/**
 * Keeps only captchaId and listener; size, mode, timeout, debug and the context are ignored,
 * unlike the SDK.
 */
public class CaptchaConfiguration {
    public enum ModeType { MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE }

    final String captchaId;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder b) {
        captchaId = b.captchaId;
        listener = b.listener;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) { this.captchaId = captchaId; return this; }

        public Builder size(String size) { return this; }

        public Builder mode(ModeType mode) { return this; }

        public Builder listener(CaptchaListener listener) { this.listener = listener; return this; }

        public Builder timeout(long timeout) { return this; }

        public Builder debug(boolean debug) { return this; }

        public CaptchaConfiguration build(Context context) { return new CaptchaConfiguration(this); }
    }
}
