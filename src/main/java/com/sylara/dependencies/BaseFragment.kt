/*
 * Fragment base that makes subclasses handle closing, either plainly or with a result Bundle.
 */
package com.sylara.dependencies

import android.os.Bundle

import androidx.fragment.app.Fragment

abstract class BaseFragment @JvmOverloads constructor() : Fragment() {
	abstract fun handleClose(): Boolean
	abstract fun handleCloseWithResult(data: Bundle): Boolean
}
