// Stand-in for the NetEase Yidun captcha SDK's configuration (com.netease.nis.captcha.CaptchaConfiguration):
// holds the settings the app passes through its Builder.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {

    public enum ModeType {
        MODE_CAPTCHA,
        MODE_INTELLIGENT_NO_SENSE
    }

    final Context context;
    final String captchaId;
    final String size;
    final ModeType mode;
    final CaptchaListener listener;
    final long timeout;
    final boolean debug;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.size = builder.size;
        this.mode = builder.mode;
        this.listener = builder.listener;
        this.timeout = builder.timeout;
        this.debug = builder.debug;
    }

    public static class Builder {
        private String captchaId;
        private String size;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private CaptchaListener listener;
        private long timeout;
        private boolean debug;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder size(String size) {
            this.size = size;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
