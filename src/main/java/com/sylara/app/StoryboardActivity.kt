/*
 * Hosts the React Native "Storybook" application inside the view tagged "react_view" in
 * activity_storyboard, and forwards this activity's lifecycle to reactInstanceManager. onCreate
 * must set the layout before looking up the tagged view, and must start the React application
 * after that. Resume, pause, destroy, new intents, activity results and back presses are each
 * passed to the same instance manager after the framework's own handling.
 */
package com.sylara.app

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.facebook.react.ReactActivity
import com.sylara.core.react.ReactView

class StoryboardActivity : ReactActivity() {
    private var reactView: ReactView? = null

    /**
     * React's default back handling finishes the activity; calling onBackPressed here would hand
     * the press back to React again, without end.
     */
    override fun invokeDefaultOnBackPressed() {
        finish()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_storyboard)

        // The lookup starts from the window's root view, so the tagged ReactView may sit anywhere
        // in the inflated layout. If no view carries the tag, reactView stays null and the !!
        // below throws.
        reactView =
            findViewById<View>(android.R.id.content).rootView.findViewWithTag("react_view")

        // The null argument means no initial props are passed to the "Storybook" component.
        reactView!!.startReactApplication(reactInstanceManager, "Storybook", null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        reactInstanceManager.onNewIntent(intent)
    }

    /**
     * React hears the press; back always finishes this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reactInstanceManager.onBackPressed()
        finish()
    }

    override fun onResume() {
        super.onResume()

        reactInstanceManager.onHostResume(this, this)
    }

    override fun onPause() {
        super.onPause()

        reactInstanceManager.onHostPause(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        reactInstanceManager.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()

        reactInstanceManager.onHostDestroy(this)
    }
}
