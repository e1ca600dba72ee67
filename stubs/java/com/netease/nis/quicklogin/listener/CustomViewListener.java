// Stand-in for the NetEase Yidun quick-login SDK's custom-view click listener
// (com.netease.nis.quicklogin.listener.CustomViewListener): called when a view the app added to the
// one-tap login screen is tapped.
package com.netease.nis.quicklogin.listener;

import android.content.Context;
import android.view.View;

public interface CustomViewListener {
    void onClick(Context context, View view);
}
