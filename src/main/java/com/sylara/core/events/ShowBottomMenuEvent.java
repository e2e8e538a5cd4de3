/*
 * UI event describing a bottom menu: its options, title, cancel and destructive entry indexes, and
 * a React Native bridge Callback.
 */
package com.sylara.core.events;

import com.facebook.react.bridge.Callback;

import java.util.ArrayList;

public class ShowBottomMenuEvent extends UIEvent {

    public final ArrayList<Object> options;
    public final String title;
    public final Integer cancelIndex;
    public final Integer destructiveIndex;
    public final Callback callback;

    /**
     * Both indexes are boxed Integers, so either may be null; the options list is stored by
     * reference and is not copied.
     */
    public ShowBottomMenuEvent(
                               ArrayList<Object> options,
                               String title,
                               Integer cancelIndex,
                               Integer destructiveIndex,
                               Callback callback ){
        this.options = options;
        this.title = title;
        this.cancelIndex = cancelIndex;
        this.destructiveIndex = destructiveIndex;
        this.callback = callback;
    }
}
