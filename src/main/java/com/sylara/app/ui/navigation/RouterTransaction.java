/*
 * Describes a request to open a fragment and sends it over the app bus for a listener to carry
 * out. A caller picks the screen with forScreen, adds a target parent, arguments and back-stack
 * flags through chained methods on one mutable instance, then calls open. Starter separately picks
 * the first screen from the current app state.
 */
package com.sylara.app.ui.navigation;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.sylara.app.App;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.JTSelectLocationFragment;
import com.sylara.app.ui.employer.EMViewPagerFragment;
import com.sylara.app.ui.employer.premium.EmpPremiumViewPagerFragment;
import com.sylara.app.ui.jobseeker.JSViewPagerFragment;
import com.sylara.app.ui.onboarding.EMCompanyCreationFragment;
import com.sylara.app.ui.onboarding.IntroFragment;
import com.sylara.app.utils.FunList;

public class RouterTransaction {

    /**
     * One bundle collects both the target key written by withParent and whatever withArgs merges
     * in.
     */
    private final Bundle args = new Bundle();
    private final Class<? extends Fragment> fragmentClass;
    private Fragment parent;
    private boolean removeCurrentFromBackStack;
    private boolean clearStack;

    public static final String CATEGORY_PUSH = "category.PUSH";
    public static final String CATEGORY_DEEPLINK_VIEW = "category.Deeplink.View";
    public static final String CATEGORY_DEEPLINK_AUTHORIZE = "category.Deeplink.Authorize";

    private RouterTransaction(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static RouterTransaction forScreen(Class<? extends Fragment> fragmentClass) {
        return new RouterTransaction(fragmentClass);
    }

    /**
     * The stored key is the simple name of the fragment passed in, even when the loop below
     * settles on an ancestor, so key and target can name different fragments.
     */
    public RouterTransaction withParent(@NonNull Fragment parent) {
        args.putString("TARGET_FRAGMENT_KEY", parent.getClass().getSimpleName());
        // Page fragments live inside a container; the target is the first non-page ancestor.
        Fragment realParent = parent;
        // A page fragment shown on its own (the profile opened from a job) is its own target, as
        // in BaseFragment.getStateHandler.
        while (realParent.getClass().isAnnotationPresent(PageFragment.class) && realParent.getParentFragment() != null) {
            // With page fragment A inside page fragment B inside plain fragment C, the loop climbs
            // A to B to C and stops at C.
            realParent = realParent.getParentFragment();
        }
        this.parent = realParent;
        return this;
    }

    /**
     * Keys from the given bundle overwrite equal keys already present, including the target key if
     * it was set earlier.
     */
    public RouterTransaction withArgs(Bundle args) {
        this.args.putAll(args);
        return this;
    }

    public RouterTransaction removeCurrentFromBackStack() {
        removeCurrentFromBackStack = true;
        return this;
    }

    public RouterTransaction clearStack() {
        clearStack = true;
        return this;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    public Fragment getTargetFragment() {
        return parent;
    }

    public Bundle getArgs() {
        return args;
    }

    /**
     * Nothing is opened here; the posted object is read back through the getters by whoever
     * handles it on the bus.
     */
    public void open() {
        App.getAbsoluteBus().post(this);
    }

    public boolean shouldClearStack() {
        return clearStack;
    }

    public boolean shouldRemoveCurrentFromBackStack() {
        return removeCurrentFromBackStack;
    }

    /**
     * Reads the app state anew on each get: not authorized gives IntroFragment; in owner mode no
     * device position gives the location picker, unfinished onboarding gives company creation,
     * available premium gives the premium pager, otherwise the employer pager; outside owner mode
     * no device position gives the location picker, otherwise the jobseeker pager.
     */
    public static final FunList.Supplier<Class<? extends BaseFragment>> Starter = () ->
            !App.getAppState().isAuthorized()
            ? IntroFragment.class
            : App.getAppState().isOwnerMode()
            ? !App.getAppState().hasDevicePosition()
            ? JTSelectLocationFragment.class
            : !App.getAppState().getProfile().onBoardingCompleted
            ? EMCompanyCreationFragment.class
            : App.getAppState().userPreferences.premiumSubscriptionAvailable()
            ? EmpPremiumViewPagerFragment.class
            : EMViewPagerFragment.class
            : !App.getAppState().hasDevicePosition()
            ? JTSelectLocationFragment.class
            : JSViewPagerFragment.class;
}
