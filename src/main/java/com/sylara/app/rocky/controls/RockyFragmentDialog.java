/*
 * Chained setters configure the dialog before it is shown, and onCreateView reads the settings
 * once, hiding each part that is empty. getKey hashes the content, and show uses that hash as the
 * fragment tag. showDialog adds the fragment with a state-loss commit. onDismiss forwards to an
 * optional listener.
 */
package com.sylara.app.rocky.controls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

import java.util.Arrays;

/**
 * Message dialog: optional picture, title and description, and up to two buttons. The style picks
 * the kind: the default text dialog, 2 a picture dialog with two buttons, 3 a picture dialog with
 * only the right button. A button without a listener just closes the dialog.
 */
public class RockyFragmentDialog extends DialogFragment {
    /**
     * STYLE_TEXT hides any image, and STYLE_PICTURE_ONE_BUTTON hides the left button even when one
     * was set.
     */
    public static final int STYLE_TEXT = 1;
    public static final int STYLE_PICTURE = 2;
    public static final int STYLE_PICTURE_ONE_BUTTON = 3;

    /**
     * Fixed at construction; the no-argument constructor gives STYLE_TEXT.
     */
    private final int style;
    private String title;
    private String description;
    /**
     * These are resource ids, and 0 means unset, which hides the image or the button.
     */
    private int imageRes;
    private int leftTextRes;
    private int rightTextRes;
    private DialogInterface.OnClickListener leftListener;
    private DialogInterface.OnClickListener rightListener;
    private DialogInterface.OnDismissListener dismissListener;

    public RockyFragmentDialog() {
        this(STYLE_TEXT);
    }

    public RockyFragmentDialog(int style) {
        this.style = style;
    }

    public RockyFragmentDialog setTitle(int title) {
        // The string resource is resolved at once through Strings.getText, so only the text is
        // stored.
        return setTitle(Strings.getText(title));
    }

    public RockyFragmentDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RockyFragmentDialog setDescription(int description) {
        return setDescription(Strings.getText(description));
    }

    public RockyFragmentDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public RockyFragmentDialog setImage(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public RockyFragmentDialog setLeftButton(int text) {
        // Without a listener, a click on this button just dismisses the dialog.
        return setLeftButton(text, null);
    }

    public RockyFragmentDialog setLeftButton(int text, DialogInterface.OnClickListener listener) {
        leftTextRes = text;
        leftListener = listener;
        return this;
    }

    public RockyFragmentDialog setRightButton(int text) {
        return setRightButton(text, null);
    }

    public RockyFragmentDialog setRightButton(int text, DialogInterface.OnClickListener listener) {
        rightTextRes = text;
        rightListener = listener;
        return this;
    }

    public RockyFragmentDialog setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * Equal for dialogs with the same content, so one message is not stacked twice.
     */
    public int getKey() {
        // The style is part of the key, so dialogs with the same text but different styles get
        // different keys. Listeners are not part of the key.
        return Arrays.hashCode(new Object[]{style, title, description, imageRes, leftTextRes, rightTextRes});
    }

    public String getStringKey() {
        return String.valueOf(getKey());
    }

    public void show(FragmentManager manager) {
        // The tag is the content key, so an equal dialog can be looked up with getStringKey.
        show(manager, getStringKey());
    }

    /**
     * Shows even after the host saved its state, where show() would throw.
     */
    public void showDialog(FragmentManager manager, String tag) {
        // Unlike show(manager), the caller chooses the tag here.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the system title bar, because the layout has its own title view.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rocky_fragment_dialog, container, false);
        ImageView image = view.findViewById(R.id.image);
        // A picture shows only when an image id is set and the style is not STYLE_TEXT.
        if (imageRes != 0 && style != STYLE_TEXT) {
            image.setImageResource(imageRes);
        } else {
            image.setVisibility(View.GONE);
        }
        bindText(view.findViewById(R.id.title), title);
        bindText(view.findViewById(R.id.description), description);
        // Passing 0 for the one-button style makes bindButton hide the left button.
        bindButton(view.findViewById(R.id.left_button), style == STYLE_PICTURE_ONE_BUTTON ? 0 : leftTextRes, leftListener, DialogInterface.BUTTON_NEGATIVE);
        // The listener receives BUTTON_NEGATIVE from the left button and BUTTON_POSITIVE from the
        // right.
        bindButton(view.findViewById(R.id.right_button), rightTextRes, rightListener, DialogInterface.BUTTON_POSITIVE);
        return view;
    }

    private static void bindText(TextView view, String text) {
        view.setText(text);
        // Text that Strings.hasValue rejects hides the view.
        view.setVisibility(Strings.hasValue(text) ? View.VISIBLE : View.GONE);
    }

    private void bindButton(Button button, int text, DialogInterface.OnClickListener listener, int which) {
        if (text == 0) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                // A listener gets the dialog and the button constant and must dismiss the dialog
                // itself; otherwise the dialog stays open.
                listener.onClick(getDialog(), which);
            } else {
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener runs after the fragment's own dismissal handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
