/*
 * Builds the employer's main pager with four tabs: jobs, chat, premium search and profile. The
 * jobs and chat tabs start with their update counts from user stats. On start, it shows the
 * premium onboarding dialog once. Bus events switch the visible page to the tab whose fragment
 * class matches, or forward changed application and chat counts as tab-update events.
 */
package com.sylara.app.ui.employer.premium;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.events.UpdatedApplicationsCountChangedEvent;
import com.sylara.app.events.UpdatedChatsCountChangedEvent;
import com.sylara.app.events.ui.ShowPageEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.preferences.AppPreferences;
import com.sylara.app.ui.common.ViewPagerFragment;
import com.sylara.app.ui.employer.EMChatRoomsFragment;
import com.sylara.app.ui.employer.EMJobsFragment;
import com.sylara.app.ui.employer.EMProfileFragment;
import com.sylara.app.ui.employer.EMViewPagerFragment;
import com.sylara.app.ui.providers.ViewPagerProvider;
import com.sylara.app.utils.FunList;
import com.squareup.otto.Subscribe;

public class EmpPremiumViewPagerFragment extends EMViewPagerFragment {

	@Override
	protected ViewPagerProvider getProvider() {
		// The order of the tabs sets the page indexes that showPage searches. The search tab has
		// no notification count.
		return new ViewPagerProvider(new ViewPagerProvider.Tab[]{
				new ViewPagerProvider.Tab(EMJobsFragment.class)
						.withTitle(R.string.my_jobs)
						.withIcon(R.drawable.ic_tabbar_manage)
						.withNotificationCount(App.getAppState().userStatsPreferences.getUpdatedApplicationsCount()),
				new ViewPagerProvider.Tab(EMChatRoomsFragment.class)
						.withTitle(R.string.chat)
						.withIcon(R.drawable.ic_tabbar_chat)
						.withNotificationCount(App.getAppState().userStatsPreferences.getUpdatedChatsCount()),
				new ViewPagerProvider.Tab(EmpPremiumSearchFragment.class)
						.withTitle(R.string.search)
						.withIcon(R.drawable.ic_tabbar_search),
				new ViewPagerProvider.Tab(EMProfileFragment.class)
						.withTitle(R.string.my_profile)
						.withIcon(R.drawable.ic_tabbar_profile)});
	}

	@Override
	public void onStart() {
		super.onStart();

		AppPreferences preferences = App.getAppState().appPreferences;
		if (preferences.shouldShowPremiumOnboarding()) {
			// The flag is set before the dialog opens, so the onboarding is shown only once even
			// if onStart runs again.
			App.getAppState().appPreferences.setPremiumOnboardingShown(true);
			new AnalyticsEvent(EventAction.PremiumExperiment).put("step", "started").fire();
			new EmpPremiumOnboardingDialog().show(getFragmentManager(), EmpPremiumOnboardingDialog.class.getSimpleName());
		}
	}

	@Override
	@Subscribe
	public void showPage(final ShowPageEvent event) {
		if (viewPager != null && viewPager.getAdapter() != null) {
			final ViewPagerFragment.ViewPagerAdapter adapter = (ViewPagerFragment.ViewPagerAdapter) viewPager.getAdapter();
			// Scans indexes 0 to count-1 for the first page whose class is identical to
			// event.pageClass, falling back to the current item. For example, an event for
			// EMChatRoomsFragment selects page 1, and an unknown class keeps the current page.
			final int page = (Integer) FunList.range(adapter.getCount())
					.first(new FunList.Predicate() {
						@Override
						public boolean apply(Object index) {
							return adapter.getPageClass((Integer) index) == event.pageClass;
						}
					}, Integer.valueOf(viewPager.getCurrentItem()));

			viewPager.setCurrentItem(page, true);
		}
	}

	@Override
	@Subscribe
	public void updateApplicationTab(UpdatedApplicationsCountChangedEvent event) {
		// Re-posts the new count as a tab update keyed by the jobs fragment class.
		App.getBus().post(new UpdateMainTabEvent(EMJobsFragment.class, event.getNewUpdatedApplcationsCount()));
	}

	@Override
	@Subscribe
	public void updateChatTab(UpdatedChatsCountChangedEvent e) {
		// Same forwarding for the chat tab, keyed by the chat rooms fragment class.
		App.getBus().post(new UpdateMainTabEvent(EMChatRoomsFragment.class, e.getNewUpdatedChatsCount()));
	}
}
