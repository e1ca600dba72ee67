// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup, not served here): a full-size layer added to the
// activity's content FrameLayout, with the content container as its only child. show() builds the content on
// first use, runs onCreate once and onShow on the next main-loop turn; dismiss() removes it and runs onDismiss;
// onDestroy follows a dismiss when isDestroyOnDismiss, else the activity's destruction. It is a LifecycleOwner.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Shows the popup as a full-size layer inside the activity's content view, not in a window of its
 * own as XPopup does. There are no show or dismiss animations, so the content appears at once and
 * onShow runs on the next main-loop turn.
 */
public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    public PopupInfo popupInfo;

    /** Popups here live in the activity's own window, so there is no dialog window: stays null. */
    public Dialog dialog;

    private boolean showing;
    private boolean shown;
    private boolean isCreated;
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity hostActivity;
    private OnBackPressedCallback backCallback;
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };

    /**
     * Runs where XPopup would wait for its show animation to end. dismiss removes this task from
     * the queue, so a popup dismissed in the same turn never gets onShow.
     */
    private final Runnable showTask = () -> {
        if (!showing || shown) {
            return;
        }
        shown = true;
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        focusOnShow();
        onShow();
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** px; 0: no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Builds the content (first show) and applies its size; runs on every show, before onCreate. */
    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** The container holding the content; null before the first show. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The inflated getImplLayoutId() layout; null before the first show. */
    public View getPopupImplView() {
        View container = getPopupContentView();
        return container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0
                ? ((ViewGroup) container).getChildAt(0) : null;
    }

    /** Adds the container (gravity in the popup) and inflates the content into it; returns the content. */
    View addContent(int width, int gravity) {
        PopupContainer container = new PopupContainer(getContext());
        addView(container, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        container.addView(impl);
        return impl;
    }

    void applyPopupSize() {
        PopupContainer container = (PopupContainer) getPopupContentView();
        View impl = getPopupImplView();
        container.maxWidth = getMaxWidth();
        int width = getPopupWidth();
        int height = getPopupHeight();
        if (width > 0 && container.maxWidth > 0) {
            width = Math.min(width, container.maxWidth);
        }
        ViewGroup.LayoutParams params = container.getLayoutParams();
        ViewGroup.LayoutParams implParams = impl.getLayoutParams();
        if (width > 0) {
            params.width = width;
            implParams.width = width;
        }
        if (height > 0) {
            params.height = height;
            implParams.height = height;
        }
        container.setLayoutParams(params);
        impl.setLayoutParams(implParams);
        container.setTranslationY(popupInfo.offsetY);
    }

    /** Keeps its width within maxWidth; a match_parent content fills the room it has. */
    static class PopupContainer extends FrameLayout {
        int maxWidth;

        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = getChildCount() > 0 ? getChildAt(0).getLayoutParams() : null;
            super.onMeasure(adjust(widthMeasureSpec, maxWidth, lp != null && lp.width == LayoutParams.MATCH_PARENT),
                    adjust(heightMeasureSpec, 0, lp != null && lp.height == LayoutParams.MATCH_PARENT));
        }

        private static int adjust(int spec, int max, boolean fill) {
            int mode = MeasureSpec.getMode(spec);
            int size = MeasureSpec.getSize(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return max > 0 ? MeasureSpec.makeMeasureSpec(max, fill ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST) : spec;
            }
            if (max > 0 && size > max) {
                size = max;
            }
            return MeasureSpec.makeMeasureSpec(size, fill ? MeasureSpec.EXACTLY : mode);
        }
    }

    static int gravityOf(PopupInfo info, int fallback) {
        if (info.popupPosition == null) {
            return fallback;
        }
        switch (info.popupPosition) {
            case Left:
                return Gravity.START | Gravity.CENTER_VERTICAL;
            case Right:
                return Gravity.END | Gravity.CENTER_VERTICAL;
            case Bottom:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    /** Does nothing when already showing, destroyed, or without a live activity. */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null || activity.isFinishing() || activity.isDestroyed()
                || lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup host = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showing = true;
        shown = false;
        initPopupContent();
        if (!isCreated) {
            // Once only, so a background set in onCreate stays.
            setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        }
        host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        attachToHost(activity);
        if (!isCreated) {
            isCreated = true;
            onCreate();
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
                lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            }
        }
        if (showing) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
            handler.post(showTask);
        }
        return this;
    }

    /**
     * Unlike XPopup, which plays an exit animation first, this removes the view and runs onDismiss
     * before it returns. Code after dismiss() therefore already sees the popup gone.
     */
    public void dismiss() {
        handler.removeCallbacks(showTask);
        if (!showing) {
            return;
        }
        showing = false;
        View focused = findFocus();
        if (focused instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (lifecycleRegistry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** True from show() until dismiss(). */
    public boolean isShow() {
        return showing;
    }

    private void destroy() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        if (showing) {
            dismiss();
            if (popupInfo.isDestroyOnDismiss) {
                return;
            }
        }
        if (hostActivity instanceof LifecycleOwner) {
            ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(hostObserver);
        }
        hostActivity = null;
        if (isCreated) {
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
                lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            }
            onDestroy();
            lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /** Takes every touch (the activity below gets none); a tap outside the content may dismiss. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && shown && popupInfo.isDismissOnTouchOutside) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) {
                content.getHitRect(rect);
            }
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    private void attachToHost(Activity activity) {
        if (hostActivity != activity) {
            hostActivity = activity;
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
            }
        }
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.isDismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
    }

    private void focusOnShow() {
        EditText editText = popupInfo.autoFocusEditText ? findEditText(this) : null;
        if (editText != null) {
            editText.requestFocus();
            if (popupInfo.autoOpenSoftInput) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
