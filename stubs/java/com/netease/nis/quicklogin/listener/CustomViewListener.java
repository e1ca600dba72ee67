// Stand-in for the NetEase Yidun quick-login SDK's custom-view tap listener.
package com.netease.nis.quicklogin.listener;

import android.content.Context;
import android.view.View;

public interface CustomViewListener {
    void onClick(Context context, View view);
}
