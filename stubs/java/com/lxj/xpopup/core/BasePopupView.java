// Stand-in for com.lxj.xpopup.core.BasePopupView (XPopup, not served by any registry here): a popup that shows
// as a full-size layer over its activity (added to the activity's content FrameLayout), with the content
// container as its only child. show() builds the content on first use, then runs onCreate (once), and
// onShow on the next main-loop turn; dismiss() removes it and runs onDismiss; onDestroy runs after a
// dismiss when isDestroyOnDismiss is set, or when the activity is destroyed. It is a LifecycleOwner
// (CREATED after onCreate, RESUMED while shown, DESTROYED after onDestroy).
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

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    private enum Status { Showing, Show, Dismiss }

    /** The options set through XPopup.Builder (defaults when shown without one). */
    public PopupInfo popupInfo;

    /**
     * The separate dialog window a popup could live in. Popups here are drawn inside the activity's own
     * window, so this stays null and callers skip their window tweaks.
     */
    public Dialog dialog;

    private Status status = Status.Dismiss;
    private boolean isCreated;
    private final LifecycleRegistry lifecycleRegistry;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity hostActivity;
    private OnBackPressedCallback backCallback;
    private LifecycleEventObserver hostObserver;

    private final Runnable showTask = new Runnable() {
        @Override
        public void run() {
            if (status != Status.Showing) {
                return;
            }
            status = Status.Show;
            lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
            focusOnShow();
            onShow();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    // ------------------------------------------------------------------ what subclasses override

    /** The layout of the popup's content. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width/height of the content in px (0: no limit). */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    /** Fixed width/height of the content in px (0: the layout's own size). */
    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.popupWidth;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.popupHeight;
    }

    /**
     * Builds the content (on the first show) and applies its size and position; runs on every show, before
     * onCreate. The popup kinds put the inflated layout into their container here.
     */
    protected void initPopupContent() {
    }

    /** Runs once, after the content has been inflated and laid over the activity. */
    protected void onCreate() {
    }

    /** Runs each time the popup has appeared. */
    protected void onShow() {
    }

    /** Runs each time the popup has been closed. */
    protected void onDismiss() {
    }

    /** Runs once when the popup is destroyed. */
    protected void onDestroy() {
    }

    // ------------------------------------------------------------------ content access

    /** The container that holds the content (the popup's only child); null before the first show. */
    public View getPopupContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** The inflated content layout (getImplLayoutId), inside getPopupContentView(); null before the first show. */
    public View getPopupImplView() {
        View container = getPopupContentView();
        if (container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0) {
            return ((ViewGroup) container).getChildAt(0);
        }
        return null;
    }

    /** Inflates the content layout into container and adds it there; returns the layout's root. */
    View inflateImpl(ViewGroup container) {
        View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        container.addView(impl);
        return impl;
    }

    /** Applies max and fixed sizes to the container and the content in it. */
    void applyPopupSize(PopupContainer container, View impl) {
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        int popupWidth = getPopupWidth();
        int popupHeight = getPopupHeight();
        container.maxWidth = maxWidth;
        container.maxHeight = maxHeight;
        ViewGroup.LayoutParams params = container.getLayoutParams();
        ViewGroup.LayoutParams implParams = impl == null ? null : impl.getLayoutParams();
        if (popupWidth > 0) {
            int width = maxWidth > 0 ? Math.min(popupWidth, maxWidth) : popupWidth;
            params.width = width;
            if (implParams != null) {
                implParams.width = width;
            }
        }
        if (popupHeight > 0) {
            int height = maxHeight > 0 ? Math.min(popupHeight, maxHeight) : popupHeight;
            params.height = height;
            if (implParams != null) {
                implParams.height = height;
            }
        }
        container.setLayoutParams(params);
        if (impl != null && implParams != null) {
            impl.setLayoutParams(implParams);
        }
        container.setTranslationX(popupInfo.offsetX);
        container.setTranslationY(popupInfo.offsetY);
    }

    /**
     * A FrameLayout that keeps its measured size within maxWidth/maxHeight (when set) and lets a content layout
     * declared match_parent fill that room.
     */
    static class PopupContainer extends FrameLayout {
        int maxWidth;
        int maxHeight;

        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = getChildCount() > 0 ? getChildAt(0).getLayoutParams() : null;
            boolean fillWidth = lp != null && lp.width == ViewGroup.LayoutParams.MATCH_PARENT;
            boolean fillHeight = lp != null && lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
            super.onMeasure(adjust(widthMeasureSpec, maxWidth, fillWidth), adjust(heightMeasureSpec, maxHeight, fillHeight));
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
            if (fill && mode == MeasureSpec.AT_MOST) {
                mode = MeasureSpec.EXACTLY;
            }
            return MeasureSpec.makeMeasureSpec(size, mode);
        }
    }

    /** Adds a fresh container with the given gravity as the popup's child and inflates the content into it. */
    PopupContainer addContainer(int width, int gravity) {
        PopupContainer container = new PopupContainer(getContext());
        addView(container, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return container;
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
            case Top:
            default:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    // ------------------------------------------------------------------ show / dismiss

    /**
     * Shows the popup over the activity its context belongs to. Nothing happens when it is already showing,
     * when it was destroyed, or when there is no live activity.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        if (status != Status.Dismiss || lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        ViewGroup host = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (host == null) {
            return this;
        }
        status = Status.Showing;
        initPopupContent();
        if (!isCreated) {
            // Set once, so a background a subclass sets in onCreate stays for later shows.
            setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : Color.TRANSPARENT);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bringToFront();
        attachToHost(activity);
        if (!isCreated) {
            isCreated = true;
            onCreate();
            if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
                lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
            }
        }
        if (status == Status.Showing) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
            handler.post(showTask);
        }
        return this;
    }

    /** Closes the popup (if it is showing): removes it, runs onDismiss, then onDestroy when isDestroyOnDismiss. */
    public void dismiss() {
        handler.removeCallbacks(showTask);
        if (status == Status.Dismiss) {
            return;
        }
        status = Status.Dismiss;
        hideSoftInput();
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
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** True from show() until dismiss(). */
    public boolean isShow() {
        return status != Status.Dismiss;
    }

    public boolean isDismiss() {
        return status == Status.Dismiss;
    }

    /** Closes the popup if needed and runs onDestroy (once); a destroyed popup is not shown again. */
    public void destroy() {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        if (status != Status.Dismiss) {
            boolean destroyOnDismiss = popupInfo != null && popupInfo.isDestroyOnDismiss;
            dismiss();
            if (destroyOnDismiss) {
                return;
            }
        }
        if (hostActivity instanceof LifecycleOwner && hostObserver != null) {
            ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(hostObserver);
        }
        hostObserver = null;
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

    // ------------------------------------------------------------------ touches, back key, focus

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The popup covers the activity: touches outside the content never reach the views below.
        if (event.getAction() == MotionEvent.ACTION_UP && status == Status.Show) {
            View content = getPopupContentView();
            boolean inside = false;
            if (content != null) {
                Rect rect = new Rect();
                content.getHitRect(rect);
                inside = rect.contains((int) event.getX(), (int) event.getY());
            }
            if (!inside && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    private void attachToHost(Activity activity) {
        if (hostActivity != activity) {
            if (hostActivity instanceof LifecycleOwner && hostObserver != null) {
                ((LifecycleOwner) hostActivity).getLifecycle().removeObserver(hostObserver);
            }
            hostActivity = activity;
            if (activity instanceof LifecycleOwner) {
                hostObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        destroy();
                    }
                };
                ((LifecycleOwner) activity).getLifecycle().addObserver(hostObserver);
            }
        }
        if (activity instanceof ComponentActivity && backCallback == null) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // While the popup shows it takes the back press; it closes only when allowed to.
                    if (popupInfo == null || popupInfo.isDismissOnBackPressed) {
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
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } else if (popupInfo.isRequestFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    private void hideSoftInput() {
        View focused = findFocus();
        if (focused instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
