package com.sylara.app.rocky.controls;

import android.app.Activity;
import android.view.ViewGroup;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Croutons of the older screens: a message on a coloured bar at the top of the given view group.
 */
public class RockyCrouton {
    public static Crouton getCroutonFor(String title, int colorRes, Activity activity, ViewGroup viewGroup) {
        Style style = new Style.Builder().setBackgroundColor(colorRes).build();
        return Crouton.makeText(activity, title, style, viewGroup);
    }
}
