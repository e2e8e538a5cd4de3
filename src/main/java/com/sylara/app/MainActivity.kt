package com.sylara.app

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sylara.app.androidservices.UpdateService
import com.sylara.app.androidservices.UpdatesCountIntentService
import com.sylara.app.data.common.DeeplinkData
import com.sylara.app.deeplinks.BranchIntentHandler
import com.sylara.app.deeplinks.FacebookIntentHandler
import com.sylara.app.deeplinks.FirebaseIntentHandler
import com.sylara.app.deeplinks.LinkedInDeeplink
import com.sylara.app.deeplinks.PlainDeeplink
import com.sylara.app.deeplinks.PushLink
import com.sylara.app.data.purchases.GooglePlayUtil
import com.sylara.app.events.AuthorizationEvent
import com.sylara.app.events.ui.ConnectionErrorEvent
import com.sylara.app.events.ui.LogoutEvent
import com.sylara.app.events.ui.ServerErrorEvent
import com.sylara.app.events.ui.ShowPageEvent
import com.sylara.app.pubnub.MessageType
import com.sylara.app.react.JTReactActivity
import com.sylara.app.ui.common.BaseFragment
import com.sylara.app.ui.common.ErrorNotificator
import com.sylara.app.ui.common.JSJobProfileFragment
import com.sylara.app.ui.common.JTTimer
import com.sylara.app.ui.employer.AuthorizeDialog
import com.sylara.app.ui.employer.EMChatRoomsFragment
import com.sylara.app.ui.employer.EMJobsFragment
import com.sylara.app.ui.employer.EMJobseekerPreviewFragment
import com.sylara.app.ui.jobseeker.JSApplicationsFragment
import com.sylara.app.ui.jobseeker.JSChatRoomsFragment
import com.sylara.app.ui.navigation.RouterTransaction
import com.sylara.app.ui.profile.JSCompanyProfileFragment
import com.sylara.core.AppBridge
import com.sylara.core.ReactDataEventKeys
import com.sylara.core.SsoData
import com.sylara.core.events.AppLaunchEvent
import com.sylara.core.events.CroutonShowEvent
import com.sylara.core.events.LaunchAppEvent
import com.sylara.core.events.LaunchAppViaSsoEvent
import com.sylara.core.events.ReloadAppEvent
import com.sylara.core.events.absoluteBus
import com.sylara.core.events.bus
import com.sylara.core.models.UserExperience
import com.sylara.core.routing.Router
import com.sylara.core.state.Preferences
import com.sylara.core.ui.dialogs.BottomMenuDrawer
import com.sylara.core.ui.dialogs.RockyCrouton
import com.sylara.ui.events.ShowInAppMessageEvent
import com.squareup.otto.Subscribe

/**
 * The launcher. It starts ReactNativeApp and shows its root fragment in main_content; core's
 * Router opens the newer screens there, and the older screens' RouterTransactions (absolute bus)
 * are handled here too, as is the back press that the current fragment does not take.
 */
class MainActivity : JTReactActivity() {
    private var inForeground = false
    private val timer = JTTimer(Long.MAX_VALUE, 1000)
    private val intentHandlers by lazy { listOf(FirebaseIntentHandler(this), FacebookIntentHandler(this), BranchIntentHandler(this)) }
    // The purchase screens ask it through the bus; Play's answers come back as activity results.
    private val billing = GooglePlayUtil(this)
    private val errorNotificator by lazy { ErrorNotificator() }

    fun isInForeground(): Boolean = inForeground

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.root_activity)

        bus.register(Router.create(this, supportFragmentManager, R.id.main_content, CONTENT_TAG))
        bus.register(this)
        absoluteBus.register(this)
        Analytics.attach(this)
        BottomMenuDrawer(this, this)

        if (savedInstanceState == null) {
            start(null)
        }
        AppLaunchEvent(savedInstanceState == null).fire()
        // Only the first launch's global props (start above) tell JS that it is the first. Core's
        // preferences keep their own copy of the flag and write it back with every change, so the
        // older preferences' flag (AnalyticsActivity) does not stand in for it.
        Preferences.app.wasInstalled = true
        if (savedInstanceState == null) {
            handleDeeplink(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeeplink(intent)
    }

    /**
     * The first intent handler that knows the intent takes it; else a push's screen, a LinkedIn
     * sign-in code or a sylara:// link goes to the React Native app.
     */
    private fun handleDeeplink(intent: Intent) {
        if (intentHandlers.any { it.handle(this, intent) }) return
        val app = AppBridge.reactNativeApp
        val push = PushLink(intent.extras)
        val linkedIn = LinkedInDeeplink(intent.data)
        val plain = PlainDeeplink(intent.data)
        when {
            push.isValid -> app.openScreen(push)
            linkedIn.isValid -> app.dispatchDataEvent(ReactDataEventKeys.LinkedInAuthorisationCode, mapOf("code" to linkedIn.code))
            plain.isValid -> app.openScreen(plain)
            else -> handleOldDeeplink(intent)
        }
    }

    /**
     * A tapped push of the older code shows the page of the role's pager that its type names. Any
     * other link goes through DeeplinkData, which starts this activity again with
     * the intent it builds: an account to sign in to (AuthorizeDialog asks first), or a job, company
     * or jobseeker to show.
     */
    private fun handleOldDeeplink(intent: Intent) {
        when {
            intent.hasCategory(RouterTransaction.CATEGORY_PUSH) -> {
                val employer = App.getAppState().isOwnerMode
                val page = when (MessageType.from(intent.type)) {
                    MessageType.Message -> if (employer) EMChatRoomsFragment::class.java else JSChatRoomsFragment::class.java
                    MessageType.Application -> if (employer) EMJobsFragment::class.java else JSApplicationsFragment::class.java
                    else -> null
                }
                // After the screens have started, as the pagers listen only while they are started.
                if (page != null) App.runOnUI { ShowPageEvent(page).fire() }
            }
            intent.hasCategory(RouterTransaction.CATEGORY_DEEPLINK_AUTHORIZE) -> AuthorizeDialog.show(intent, this)
            intent.hasCategory(RouterTransaction.CATEGORY_DEEPLINK_VIEW) -> {
                val id = intent.getLongExtra(DeeplinkData.ViewData.Id, 0)
                when (intent.type) {
                    DeeplinkData.Object.Job -> RouterTransaction.forScreen(JSJobProfileFragment::class.java)
                        .withArgs(JSJobProfileFragment.getBundle(id)).open()
                    DeeplinkData.Object.Company -> RouterTransaction.forScreen(JSCompanyProfileFragment::class.java)
                        .withArgs(JSCompanyProfileFragment.getBundle(id)).open()
                    DeeplinkData.Object.Jobseeker -> RouterTransaction.forScreen(EMJobseekerPreviewFragment::class.java)
                        .withArgs(EMJobseekerPreviewFragment.getBundle(id)).open()
                }
            }
            intent.action == Intent.ACTION_VIEW && intent.data != null -> DeeplinkData.resolveDeeplink(intent.data!!, this)
        }
    }

    override fun onStart() {
        super.onStart()
        billing.onStart()
    }

    override fun onStop() {
        billing.onStop()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) billing.processActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        inForeground = true
        // The older screens' countdowns tick on its TimeChangedEvents while the app is shown.
        timer.start()
        // System settings (the chat's phone masks among them), the user's settings and profile.
        UpdateService.tryStartUpdate(this)
        // The older screens' tabs show the signed-in user's unread applications and chats.
        if (App.getAppState().isAuthorized) UpdatesCountIntentService.start(this)
    }

    override fun onPause() {
        inForeground = false
        timer.cancel()
        super.onPause()
    }

    override fun onDestroy() {
        absoluteBus.unregister(this)
        bus.unregister(this)
        bus.unregister(Router.get())
        super.onDestroy()
    }

    /**
     * Starts the app for the stored experience and shows its root fragment in place of all that
     * was shown.
     */
    private fun start(sso: SsoData?) {
        val app = reactNativeApp ?: return
        app.start(this, this, Preferences.user.userExperience, sso)
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_content, app.getRootFragmentClass(), null, CONTENT_TAG)
            .commitAllowingStateLoss()
    }

    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.main_content)

    fun isCurrentFragment(fragment: Fragment): Boolean = getCurrentFragment() === fragment

    fun closeFragment() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        if ((getCurrentFragment() as? BaseFragment)?.onBackPressed() == true) return
        super.onBackPressed()
    }

    /**
     * The older screens' navigation: the target screen replaces the current one, on the back stack
     * unless the stack is cleared; the caller becomes its target fragment.
     */
    @Subscribe
    fun onRouterTransaction(transaction: RouterTransaction) {
        val manager = supportFragmentManager
        if (transaction.shouldClearStack()) {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else if (transaction.shouldRemoveCurrentFromBackStack()) {
            manager.popBackStackImmediate()
        }
        val fragment = manager.fragmentFactory.instantiate(classLoader, transaction.fragmentClass.name)
        fragment.arguments = transaction.args
        transaction.targetFragment?.let { fragment.setTargetFragment(it, 0) }
        val fragmentTransaction = manager.beginTransaction()
            .replace(R.id.main_content, fragment, CONTENT_TAG)
        if (!transaction.shouldClearStack() && getCurrentFragment() != null) {
            fragmentTransaction.addToBackStack(transaction.fragmentClass.name)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    @Subscribe
    fun onAuthorization(event: AuthorizationEvent) {
        RouterTransaction.forScreen(RouterTransaction.Starter.get()).clearStack().open()
        UpdatesCountIntentService.start(this)
    }

    /**
     * The session ends here, the older state's and core's (the screens and the API's refusal only
     * fire the event), then Starter shows the intro.
     */
    @Subscribe
    fun onLogout(event: LogoutEvent) {
        if (App.getAppState().isAuthorized) App.getAppState().logout()
        AppBridge.getState().logout()
        RouterTransaction.forScreen(RouterTransaction.Starter.get()).clearStack().open()
    }

    /** The older services' failures (a refused login or registration among them), on the main thread. */
    @Subscribe
    fun onServerError(event: ServerErrorEvent) {
        runOnUiThread { errorNotificator.showRequestErrorMessage(supportFragmentManager, event.error.getMessage()) }
    }

    @Subscribe
    fun onConnectionError(event: ConnectionErrorEvent) {
        runOnUiThread { errorNotificator.showServiceUnavailableException(supportFragmentManager) }
    }

    @Subscribe
    fun onLaunchAppViaSso(event: LaunchAppViaSsoEvent) {
        reactNativeApp?.kill()
        start(event.ssoData)
    }

    /**
     * Logout clears the session; a role switch stores the new session and experience; SSO starts
     * with its data. The app then starts again from its root.
     */
    @Subscribe
    fun onReloadApp(event: ReloadAppEvent) {
        reactNativeApp?.kill()
        when (event.mode) {
            ReloadAppEvent.Mode.LOGOUT -> AppBridge.getState().logout()
            ReloadAppEvent.Mode.SWITCH_ROLE -> {
                Preferences.api.sessionToken = event.token ?: ""
                Preferences.user.userExperience = event.userExperience
            }
            ReloadAppEvent.Mode.SSO -> {
                start(SsoData(event.token ?: "", event.userExperience ?: UserExperience.Jobseeker, event.userInfo))
                return
            }
        }
        start(null)
    }

    @Subscribe
    fun onLaunchApp(event: LaunchAppEvent) {
        reactNativeApp?.kill()
        Preferences.user.userExperience = UserExperience.from(event.userRole)
        start(null)
    }

    @Subscribe
    fun onCroutonShow(event: CroutonShowEvent) {
        RockyCrouton.getTextCrouton(
            message = event.message,
            colorResId = event.colorResId,
            activity = this,
            containerView = findViewById(R.id.main_content)
        ).show()
    }

    /** The older screens' messages, shown by the current screen as it shows its own, else over main_content. */
    @Subscribe
    fun onOldCroutonShow(event: com.sylara.app.events.CroutonShowEvent) {
        (getCurrentFragment() as? BaseFragment)?.showCrouton(event)
            ?: com.sylara.app.rocky.controls.RockyCrouton.getCroutonFor(event.title, event.colorResId, this, findViewById(R.id.main_content)).show()
    }

    /** The in-app message (a chat message, an application's news) drops down over the screen; a tap hides it. */
    @Subscribe
    fun onShowInAppMessage(event: ShowInAppMessageEvent) {
        RockyCrouton.getInAppMessageCrouton(event.args, this, findViewById(R.id.main_content)) {}.show()
    }

    companion object {
        /** Every screen in main_content carries this tag, so the Router finds the current one. */
        private const val CONTENT_TAG = "main_content"
    }
}
