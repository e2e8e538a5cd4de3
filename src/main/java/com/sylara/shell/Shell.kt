/*
 * Turns navigation requests into NavigationEvents for getNavigationHandler(). navigate lets the
 * interceptor take over requests that are not dismiss or back. It works out status bar and
 * background styling from nativeProps, and packs the module name, global props, state and screen
 * id into the event's args. onNavigationEvent builds a NavigationConfig from a bundle and sends
 * present, push and open-tab transitions to the React Native app, and every other transition to
 * navigate. Creating a Shell stores it in the companion's current, so current refers to the most
 * recently created instance.
 */
package com.sylara.shell

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import com.sylara.app.R
import com.sylara.core.AppBridge
import com.sylara.core.NavigationConfig
import com.sylara.core.Transition
import com.sylara.core.bundleconverter.toBundle
import com.sylara.core.bundleconverter.toJsonObject
import com.sylara.core.models.UserExperience
import com.sylara.core.models.UserProfileType
import com.sylara.core.utils.bundleOf
import com.sylara.shell.model.GlobalProps
import com.sylara.shell.model.TabProp
import com.sylara.shell.ui.fragments.TabHostFragment
import com.sylara.ui.events.NavigationEvent
import com.sylara.ui.events.UpdateCountersEvent
import com.sylara.ui.navigation.getNavigationHandler
import com.sylara.ui.navigation.ScreenMapper

class Shell(
  val activity: Activity,
  externalScreenMap: Map<String, String>,
  val tabBarConfig: Map<String, List<TabProp>>,
  private val navigationInterceptor: ShellNavigationInterceptorInterface,
  val globalProps: GlobalProps
) {
  val screenMapper = ScreenMapper(externalScreenMap)
  val rootFragmentClass = TabHostFragment::class.java

  init {
    // Each new Shell replaces the previous one; reading current before any Shell is created
    // throws, because it is lateinit.
    current = this
  }

  fun navigate(transition: Transition, screenId: String, state: Bundle) =
    navigate(NavigationConfig(transition, screenId, state))

  fun navigate(navigationConfig: NavigationConfig) {
    val screenId = navigationConfig.screenId
    val transition = navigationConfig.transition
    val state = navigationConfig.state
    val nativeProps = navigationConfig.nativeProps
    val moduleName = nativeProps?.getString(NativePropsKeys.moduleName) ?: "AppDefault"

    // For any transition other than DISMISS or BACK, a null screenId ends the call, and so does an
    // interceptor that returns true. DISMISS and BACK skip the interceptor and may carry a null
    // screenId.
    if (transition !== Transition.DISMISS && transition !== Transition.BACK &&
      (screenId == null || navigationInterceptor.handle(screenId, state))) {
      return
    }

    val event = NavigationEvent(transition ?: Transition.PRESENT)
      .withScreenId(screenId)

    var statusBarColor: String = activity.resources.getString(R.color.statusBarDefault)
    var backgroundColor = Color.WHITE
    var statusBarStyle = "default"
    // Left without an initializer so that each branch below assigns it exactly once; it defaults
    // to true whenever nativeProps does not set it.
    val isAdjustableByKeyboard: Boolean

    if (screenId != null) {
      // The target is read from ScreenMapper.current, not from this instance's screenMapper.
      val target = ScreenMapper.current["react_native"]
      event.withTarget(target)

      if (nativeProps != null) {
        // The status bar color and the "dark" style change only when the statusBar prop equals
        // STATUS_BAR_STYLE_DARK; otherwise the defaults above stay.
        if (nativeProps.getString(NativePropsKeys.statusBar) == STATUS_BAR_STYLE_DARK) {
          statusBarColor = nativeProps.getString(
            NativePropsKeys.statusBarColor,
            activity.resources.getString(R.color.statusBarDark)
          )
          statusBarStyle = "dark"
        }
        isAdjustableByKeyboard = nativeProps.getBoolean(IS_ADJUSTABLE_BY_KEYBOARD, true)

        val transitionParams = nativeProps.getBundle(NativePropsKeys.transitionParams)
        val backgroundColorString = transitionParams?.getString(NativePropsKeys.transitionParams_backgroundColor)

        // A 9 character color is "#RRGGBBAA"; Color.parseColor expects "#AARRGGBB"
        backgroundColor = if (backgroundColorString.isNullOrEmpty()) {
          Color.WHITE
        } else if (backgroundColorString.length == 9) {
          // Example: "#FF000080" becomes "#80FF0000", which is red at about half opacity.
          Color.parseColor("#" + backgroundColorString.substring(7) + backgroundColorString.substring(1, 7))
        } else {
          Color.parseColor(backgroundColorString)
        }
      } else {
        isAdjustableByKeyboard = true
      }

      val bundle = Bundle()
      bundle.putString(MODULE_NAME_KEY, moduleName)
      val props = Bundle()
      // Global props are copied in first, so the _navigation and _screenId entries added below
      // overwrite any global prop that uses the same key.
      props.putAll(globalProps.toJsonObject().toBundle())
      val navigation = Bundle()
      navigation.putBoolean(IS_PRESENTED_KEY, false)
      navigation.putBundle(STATE_KEY, state)
      props.putBundle(_NAVIGATION_KEY, navigation)
      props.putString(_SCREEN_ID_KEY, screenId)
      bundle.putBundle(PROPS_KEY, props)

      event.withArgs(bundle)
      // The event is marked animated only when a screen id is present.
      event.animated()
    } else {
      isAdjustableByKeyboard = true
    }

    // Styling args are added on every path, including dismiss and back without a screen.
    event.withArgs(
      bundleOf(
        "statusBarColor" to statusBarColor,
        "statusBarStyle" to statusBarStyle,
        "isAdjustableByKeyboard" to isAdjustableByKeyboard,
        "transitionParams" to bundleOf("backgroundColor" to backgroundColor)
      )
    )
    event.withArgs(bundleOf(SCREEN_ID_KEY to screenId))
    getNavigationHandler().handle(event)
  }

  fun onNavigationEvent(givenProps: Bundle) {
    val transitionString = givenProps.getString(TRANSITION_KEY) ?: Transition.PRESENT.toString()
    // If fromString returns null, the when below falls back to PRESENT, but config still carries
    // the raw result of fromString as its transition.
    val transition = Transition.fromString(transitionString) ?: Transition.PRESENT
    val userType = UserProfileType.from(givenProps.getString(PREDEFINED_PROFILE_KEY))
    val userExperience = UserExperience.from(userType)
    val config = NavigationConfig(
      Transition.fromString(transitionString),
      givenProps.getString(SCREEN_ID_KEY),
      givenProps.getBundle(STATE_KEY),
      userExperience,
      givenProps.getBundle("nativeProps")
    )

    when (transition) {
      Transition.PRESENT, Transition.PUSH, Transition.OPEN_TAB -> {
        AppBridge.reactNativeApp.openScreen(config)
      }
      else -> navigate(config)
    }
  }

  fun handleUpdateCounters(eventName: String, givenProps: Bundle): Boolean {
    // A missing or null tab yields "", so the !! below never fails for that reason.
    val tab = givenProps.getString(TAB_KEY, "")
    // Read as any number and truncated: 3.9 gives 3 (a whole count arrives as a Long). A missing
    // value gives 0.
    val value = ((givenProps.get(VALUE_KEY) as? Number)?.toDouble() ?: 0.0).toInt()
    // A missing flag reads as false.
    val shouldUpdateApplicationAppBadge = givenProps.getBoolean(SHOULD_UPDATE_APPLICATION_APP_BADGE)
    val counterEvent = UpdateCountersEvent(tab!!, value, shouldUpdateApplicationAppBadge)
    getNavigationHandler().handleUpdateCounter(counterEvent)
    // Always reports the event as handled.
    return true
  }

  companion object {
    lateinit var current: Shell

    internal const val MODULE_NAME_KEY = "module"

    internal const val STATE_KEY = "state"
    internal const val _NAVIGATION_KEY = "_navigation"
    internal const val _SCREEN_ID_KEY = "_screenId"

    internal const val IS_PRESENTED_KEY = "isPresented"

    const val TRANSITION_KEY = "transition"
    const val SCREEN_ID_KEY = "screenId"
    const val PROPS_KEY = "props"

    internal const val IS_ADJUSTABLE_BY_KEYBOARD = "isAdjustableByKeyboard"
    /**
     * Compared against the nativeProps statusBar value to choose the dark styling path in
     * navigate.
     */
    internal const val STATUS_BAR_STYLE_DARK = "light"
    internal const val PREDEFINED_PROFILE_KEY = "predefinedProfile"
    private val TAB_KEY = "tab"
    private val VALUE_KEY = "value"
    private val SHOULD_UPDATE_APPLICATION_APP_BADGE = "shouldUpdateApplicationAppBadge"

    /**
     * Keys read from the nativeProps bundle in navigate.
     */
    open class NativePropsKeys {
      companion object {
        // The React Native module name param key
        internal const val moduleName = "moduleName"

        // The status bar style
        internal const val statusBar = "statusBar"

        // The status bar color
        internal const val statusBarColor = "statusBarColor"

        /**
         * Names a nested bundle; backgroundColor is read from inside that bundle, not from
         * nativeProps itself.
         */
        internal const val transitionParams = "transitionParams"
        internal const val transitionParams_backgroundColor = "backgroundColor"
      }
    }
  }
}
