/*
 * Adapts TextWatcher to three optional callbacks set through chained before, on and after calls;
 * each event forwards its arguments unchanged to the matching callback, or does nothing when that
 * callback is unset.
 */
package com.sylara.app.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class JTTextWatcher implements TextWatcher {

    private BeforeTextChanged mBeforeTextChanged;
    private OnTextChanged mOnTextChanged;
    private AfterTextChanged mAfterTextChanged;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mBeforeTextChanged != null) {
            mBeforeTextChanged.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mOnTextChanged != null) {
            mOnTextChanged.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mAfterTextChanged != null) {
            mAfterTextChanged.afterTextChanged(s);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    /**
     * Each setter replaces any earlier callback of its kind and returns this for chaining; passing
     * null turns that event off again.
     */
    public JTTextWatcher before(BeforeTextChanged before) {
        this.mBeforeTextChanged = before;
        return this;
    }

    public JTTextWatcher on(OnTextChanged on) {
        this.mOnTextChanged = on;
        return this;
    }

    public JTTextWatcher after(AfterTextChanged after) {
        this.mAfterTextChanged = after;
        return this;
    }
}
