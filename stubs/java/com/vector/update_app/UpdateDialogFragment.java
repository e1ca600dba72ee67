// Stand-in for com.vector.update_app.UpdateDialogFragment (the update_app library, not served by any registry
// here): only the process-wide "an update dialog is showing" flag that the code reads and resets.
package com.vector.update_app;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class UpdateDialogFragment extends DialogFragment {

    /** True while an update dialog is on screen. */
    public static boolean isShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
    }
}
