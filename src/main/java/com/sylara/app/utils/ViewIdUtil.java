package com.sylara.app.utils;

import android.view.View;

public class ViewIdUtil {

    /**
     * Gives the view an id of its own from core's generator, which stays clear of aapt's ids.
     */
    public static void generateIdFor(View view) {
        view.setId(com.sylara.core.utils.ViewIdUtil.generateId());
    }
}
