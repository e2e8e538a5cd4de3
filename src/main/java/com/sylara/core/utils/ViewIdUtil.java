package com.sylara.core.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdUtil {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in {@link android.view.View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateId() {

        int result, newValue;
        // The compare-and-set loop gives concurrent callers distinct ids without a lock.
        do {
            result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
        } while (!sNextGeneratedId.compareAndSet(result, newValue));
        // Returns the value before the step: the first call gives 1, and 0x00FFFFFF is followed by
        // 1.
        return result;
    }
}
