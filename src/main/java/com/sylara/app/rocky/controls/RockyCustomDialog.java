/*
 * The dialog owns the layout and the binder fills it. setBinder links the two both ways, and
 * onCreateView hands the title, container and buttons to the binder before calling its bind. Show
 * and button events are forwarded to the binder's hooks. setBinder must come before the dialog is
 * shown, since both create callbacks use the binder.
 */
package com.sylara.app.rocky.controls;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.sylara.app.R;

/**
 * Dialog with a title, a content area and two buttons, all filled and handled by its binder.
 */
public class RockyCustomDialog extends DialogFragment {
    private RockyCustomDialogBinder binder;

    public RockyCustomDialog setBinder(RockyCustomDialogBinder binder) {
        this.binder = binder;
        // This back-reference lets the binder's dismiss close this dialog.
        binder.dialog = this;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnShowListener(d -> binder.onShow());
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rocky_custom_dialog, container, false);
        binder.titleTextView = root.findViewById(R.id.title);
        binder.viewContainer = root.findViewById(R.id.view_container);
        binder.leftButton = root.findViewById(R.id.left_button);
        binder.rightButton = root.findViewById(R.id.right_button);
        binder.leftButton.setOnClickListener(v -> binder.onLeftButtonClick());
        binder.rightButton.setOnClickListener(v -> binder.onRightButtonClick());
        // bind runs last, so the binder's view fields are already set when it fills the content.
        binder.bind(root);
        return root;
    }
}
