/*
 * Implements IAppBridge with empty init and close, so creating or closing it starts and stops
 * nothing.
 */
package com.sylara.app

import com.sylara.core.IAppBridge

class JSAppBridge(): IAppBridge {
    override fun close() {
    }

    override fun init() {
    }
}
