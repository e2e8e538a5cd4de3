package com.sylara.core.ui.dialogs.crouton;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A crouton (a view shown over the top of a container) on the Crouton library, with its view
 * public so that the dialogs package can animate it out.
 */
public final class Crouton {
    private final de.keyboardsurfer.android.widget.crouton.Crouton crouton;
    private final View view;

    private Crouton(de.keyboardsurfer.android.widget.crouton.Crouton crouton, View view) {
        this.crouton = crouton;
        this.view = view;
    }

    public static Crouton make(Activity activity, View customView, ViewGroup viewGroup) {
        return new Crouton(de.keyboardsurfer.android.widget.crouton.Crouton.make(activity, customView, viewGroup), customView);
    }

    public Crouton setConfiguration(Configuration configuration) {
        crouton.setConfiguration(configuration.configuration);
        return this;
    }

    public void show() {
        crouton.show();
    }

    public void hide() {
        crouton.hide();
    }

    public View getView() {
        return view;
    }
}
