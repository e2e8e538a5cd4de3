package com.sylara.app.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;

import com.android.vending.billing.PlayBillingService;
import com.sylara.app.R;
import com.sylara.app.ui.OldScreens;
import com.sylara.app.ui.employer.EMPromoteJobFragment;
import com.sylara.app.ui.jobseeker.EMFeatureJobInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Waits to be merged into src/test/java's EMCommonScreensTest (it uses its helpers): the promote
 * screen lists no promotion until the host hands its GetProductDetailsEvent to GooglePlayUtil,
 * which nothing constructs yet (issue 12's purchases).
 */
public class EMCommonScreensTest {
    @Test
    public void theFeaturedJobInfoScreenSelectsPromotionOnThePromoteScreen() throws Exception {
        // The Play Store's billing service, here the stand-in, prices the promotions.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = PlayBillingService.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", PlayBillingService.class.getName()),
                Robolectric.setupService(PlayBillingService.class).onBind(bind));
        signInAndPublish(true);
        waitFor(EMPromoteJobFragment.class);
        assertEquals(View.INVISIBLE, app.view(R.id.promote_btn_layout).getVisibility());

        inList(R.id.promote_job_title).performClick();
        OldScreens.idle();
        waitFor(EMFeatureJobInfoFragment.class);
        app.click(R.id.get_featured_job);
        waitFor(EMPromoteJobFragment.class);
        assertEquals(View.VISIBLE, app.view(R.id.promote_btn_layout).getVisibility());
    }
}
