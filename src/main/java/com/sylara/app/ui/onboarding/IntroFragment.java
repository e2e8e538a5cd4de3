/*
 * Intro pager with four pages, ending in role selection. A page-change listener forwards scroll
 * offsets to the current and next page when they implement the pager listener, and drives a dot
 * indicator from the fractional scroll position. It also hides skip on the last page and records
 * that the intro was seen. Once that flag is stored, later visits to this screen open directly on
 * the role page.
 */
package com.sylara.app.ui.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.ui.binders.TabBinder;
import com.sylara.app.ui.common.ViewPagerFragment;
import com.sylara.app.ui.providers.ViewPagerProvider;

public class IntroFragment extends ViewPagerFragment {

    /**
     * Index of the SelectRoleFragment tab in getProvider's array; it must change whenever the tab
     * order does.
     */
    private static final int SelectRoleFragmentIdx = 3;

    @InjectView(R.id.page_indicator) protected ViewGroup pageIndicator;
    @InjectView(R.id.skip_btn) protected View skipBtn;

    @Override protected ViewPagerProvider getProvider() {
        return new ViewPagerProvider(new ViewPagerProvider.Tab[]{
                new ViewPagerProvider.Tab(IntroNumberOneAppFragment.class).withTitle(R.string.applied),
                new ViewPagerProvider.Tab(Intro24HoursFragment.class).withTitle(R.string.shortlisted),
                new ViewPagerProvider.Tab(IntroChatFragment.class).withTitle(R.string.shortlisted),
                new ViewPagerProvider.Tab(SelectRoleFragment.class).withTitle(R.string.log_in)
        });
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The current page receives the offset unchanged, from 0 while settled up to just
                // under the page width.
                Fragment currFragment = getAdapter().getItem(position);
                if (currFragment instanceof ViewPager.OnPageChangeListener) {
                    ((ViewPager.OnPageChangeListener) currFragment).onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                // The next page is notified too, with its offset relative to its own left edge
                Fragment nextFragment = position < getAdapter().getCount() - 1 ? getAdapter().getItem(position + 1) : null;
                if (nextFragment != null && nextFragment instanceof ViewPager.OnPageChangeListener) {
                    ((ViewPager.OnPageChangeListener) nextFragment).onPageScrolled(position + 1, positionOffset,
                            positionOffsetPixels - getView().getWidth());
                }
                // Fractional page position: for example, page 1 scrolled 450 of 900 pixels gives
                // 1.5, which lights dots 1 and 2 equally.
                setScrollIndicatorPosition((float) position + (float) positionOffsetPixels / getView().getWidth());
            }

            @Override public void onPageSelected(int position) {
                skipBtn.setVisibility(position == SelectRoleFragmentIdx ? View.GONE : View.VISIBLE);
                // The flag is written the first time the role page is selected, whether by swiping
                // or by the skip button.
                if (position == SelectRoleFragmentIdx && !App.getAppState().userPreferences.isIntroWasShown()) {
                    App.getAppState().userPreferences.setIntroWasShown(true);
                }
            }

            @Override public void onPageScrollStateChanged(int state) { }
        });

        // Returning users skip the three intro pages and land on role selection.
        if (App.getAppState().userPreferences.isIntroWasShown()) {
            viewPager.setCurrentItem(SelectRoleFragmentIdx);
        }

        // Sets the initial dot alphas from the base class's current page index, since no scroll
        // event has arrived yet.
        setScrollIndicatorPosition(currPageIdx);
    }

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_intro;
    }

    @Override protected int getTabViewId() {
        return R.layout.category_button;
    }

    @Override protected TabBinder getTabBinder(View tabView) {
        return new TabBinder.ManageEmpStuff(tabView);
    }

    /**
     * After the jump, onPageSelected hides this button and stores the intro-shown flag.
     */
    @OnClick(R.id.skip_btn) protected void openSelectRole() {
        viewPager.setCurrentItem(SelectRoleFragmentIdx);
    }

    /**
     * Each indicator child's alpha falls linearly from 1 at its own index to 0.5 one page away,
     * and stays at 0.5 beyond that. For example, at 1.5 dots 1 and 2 get 0.75 and the others get
     * 0.5. Child i stands for page i.
     */
    private void setScrollIndicatorPosition(float position) {
        for (int i = 0; i < pageIndicator.getChildCount(); i++) {
            float diff = Math.abs((float) i - position);
            if (diff < 1) {
                pageIndicator.getChildAt(i).setAlpha(1f - diff / 2);
            } else {
                pageIndicator.getChildAt(i).setAlpha(0.5f);
            }
        }
    }
}
