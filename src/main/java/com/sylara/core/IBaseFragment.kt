/*
 * Fragment close handling, with or without a result Bundle, each returning Boolean.
 */
package com.sylara.core

import android.os.Bundle

interface IBaseFragment {
    fun handleClose(): Boolean
    fun handleCloseWithResult(givenBundle: Bundle): Boolean
}
