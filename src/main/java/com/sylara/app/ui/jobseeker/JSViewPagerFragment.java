/*
 * Sets up the job seeker's main screen as a pager of four tabs (search, my jobs, chat and
 * profile), each with a title, an icon and a toolbar-button tab view. The my jobs and chat tabs
 * start with badge counts read from stored user stats when the provider is built. Later count
 * changes arrive as bus events and are reposted as UpdateMainTabEvent, aimed at the tab's fragment
 * class. A ShowPageEvent switches the pager to the tab whose page class equals the one in the
 * event.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.events.UpdatedApplicationsCountChangedEvent;
import com.sylara.app.events.UpdatedChatsCountChangedEvent;
import com.sylara.app.events.ui.ShowPageEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.ui.binders.TabBinder;
import com.sylara.app.ui.common.ViewPagerFragment;
import com.sylara.app.ui.profile.JSProfileFragment;
import com.sylara.app.ui.providers.ViewPagerProvider;
import com.sylara.app.utils.FunList;
import com.squareup.otto.Subscribe;

@WithToolbar
public class JSViewPagerFragment extends ViewPagerFragment {

    @Override
    protected int getBaseLayoutId() {
        return R.layout.view_pager_fragment_with_toolbar;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pager_js;
    }

    @Override
    protected ViewPagerProvider getProvider() {
        // Badge counts are read only once, here, when the provider is built; after that the two
        // count handlers below keep the badges current.
        return new ViewPagerProvider(new ViewPagerProvider.Tab[]{
                new ViewPagerProvider.Tab(JSJobListFragment.class).withTitle(R.string.search)
                        .withIcon(R.drawable.ic_tabbar_search),
                new ViewPagerProvider.Tab(JSApplicationsFragment.class).withTitle(R.string.my_jobs)
                        .withIcon(R.drawable.ic_tabbar_applications)
                        .withNotificationCount(App.getAppState().userStatsPreferences.getUpdatedApplicationsCount()),
                new ViewPagerProvider.Tab(JSChatRoomsFragment.class).withTitle(R.string.chat)
                        .withIcon(R.drawable.ic_tabbar_chat)
                        .withNotificationCount(App.getAppState().userStatsPreferences.getUpdatedChatsCount()),
                new ViewPagerProvider.Tab(JSProfileFragment.class).withTitle(R.string.my_profile)
                        .withIcon(R.drawable.ic_tabbar_profile)});
    }

    @Override
    protected int getTabViewId() {
        return R.layout.toolbar_button;
    }

    @Override
    protected TabBinder getTabBinder(View itemView) {
        return new TabBinder.Main(itemView);
    }

    @Subscribe
    public void updateApplicationTab(UpdatedApplicationsCountChangedEvent event) {
        App.getBus().post(new UpdateMainTabEvent(JSApplicationsFragment.class, event.getNewUpdatedApplcationsCount()));
    }

    @Subscribe
    public void updateChatTab(UpdatedChatsCountChangedEvent event) {
        App.getBus().post(new UpdateMainTabEvent(JSChatRoomsFragment.class, event.getNewUpdatedChatsCount()));
    }

    @Subscribe
    public void showPage(ShowPageEvent event) {
        // An event that arrives before the pager or its adapter exists is dropped.
        if (viewPager != null && viewPager.getAdapter() != null) {
            ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
            // Scans indexes 0 to count minus one for a page whose class is the very same class as
            // the event's (a subclass does not match). The current item is passed as the fallback,
            // so an unknown class leaves the pager where it is.
            int position = FunList.range(adapter.getCount())
                    .first(e -> adapter.getPageClass(e) == event.pageClass, viewPager.getCurrentItem());
            viewPager.setCurrentItem(position, true);
        }
    }
}
