package unnamed;

import android.view.View;

/** Hands a tap back to its binding with the source id, so one method routes the taps of several views. */
public final class ClickActionListener implements View.OnClickListener {
  private final ClickActionCallback listener;
  private final int sourceId;

  public ClickActionListener(ClickActionCallback listener, int sourceId) {
    this.listener = listener;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    // Passes the id given at construction, so one callback can tell the views apart without
    // comparing them.
    listener._internalCallbackOnClick(sourceId, view);
  }

  public interface ClickActionCallback {
    void _internalCallbackOnClick(int sourceId, View view);
  }
}
