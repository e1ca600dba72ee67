/*
 * Shows a phone verification screen: the user types a phone number and code, ticks an agreement
 * toggle stored in ConfigStore, and taps buttons that hand the input to an AuthPresenter built
 * with this fragment. The public methods onCaptchaSent, onCaptchaFailed, onAuthSuccess,
 * showProgress and showToast are entry points from outside, and each first checks
 * isActivityInvalid so no view is touched after the host activity goes away. onCreateView must run
 * first: it captures the activity and then initViews wires the views and creates the presenter, so
 * these fields are null before that. The countdown field links the captcha button label, its
 * once-a-second relabelling loop and the guard against repeated captcha taps.
 */
package com.garrilix.feed.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.helper.ToastHelper;
import com.garrilix.common.bean.walk.UserVerityEvent;
import com.garrilix.common.event.AuthCloseEvent;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.common.widget.CustomProgressdialog;
import com.garrilix.feed.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppConfig;
import unnamed.AuthPresenter;
import unnamed.ConfigStore;
import unnamed.NetworkUtil;
import unnamed.TaskScheduler;
import unnamed.Task;

public class MessageAuthFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Captured in onCreateView and null until then; isActivityInvalid treats null as invalid,
     * which guards every callback.
     */
    private Activity activity;
    private AuthPresenter presenter;
    private CustomProgressdialog progressDialog;

    private ImageView agreeButton;
    private TextView authButton;
    private EditText phoneInput;
    private EditText codeInput;
    private TextView captchaButton;
    private TextView protocolText;

    /**
     * -1 means idle; 0 or more means a countdown tick is pending. onCaptchaSent starts it at 60.
     */
    private int countdown = -1;
    /**
     * Read from the "position" argument, "" when that key is missing but null when the fragment
     * has no arguments; it is sent unchanged in the UserVerityEvent on success.
     */
    private String source;

    private void initViews(View view) {
        if (getArguments() != null) {
            source = getArguments().getString("position", "");
        }

        agreeButton = view.findViewById(R.id.btn_agree);
        // Only the selected icon is set here, so the unselected state relies on whatever
        // background the layout gives the view.
        if (ConfigStore.decodeBool("KEY_MOBILE_AUTH_AGREE", false)) {
            agreeButton.setBackgroundResource(R.mipmap.icon_select);
        }
        ImageView backIcon = view.findViewById(R.id.back);
        authButton = view.findViewById(R.id.btn_auth);
        phoneInput = view.findViewById(R.id.inputNumberEt);
        captchaButton = view.findViewById(R.id.getCaptchaTv);
        codeInput = view.findViewById(R.id.inputCodeEt);
        protocolText = view.findViewById(R.id.protocolTv);

        backIcon.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);

        // Created after the listeners are attached, but a tap cannot arrive before this method
        // returns; onClick still checks it for null.
        presenter = new AuthPresenter(activity, this);

        // 创建一个 SpannableStringBuilder 对象来处理文本样式
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // 添加文本内容
        String text = "已阅读并同意用户协议和隐私政策";
        builder.append(text);

        // 设置用户协议的点击事件并修改文本颜色和下划线
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUserProtocol();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置文本颜色，去掉下划线
                ds.setColor(Color.parseColor("#0BD79B"));
                ds.setUnderlineText(false); // 不显示下划线
            }
        };

        // 设置隐私政策的点击事件并修改文本颜色和下划线
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 设置文本颜色，去掉下划线
                ds.setColor(Color.parseColor("#0BD79B"));
                ds.setUnderlineText(false); // 不显示下划线
            }
        };

        // 设置用户协议的点击位置（"用户协议" 四个字符）
        int userProtocolStart = 6;
        int userProtocolEnd = userProtocolStart + 4;
        builder.setSpan(userProtocolSpan, userProtocolStart, userProtocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置隐私政策的点击位置（"隐私政策" 四个字符）
        int privacyPolicyStart = 11; // "隐私政策"从第11个字符开始
        int privacyPolicyEnd = privacyPolicyStart + 4;
        builder.setSpan(privacyPolicySpan, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本内容并支持点击
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(builder);

        // 禁用点击时的高亮颜色（防止点击时出现背景色）
        protocolText.setHighlightColor(Color.parseColor("#00000000")); // 透明高亮色

        Log.e("feedauth", "初始化了--");
    }

    /**
     * Falls back to a built-in address when the config value is null or empty, then opens
     * WebViewActivity with the Url, Title, Task and isShowClose extras.
     */
    private void openUserProtocol() {
        if (isActivityInvalid()) {
            return;
        }
        String user_url = AppConfig.appConfig.getProtocol_url();
        if (TextUtils.isEmpty(user_url)) {
            user_url = "https://protocol.example/xieyi/sdyonghu/index.html?id=686"; //默认用户协议
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", user_url);
        bundle.putString("Title", "用户协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Trace: onCaptchaSent shows 60 and leaves countdown at 59, then calls this; each call with
     * countdown >= 0 schedules a tick after 1000 ms that shows the value, decrements and recurses.
     * The tick that shows 0 drops it to -1, and the recursive call resets colour and label at
     * once. If the activity is invalid a tick returns without decrementing or rescheduling, so the
     * chain stops.
     */
    private void startCountdown() {
        if (countdown >= 0) {
            TaskScheduler.postDelayed(new Task() {
                @Override
                public void run() {
                    if (isActivityInvalid()) {
                        return;
                    }
                    captchaButton.setText("重新获取" + countdown + "s");
                    countdown--;
                    startCountdown();
                }
            }, 1000L);
        } else {
            captchaButton.setTextColor(Color.parseColor("#3882FF"));
            captchaButton.setText("获取验证码");
        }
    }

    public void showToast(String message) {
        if (isActivityInvalid()) {
            return;
        }
        ToastHelper.showToast(message);
    }


    /**
     * When offline only a toast appears. The dialog is built once and reused, so cancelable
     * applies only on first creation; a null progress keeps the previous message.
     */
    public void showProgress(String progress, boolean cancelable) {
        if (isActivityInvalid()) {
            return;
        }

        if (!NetworkUtil.isConnected(activity)) {
            ToastHelper.showToast("请检查您的网络连接");
        } else {
            if (progressDialog == null) {
                progressDialog = new CustomProgressdialog(activity, "加载中...", true, true);
                progressDialog.setCanceledOnTouchOutside(cancelable);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
            if (progress != null) {
                progressDialog.setMessage(progress);
            }
            // Checked again because the dialog is created from the activity just above, and show()
            // should not run once the activity is finishing.
            if (!isActivityInvalid() && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }


    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static MessageAuthFragment newInstance() {
        return new MessageAuthFragment();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onVisible() {

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.getCaptchaTv) {
            if (presenter != null) {

                // A value of zero or more means a countdown tick is still pending, so repeated taps
                // send no extra request. A resend is allowed once the button has been reset.
                if (countdown >= 0) {
                    return;
                }
                // The trimmed number goes straight to the presenter; no format or emptiness check
                // is made here.
                presenter.sendCaptcha(phoneInput.getText().toString().trim());
            }
        } else if (id == R.id.btn_auth) {
            if (presenter != null) {
                // Login is refused until the stored agreement flag is true, even if codes have
                // already been sent.
                if (!ConfigStore.decodeBool("KEY_MOBILE_AUTH_AGREE", false)) {
                    ToastHelper.showToast("请同意服务条款");
                    return;
                }
                presenter.login(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim());
            }
        } else if (id == R.id.btn_agree) {
            // The toggle flips the stored flag and the icon together. The icon is set from the
            // stored value when the view is created.
            if (ConfigStore.decodeBool("KEY_MOBILE_AUTH_AGREE", false)) {
                agreeButton.setBackgroundResource(R.mipmap.icon_unselect);
                ConfigStore.encodeBool("KEY_MOBILE_AUTH_AGREE", false);
            } else {
                agreeButton.setBackgroundResource(R.mipmap.icon_select);
                ConfigStore.encodeBool("KEY_MOBILE_AUTH_AGREE", true);
            }
        } else if (id == R.id.back) {
            // The activity is finished first, then AuthCloseEvent(true) is posted on the default
            // EventBus.
            if (null != activity) {
                activity.finish();
                EventBus.getDefault().post(new AuthCloseEvent(true));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before initViews, because the AuthPresenter constructor and the click
        // handlers read this field.
        activity = getActivity();
        View view = inflater.inflate(R.layout.message_auth, container, false);
        initImmersionBar();
        initViews(view);
        return view;
    }

    /**
     * Description : 初始化沉浸式
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.fitsSystemWindows(true);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.barColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * True when the activity is missing, finishing or destroyed, or when the fragment is not added
     * or is detached; any one condition blocks the callbacks.
     */
    private boolean isActivityInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached();
    }

    /**
     * Closes any progress dialog, toasts, posts UserVerityEvent(true, source), then finishes the
     * host activity.
     */
    public void onAuthSuccess() {
        if (isActivityInvalid()) {
            return;
        }
        dismissProgress();
        showToast("认证成功！");
        EventBus.getDefault().post(new UserVerityEvent(true, source));
        activity.finish();
    }

    public void onCaptchaSent() {
        if (isActivityInvalid()) {
            return;
        }
        dismissProgress();
        showToast("获取验证码成功！");
        // The label shows 60 right away and countdown is left at 59, so the first delayed tick
        // shows 59.
        countdown = 60;
        captchaButton.setTextColor(Color.parseColor("#999999"));
        captchaButton.setText("重新获取" + countdown + "s");
        countdown--;
        startCountdown();
    }

    /**
     * A null or empty message falls back to a generic retry toast. countdown is untouched, so the
     * captcha button stays usable.
     */
    public void onCaptchaFailed(String errorMessage) {
        if (isActivityInvalid()) {
            return;
        }
        dismissProgress();
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        } else {
            showToast("请稍后再试！");
        }
    }


    /**
     * Same flow as openUserProtocol with the privacy config value, its own fallback address and
     * title.
     */
    private void openPrivacyPolicy() {
        if (isActivityInvalid()) {
            return;
        }
        String conceal_url = AppConfig.appConfig.getConceal_url();
        if (TextUtils.isEmpty(conceal_url)) {
            conceal_url = "https://protocol.example/xieyi/yinsi/index.html?id=686"; //默认隐私协议
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Url", conceal_url);
        bundle.putString("Title", "隐私协议");
        bundle.putString("Task", "Login");
        bundle.putBoolean("isShowClose", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
