package com.sylara.app.rocky.controls;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

/**
 * Bottom-anchored picker with two option buttons and a cancel button, drawn without dimming.
 * Register cancel callbacks through setRockyCancelListener, because setOnCancelListener throws.
 */
public class RockyDialog extends Dialog {

    /**
     * This class's click handlers only ever report First or Second.
     */
    public enum Option {
        First, 		    // Choice #1
        Second,		    // Choice #2
        Third,          // Choice #3
        Fourth          // Choice #4
    }

    @InjectView(R.id.cancel_button) Button cancelButton;
    @InjectView(R.id.choice_one_button) Button choiceOne;
    @InjectView(R.id.choice_two_button) Button choiceTwo;

    protected OnCancelListener cancelClickListener;
    protected OnOptionClickListener optionClickListener;

    public RockyDialog(Context context){
        this(context, false);
    }

    public RockyDialog(Context context, boolean showTitle) {
        super(context);

        // Do NOT show the title by default
        if(!showTitle)
            requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must follow requestWindowFeature, since a window feature can't be requested once content
        // is set. It runs while a subclass is still being constructed, so an override sees its own
        // fields before their initializers have run.
        updateContenView();

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Always place the dialog at the bottom
        wlp.gravity = Gravity.BOTTOM;
        // Remove the dimming
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // The changed gravity and flags take effect only once they are written back here.
        window.setAttributes(wlp);

        // Goes to super because this class's setOnCancelListener throws. The handler dismisses
        // first and then notifies the user's listener.
        super.setOnCancelListener(dialogInterface -> {
            dialogInterface.dismiss();

            // Notify user's callback
            if(cancelClickListener != null) {
                cancelClickListener.onCancel(dialogInterface);
            }
        });

        setTitle(null);
    }

    /**
     * Derived dialogs should override this method to set up their content view
     */
    protected void updateContenView() {
        // The buttons are null until this inject runs, and setOptions below relies on them.
        setContentView(R.layout.dialog_two_choice_picker);
        ButterKnife.inject(this);

        setOptions(R.string.inappropriate_content, R.string.violates_terms);
    }

    /**
     * Neither this nor the next constructor sets a content view, injects the buttons or installs
     * the internal cancel handler.
     */
    public RockyDialog(Context context, int theme) {
        super(context, theme);
    }

    public RockyDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Sets the texts of options
     * @param choiceOne - the text of the first option
     * @param choiceTwo - the text of the second option
     * @param cancel - the text of the cancel button
     * @return - this dialog
     */
    public RockyDialog setOptions(String choiceOne, String choiceTwo, String cancel) {

        // Needs the buttons already injected by updateContenView.
        this.choiceOne.setText(choiceOne);
        this.choiceTwo.setText(choiceTwo);
        cancelButton.setText(cancel);
        return this;
    }
    /**
     * The cancel button gets the R.string.cancel text.
     */
    public RockyDialog setOptions(int choiceOne, int choiceTwo) {
        return setOptions(Strings.getText(choiceOne), Strings.getText(choiceTwo),
                Strings.getText(R.string.cancel));
    }
    public RockyDialog setOptions(int choiceOne, int choiceTwo, int cancel) {
        return setOptions(Strings.getText(choiceOne), Strings.getText(choiceTwo),
                Strings.getText(cancel));
    }

    /**
     * The handler set in the constructor calls this listener for any cancel, for example a back
     * press, not only for the cancel button.
     */
    public RockyDialog setRockyCancelListener(OnCancelListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    /**
     * Registers a callback to be invoked when one of the options is clicked.
     * @return - the options dialog
     */
    public RockyDialog setRockyOptionListener(OnOptionClickListener listener) {
        this.optionClickListener = listener;
        return this;
    }

    /**
     * Use {@link RockyDialog#setRockyCancelListener} method
     */
    @Deprecated
    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        throw new UnsupportedOperationException("Use setRockyCancelListener");
    }

    /**
     * A null listener only skips the callback; the dialog is cancelled either way.
     */
    @OnClick(R.id.cancel_button) void onCancelClick() {
        cancel();
    }

    /**
     * Choice clicks leave the dialog open, so the listener must close it if needed.
     */
    @OnClick(R.id.choice_one_button) void onChoiceOneClick() {
        if(optionClickListener != null)
            optionClickListener.onOptionSelected(Option.First);
    }
    @OnClick(R.id.choice_two_button) void onChoiceTwoClick() {
        if(optionClickListener != null)
            optionClickListener.onOptionSelected(Option.Second);
    }

    /**
     * Interface definition for a callback to be invoked when option button is clicked
     */
    public interface OnOptionClickListener {
        /**
         * Called when a option has been clicked
         * @param option - the option that was clicked
         */
        void onOptionSelected(Option option);
    }
}
