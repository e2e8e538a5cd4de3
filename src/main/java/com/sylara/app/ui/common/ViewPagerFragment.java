/*
 * Hosts child fragment pages behind a tab strip, with the pages, the tab layout and the tab
 * binders supplied by subclass hooks. Once the view exists, initPager builds the adapter and one
 * custom tab per page, and each tab is backed by a binder kept on the app bus until the view is
 * destroyed. Page changes go through showPage, which hides the old page, resets and shows the new
 * one, and records currPageIdx. onShow reshows and onHide hides the current page when the
 * container itself appears or disappears.
 */
package com.sylara.app.ui.common;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.ui.binders.TabBinder;
import com.sylara.app.ui.providers.ViewPagerProvider;
import com.sylara.app.utils.FunList;
import com.squareup.otto.Bus;

public abstract class ViewPagerFragment extends BaseFragment {

	@InjectView(R.id.tab_layout) protected TabLayout tabLayout;
	@InjectView(R.id.pager) protected ViewPager viewPager;

	/**
	 * Index of the page last shown by showPage; it starts at 0 and is read by hidePage, onShow and
	 * getCurrentFragment.
	 */
	protected int currPageIdx;
	/**
	 * One binder per tab, in tab order; each is registered on the bus in initPager and
	 * unregistered in onDestroyView.
	 */
	protected final FunList<TabBinder> binderList = new FunList<>();

	@SuppressWarnings("Unchecked")
	public Class<? extends BaseFragment> getCurrentFragmentType() {
		return (Class<? extends BaseFragment>) getCurrentFragment().getClass();
	}

	/**
	 * Null until initPager has given the pager an adapter; after that the adapter reuses the
	 * attached fragment for currPageIdx or builds a new instance.
	 */
	public BaseFragment getCurrentFragment() {
		return getAdapter() != null ? (BaseFragment) getAdapter().getItem(currPageIdx) : null;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPager();
	}

	protected ViewPagerAdapter getAdapter() {
		return viewPager != null ? (ViewPagerAdapter) viewPager.getAdapter() : null;
	}

	protected void initPager() {
		viewPager.setAdapter(new ViewPagerAdapter(getProvider(), viewPager, getChildFragmentManager()));
		// A limit of 3 keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setupWithViewPager(viewPager);
		// setupWithViewPager fills the strip with default tabs from the adapter; they are removed
		// so that each page gets a custom tab view instead, added unselected in page order.
		tabLayout.removeAllTabs();
		binderList.clear();
		for (int tabIdx = 0; tabIdx < getAdapter().getCount(); tabIdx++) {
			final View tabView = LayoutInflater.from(getContext()).inflate(getTabViewId(), tabLayout, false);
			final TabBinder binder = getTabBinder(tabView);
			binder.bindTo(getProvider().get(tabIdx));
			App.getBus().register(binder);
			binderList.add(binder);
			tabLayout.addTab(tabLayout.newTab().setCustomView(tabView), false);
			tabView.setSelected(false);
		}

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}
			@Override public void onPageSelected(final int position) {showPage(position);}
			@Override public void onPageScrollStateChanged(final int state) {}
		});

	}

	@Override
	public void onShow() {
		super.onShow();
		showPage(currPageIdx);
	}

	/**
	 * Posted to the UI thread. The old page is hidden before currPageIdx is overwritten, since
	 * hidePage reads it; selecting the current page again skips the hide but still resets and
	 * reshows it.
	 */
	protected void showPage(final int newPageIdx) {
		App.runOnUI(new Runnable() {
			@Override
			public void run() {
				if(!isInForeground()) {
					Logger.e("Error: attempt to change page on zombie " + ViewPagerFragment.this.getClass().getSimpleName());
				}
				else {
					if(currPageIdx != newPageIdx) {
						hidePage(currPageIdx);
					}
					final BaseFragment newPage = (BaseFragment) getAdapter().getItem(newPageIdx);
					newPage.resetData();
					newPage.onShow();
					currPageIdx = newPageIdx;
				}
			}
		});
	}

	protected void hidePage(int pageIdx) {
		if(!isInForeground()) {
			Logger.e("Error: attempt to change page on zombie " + getClass().getSimpleName());
		}
		else {
			final BaseFragment oldPage = (BaseFragment) getAdapter().getItem(pageIdx);
			oldPage.onHide();
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		// An empty adapter has no page to fetch at currPageIdx, so the hide is skipped.
		if(viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
			hidePage(currPageIdx);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		final Bus bus = App.getBus();
		binderList.forEach(new FunList.Consumer<TabBinder>() {
			@Override public void apply(final TabBinder binder) {bus.unregister(binder);}
		});
		binderList.clear();
	}

	protected abstract TabBinder getTabBinder(final View tabView);

	protected abstract ViewPagerProvider getProvider();

	protected abstract int getTabViewId();

	@Override
	protected boolean isConnected() {return true;}

	public static class ViewPagerAdapter extends FragmentPagerAdapter {

		final ViewPagerProvider provider;
		final FragmentManager fm;
		final ViewPager pager;
		final Context context;

		public ViewPagerAdapter(ViewPagerProvider provider, ViewPager pager, FragmentManager fm) {
			super(fm);
			this.provider = provider;
			this.fm = fm;
			this.pager = pager;
			this.context = pager.getContext();
		}

		/**
		 * Same tag format FragmentPagerAdapter gives the pages it attaches, so getItem finds them;
		 * with default item ids, position 2 in a pager with id 7 gives android:switcher:7:2.
		 */
		private static String makeFragmentName(int viewId, long id) {
			return "android:switcher:" + viewId + ":" + id;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = fm.findFragmentByTag(makeFragmentName(pager.getId(), getItemId(position)));

			if(null == fragment) {
				// No attached page yet: a new instance of the tab's fragment class is created with
				// an empty argument bundle.
				fragment = Fragment.instantiate(context,
												((ViewPagerProvider.Tab) provider.get(position)).getFragmentClass().getName(),
												new Bundle());
			}

			return fragment;
		}

		@Override
		public int getCount() {return provider.getCount();}

		public Class<? extends BaseFragment> getPageClass(int index) {
			return ((ViewPagerProvider.Tab) provider.get(index)).getFragmentClass();
		}
	}
}
