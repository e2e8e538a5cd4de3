package com.sylara.core.react

import android.content.Context
import android.util.AttributeSet
import com.facebook.react.ReactRootView

/**
 * The React root view that layouts declare (found by the tag "react_view").
 */
class ReactView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ReactRootView(context, attrs)
