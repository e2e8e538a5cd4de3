/*
 * Shows the dialog using its own class's simple name as the fragment tag.
 */
package com.sylara.app.ui.common;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment{

    public void show(FragmentManager manager) {
        super.show(manager, getClass().getSimpleName());
    }
}
