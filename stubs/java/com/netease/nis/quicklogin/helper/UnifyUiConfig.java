// Stand-in for the NetEase Yidun quick-login SDK's login-screen configuration
// (com.netease.nis.quicklogin.helper.UnifyUiConfig). It keeps the title and the custom views the app
// adds; a custom view reports its taps to its listener, as it does on the SDK's login screen.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.listener.CustomViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnifyUiConfig {
    public static final int POSITION_IN_BODY = 0;
    public static final int POSITION_IN_TITLE_BAR = 1;

    private final String navigationTitle;
    private final List<View> customViews;

    private UnifyUiConfig(Builder builder) {
        this.navigationTitle = builder.navigationTitle;
        this.customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    public static class Builder {
        private String navigationTitle;
        private final List<View> customViews = new ArrayList<>();

        public Builder setNavigationTitle(String title) {
            this.navigationTitle = title;
            return this;
        }

        public Builder addCustomView(final View view, String viewId, int positionType, final CustomViewListener listener) {
            view.setTag(viewId);
            if (listener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v.getContext(), v);
                    }
                });
            }
            customViews.add(view);
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
