/*
 * Adapts Android's TextWatcher into a chainable builder, so callers register only the callbacks
 * they need. Each setter stores one handler and returns the same watcher, and setting a handler
 * again replaces the earlier one. Each TextWatcher callback forwards to its handler only if one
 * was set, and otherwise does nothing.
 */
package com.sylara.core.utils

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

class JTTextWatcher:TextWatcher {

    private var mBeforeTextChanged:BeforeTextChanged? = null
    private var mOnTextChanged:OnTextChanged? = null
    private var mAfterTextChanged:((String) -> Unit)? = null

    override fun afterTextChanged(s: Editable) {
        mAfterTextChanged?.invoke(if (!TextUtils.isEmpty(s)) s.toString() else "")
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        mBeforeTextChanged?.beforeTextChanged(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        mOnTextChanged?.onTextChanged(s, start, before, count)
    }

    fun before(before:BeforeTextChanged):JTTextWatcher {
        mBeforeTextChanged = before
        return this
    }

    fun on(on:OnTextChanged):JTTextWatcher {
        mOnTextChanged = on
        return this
    }

    /**
     * The after handler gets plain String text rather than the Editable, so it cannot change the
     * field's content through this callback.
     */
    fun after(after:(String) -> Unit):JTTextWatcher {
        mAfterTextChanged = after
        return this
    }

    interface BeforeTextChanged {
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
    }

    interface OnTextChanged {
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    }

}
