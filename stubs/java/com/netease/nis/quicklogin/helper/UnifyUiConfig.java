// Stand-in for the NetEase Yidun quick-login SDK's login-screen configuration
// (com.netease.nis.quicklogin.helper.UnifyUiConfig). A custom view added here reports its taps to its
// listener, as it does on the SDK's login screen.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.listener.CustomViewListener;

public class UnifyUiConfig {
    public static final int POSITION_IN_BODY = 0;

    public static class Builder {
        public Builder setNavigationTitle(String title) {
            return this;
        }

        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) {
            view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig();
        }
    }
}
