// Stand-in for com.vector.update_app.UpdateDialogFragment (update_app, not served here): only the process-wide
// "an update dialog is showing" flag the code resets.
package com.vector.update_app;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class UpdateDialogFragment extends DialogFragment {

    public static boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShow = false;
    }
}
