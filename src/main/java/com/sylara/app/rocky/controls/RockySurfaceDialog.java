/*
 * Shows full-screen modal dialogs of two kinds: a splash with an image, a message and a dismiss
 * button, and a photo loaded from a URL. The static helpers build a dialog for one Type. Its
 * constructor inflates the matching layout, binds the views, makes a tap dismiss the dialog, and
 * sets up a titleless, heavily dimmed window. The show methods then fill the views and display the
 * dialog.
 */
package com.sylara.app.rocky.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.sylara.app.R;
import com.sylara.app.rocky.Device;
import com.squareup.picasso.Picasso;

public class RockySurfaceDialog extends Dialog {
    @InjectView(R.id.image) ImageView imageView;
    @InjectView(R.id.text) @Optional TextView titleTextView;
    @InjectView(R.id.button) @Optional Button button;

    /**
     * Any dismissal, including the one from the OK button, reaches the caller through the given
     * listener.
     */
    public static void showChatAccessGrantedScreen(Context context, DialogInterface.OnDismissListener onDismissListener) {
        RockySurfaceDialog dialog = new RockySurfaceDialog(context, Type.Splash);
        dialog.setOnDismissListener(onDismissListener);
        dialog.showSplashScreen(R.string.splash_chat_access_granted, R.drawable.message_bubble_icon, R.string.splash_ok_great);
    }

    public static void showPhotoScreen(Context context, String url) {
        RockySurfaceDialog dialog = new RockySurfaceDialog(context, Type.Photo);
        dialog.showPhotoScreen(url);
    }

    public RockySurfaceDialog(Context context, Type type) {
        super(context);
        init(context, type);
    }

    /**
     * Runs from the constructor, before any show method: it picks the layout, binds views, wires
     * dismissal and sets the content.
     */
    private void init(Context context, Type type) {
        View view;

        switch (type) {
            case Splash:
                view = getLayoutInflater().inflate(R.layout.splash_screen_dialog, null, false);
                break;
            case Photo:
                view = getLayoutInflater().inflate(R.layout.splash_screen_photo, null, false);
                break;
            default:
                return;
        }

        // Binding must follow inflation so the fields refer to views in this layout. The text and
        // button stay null when the layout lacks them, hence the null check below.
        ButterKnife.inject(this, view);
        if (null != button) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Sizes the photo to the full screen width and height reported by Device, so the image
        // fills the dialog instead of keeping its own size.
        if (type == Type.Photo) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
            		Device.getScreenWidth(), Device.getScreenHeight()));
            // Tapping anywhere on the photo closes the dialog
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // The no-title feature has to be requested before setContentView, or Android throws. A dim
        // amount of 0.9 darkens nearly everything behind the dialog.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.empty));
        this.getWindow().setDimAmount(0.9f);
        this.setContentView(view);
        this.setTitle(null);
    }

    /**
     * Takes string and drawable resource ids. It uses the text and button views without null
     * checks, so it only works with the splash layout, which contains both.
     */
    private void showSplashScreen(int text, int image, int button) {
        imageView.setImageResource(image);
        titleTextView.setText(text);
        this.button.setText(button);
        show();
    }

    /**
     * Picasso loads the image asynchronously, so the dialog can appear before the photo arrives.
     */
    public void showPhotoScreen(String url) {
        Picasso.with(getContext()).load(url).into(imageView);
        show();
    }

    enum Type { Splash, Photo };
}
