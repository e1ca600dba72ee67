package unnamed;

import android.view.View;

/**
 * A click listener that the binding classes create once per clickable view of a layout. A tap is
 * handed back to the owning binding together with the source id given here, so one binding can
 * route the taps of several views through a single method, reading its handler variable at tap
 * time.
 */
public final class ClickActionListener implements View.OnClickListener {
  final ClickActionCallback mListener;

  final int mSourceId;

  public ClickActionListener(ClickActionCallback listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onClick(View callbackArg_0) {
    mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
  }

  public interface ClickActionCallback {
    void _internalCallbackOnClick(int sourceId, View callbackArg_0);
  }
}
