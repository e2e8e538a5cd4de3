/*
 * Carries a Fragment subclass in the public final pageClass field, which has no getter, and is
 * posted on the UI bus.
 */
package com.sylara.app.events.ui;

import androidx.fragment.app.Fragment;

import com.sylara.app.events.base.UIEvent;

public class ShowPageEvent extends UIEvent {

    public final Class<? extends Fragment> pageClass;

    public ShowPageEvent(Class<? extends Fragment> pageClass) {
        this.pageClass = pageClass;
    }
}
