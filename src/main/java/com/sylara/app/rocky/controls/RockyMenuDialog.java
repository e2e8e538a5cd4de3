/*
 * Options are added in order as full-width buttons. A click records the option's code and tells
 * the listener, which may then call switchToTextMode. Submit and cancel only notify the listener,
 * and no button here dismisses the dialog. switchToButtonMode clears the text and the selection;
 * the constructor calls it so that the options show first.
 */
package com.sylara.app.rocky.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylara.app.R;

/**
 * Menu of options, one button each, with a cancel button. An option can switch the dialog to text
 * mode, where the user types a text and submits it; the chosen option stays selected until the
 * dialog goes back to button mode.
 */
public class RockyMenuDialog extends Dialog {
    /**
     * Integer.MIN_VALUE marks no selection, so option codes must not use that value.
     */
    private static final int NO_OPTION = Integer.MIN_VALUE;

    private final LinearLayout optionsLayout;
    private final EditText textEdit;
    private final Button submitButton;
    private RockyMenuDialogClickListener listener;
    /**
     * Set by an option click and cleared only by switchToButtonMode; switchToTextMode keeps it.
     */
    private int selectedOptionCode = NO_OPTION;

    public RockyMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rocky_menu_dialog);
        optionsLayout = findViewById(R.id.options_layout);
        textEdit = findViewById(R.id.text_edit);
        submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(v -> {
            // The listener is optional; with none set, submit and cancel do nothing.
            if (listener != null) listener.onSubmitSelected(this);
        });
        findViewById(R.id.cancel_button).setOnClickListener(v -> {
            if (listener != null) listener.onCancelSelected(this);
        });
        switchToButtonMode();
    }

    public RockyMenuDialog addOptions(RockyMenuInterface... options) {
        for (RockyMenuInterface option : options) {
            Button button = new Button(getContext());
            button.setText(option.getText());
            button.setOnClickListener(v -> {
                // The code is recorded before the listener runs, so the listener can already read
                // getSelectedOptionCode.
                selectedOptionCode = option.getCode();
                if (listener != null) listener.onOptionSelected(this, option.getCode());
            });
            optionsLayout.addView(button, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public RockyMenuDialog setListener(RockyMenuDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void switchToTextMode() {
        optionsLayout.setVisibility(View.GONE);
        textEdit.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        textEdit.requestFocus();
    }

    public void switchToButtonMode() {
        selectedOptionCode = NO_OPTION;
        textEdit.setText("");
        textEdit.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
    }

    public int getSelectedOptionCode() {
        return selectedOptionCode;
    }

    /**
     * False before any option click and after a return to button mode.
     */
    public boolean hasSelectedOptionCode() {
        return selectedOptionCode != NO_OPTION;
    }

    public String getText() {
        return textEdit.getText().toString();
    }

    /**
     * getCode identifies the option to the listener, and getText is its button label.
     */
    public interface RockyMenuInterface {
        int getCode();

        String getText();
    }

    public interface RockyMenuDialogClickListener {
        void onOptionSelected(RockyMenuDialog dialog, int code);

        void onSubmitSelected(RockyMenuDialog dialog);

        void onCancelSelected(RockyMenuDialog dialog);
    }
}
