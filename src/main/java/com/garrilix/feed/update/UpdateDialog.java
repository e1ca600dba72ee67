/*
 * Non-cancelable update prompt that shows a version title, a description, an update button and,
 * unless forceUpdate is true, a close button. The constructor stores the arguments, sets the
 * content view and binds the views in one pass, so everything is ready before show(). Clicks go to
 * an optional UpdateListener; getProgressBar exposes the bar for the caller to drive.
 */
package com.garrilix.feed.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.feed.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    private TextView titleText;
    private TextView descriptionText;
    private TextView updateButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    private Context context;
    private String version;
    private String description;
    /**
     * True means a forced update: the close button is hidden. The dialog stays non-cancelable in
     * every case.
     */
    private boolean forceUpdate;  // 是否强制更新（true: 不显示关闭按钮）

    private UpdateListener listener;

    public interface UpdateListener {
        void onUpdate();

        void onClose();
    }

    public UpdateDialog(Context context, String version, String description, boolean forceUpdate) {
        // The dialog theme is passed to Dialog before init, because init inflates the layout.
        super(context, R.style.theme_dialog_common);
        init(context, version, description, forceUpdate);
    }

    private void init(Context context, String version, String description, boolean forceUpdate) {
        this.context = context;
        this.version = version;
        this.description = description;
        this.forceUpdate = forceUpdate;
        //必须在setContentView之前调用
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_app_update);
        setCancelable(false);
        bindViews();
    }

    private void bindViews() {
        // With a null context no view is bound, so the view fields and getProgressBar stay null
        // and clicks do nothing.
        if (context == null)
        {
            return;
        }
        titleText = findViewById(R.id.dialog_title);
        descriptionText = findViewById(R.id.dialog_description);
        descriptionText.setText(description);
        // The version is inserted into the update_version string resource as a format argument.
        titleText.setText(context.getString(R.string.update_version, version));
        updateButton = findViewById(R.id.dialog_update);
        closeButton = findViewById(R.id.dialog_close);
        progressBar = findViewById(R.id.dialog_progress);
        if (forceUpdate) {   //版本强更新状态：不显示关闭按钮
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        updateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener runs first; the update button is then hidden but keeps its space, and the
        // dialog stays open.
        if (id == R.id.dialog_update) {
            if (listener != null) {
                listener.onUpdate();
            }
            updateButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.dialog_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Optional: with no listener, clicks only change the views or dismiss.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

}
