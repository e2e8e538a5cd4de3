package com.sylara.app.rocky.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * Fills a RockyCustomDialog: bind gets the dialog's root with the title, buttons and content
 * container already set in the fields; the hooks run when it shows and on the button clicks.
 */
public abstract class RockyCustomDialogBinder {
    protected ViewGroup viewContainer;
    protected TextView titleTextView;
    protected Button leftButton;
    protected Button rightButton;
    RockyCustomDialog dialog;

    public abstract void bind(View root);

    protected void onShow() {
    }

    protected void onLeftButtonClick() {
        dismiss();
    }

    protected void onRightButtonClick() {
        dismiss();
    }

    protected void dismiss() {
        dialog.dismiss();
    }
}
