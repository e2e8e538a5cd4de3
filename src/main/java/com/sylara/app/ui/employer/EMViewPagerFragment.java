/*
 * Hosts the employer's main tabs in a ViewPager: jobs, chat, search and profile, in that order,
 * with the jobs and chat tabs starting from unread counts in user stats. Bus events carrying new
 * counts are forwarded as tab-update events for the matching fragment class. A page event switches
 * the pager to the tab whose fragment class matches it. A page listener marks the toolbar shadow
 * selected only on the first tab.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.events.UpdatedApplicationsCountChangedEvent;
import com.sylara.app.events.UpdatedChatsCountChangedEvent;
import com.sylara.app.events.ui.ShowPageEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.ui.binders.TabBinder;
import com.sylara.app.ui.common.ViewPagerFragment;
import com.sylara.app.ui.providers.ViewPagerProvider;
import com.sylara.app.utils.FunList;
import com.squareup.otto.Subscribe;

public class EMViewPagerFragment extends ViewPagerFragment {
    @InjectView(R.id.toolbar_shadow) View toolbarShadow;

    @Override
    protected ViewPagerProvider getProvider() {
        // Tab order fixes the page indices that the shadow check and showPage rely on; index 0 is
        // the jobs tab.
        return new ViewPagerProvider(new ViewPagerProvider.Tab[]{
                new ViewPagerProvider
                        .Tab(EMJobsFragment.class).withTitle(R.string.my_jobs).withIcon(R.drawable.ic_tabbar_manage)
                        .withNotificationCount(App.getAppState().userStatsPreferences.getUpdatedApplicationsCount()),
                new ViewPagerProvider
                        .Tab(EMChatRoomsFragment.class).withTitle(R.string.chat).withIcon(R.drawable.ic_tabbar_chat)
                        .withNotificationCount(App.getAppState().userStatsPreferences.getUpdatedChatsCount()),
                new ViewPagerProvider
                        .Tab(EMSearchFragment.class).withTitle(R.string.search).withIcon(R.drawable.ic_tabbar_search),
                new ViewPagerProvider
                        .Tab(EMProfileFragment.class).withTitle(R.string.my_profile).withIcon(R.drawable.ic_tabbar_profile)
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_pager_emp;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                toolbarShadow.setSelected(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        viewPager.addOnPageChangeListener(listener);
        // The listener only fires on later changes, so it is called once by hand to set the shadow
        // for the page shown at creation.
        listener.onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public TabBinder getTabBinder(View tabView) {
        return new TabBinder.Main(tabView);
    }

    @Override
    protected int getTabViewId() {
        return R.layout.toolbar_button;
    }

    @Subscribe
    public void updateApplicationTab(UpdatedApplicationsCountChangedEvent event) {
        App.getBus().post(new UpdateMainTabEvent(EMJobsFragment.class, event.getNewUpdatedApplcationsCount()));
    }

    @Subscribe
    public void updateChatTab(UpdatedChatsCountChangedEvent event) {
        App.getBus().post(new UpdateMainTabEvent(EMChatRoomsFragment.class, event.getNewUpdatedChatsCount()));
    }

    @Subscribe
    public void showPage(ShowPageEvent showPageEvent) {
        // Events can arrive before the view or its adapter exists, and they are then ignored.
        if (viewPager != null && viewPager.getAdapter() != null) {
            ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
            // Picks the first page index whose class equals the event's, falling back to the
            // current item. With the four tabs above, a search-page event gives index 2.
            Integer tabIndex = FunList.range(adapter.getCount())
                    .first(index -> adapter.getPageClass(index) == showPageEvent.pageClass, viewPager.getCurrentItem());
            viewPager.setCurrentItem(tabIndex, true);
        }
    }
}
