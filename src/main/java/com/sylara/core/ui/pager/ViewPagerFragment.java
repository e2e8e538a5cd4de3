/*
 * Hosts a ViewPager whose pages are BaseRouterFragment instances described by a ViewPagerProvider,
 * plus a TabLayout with one custom tab view per page. The subclass supplies the provider in
 * onCreate, and initPager builds the adapter and tabs once the view exists. A page-change listener
 * hides the visible page while the pager scrolls and shows the selected one when it settles. Tab
 * binders are registered on the event bus in initPager and unregistered in onDestroyView.
 */
package com.sylara.core.ui.pager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sylara.core.AppBridge;
import com.sylara.core.providers.Binder1;
import com.sylara.core.sugar.FunList;
import com.sylara.core.ui.BaseRouterFragment;
import com.sylara.core.events.EventBusKt;
import com.sylara.dependencies.logging.Logger;

public abstract class ViewPagerFragment extends BaseRouterFragment {

    /**
     * Index of the page last passed to showPage while in the foreground; starts at 0 and is read
     * by getCurrentFragment and onHide.
     */
    protected int currPageIdx;
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    /**
     * Binders for the custom tab views; each one is on the event bus from initPager until
     * onDestroyView.
     */
    protected final FunList<Binder1> binderList = new FunList<>();

    /**
     * Returns null until initPager has set the adapter.
     */
    public BaseRouterFragment getCurrentFragment(){
        if (getAdapter() != null){
            return (BaseRouterFragment) getAdapter().getItem(currPageIdx);
        }
        return null;
    }

    @Override
    protected boolean isConnected() {
        return true;
    }

    ViewPagerProvider provider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so the provider already exists when onViewCreated creates the adapter from
        // it.
        provider = initProvider();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPager looks views up through getView(), so it can only run once the view has been
        // created.
        initPager();
    }


    protected ViewPagerAdapter getAdapter(){
        return viewPager != null ? (ViewPagerAdapter)  viewPager.getAdapter() : null;
    }

    protected abstract ViewPagerProvider initProvider();

    /**
     * Layout resource to inflate as the custom view for this tab.
     */
    protected abstract int getTabViewId(ViewPagerProvider.Tab tab);

    /**
     * Binder that fills the inflated tab view from its Tab; initPager binds it at once and
     * registers it on the event bus.
     */
    protected abstract Binder1<ViewPagerProvider.Tab> getTabBinder(ViewPagerProvider.Tab tab, View v);

    /**
     * Hook run after the custom tabs exist, for subclasses to adjust them.
     */
    protected void initTabs() {
    }

    protected void initPager() {
        viewPager = getView().findViewWithTag("pager");
        tabLayout = getView().findViewWithTag("tab_layout");
        viewPager.setAdapter(new ViewPagerAdapter(provider, viewPager, getChildFragmentManager()));
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates default tabs from the adapter, so they are removed and
        // rebuilt with one inflated custom view per provider entry, in adapter order.
        tabLayout.removeAllTabs();
        binderList.clear();
        for (int i = 0; i < getAdapter().getCount(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(getTabViewId(provider.get(i)), tabLayout, false);
            final var binder = getTabBinder(provider.get(i), v);
            binder.bindTo(provider.get(i));
            EventBusKt.getBus().register(binder);
            binderList.add(binder);
            // Added with setSelected false, and the view is cleared too, so no tab starts out
            // marked as selected.
            tabLayout.addTab(tabLayout.newTab().setCustomView(v), false);
            v.setSelected(false);
        }
        tabLayout.setTabRippleColor(null);
        initTabs();
        // Example: page 0 is shown and the user drags: DRAGGING hides page 0, onPageSelected(1)
        // records 1, and IDLE shows page 1. If the drag springs back, page stays 0 and page 0 is
        // shown again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int page = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    showPage(page);
                } else {
                    hidePage(page);
                }
            }
        });

    }

    protected void showPage(final int pageIdx) {
        AppBridge.runOnUI(() -> {
            if (isInForeground()) {
                ((BaseRouterFragment) getAdapter().getItem(pageIdx)).onShow();
                // Updated only after onShow has been called, so currPageIdx always names a page
                // that was actually shown.
                currPageIdx = pageIdx;
            } else{
                Logger.e("Error: attempt to change page on zombie " + this.getClass().getSimpleName());
            }
        });
    }

    protected void hidePage(final int pageIdx) {
        if (isInForeground()) {
            final var fragment = (BaseRouterFragment) getAdapter().getItem(pageIdx);
            // Skips pages that are not shown, so repeated non-idle scroll states call onHide at
            // most once per visible page.
            if (fragment.isShown()) {
                fragment.onHide();
            }
        } else{
            Logger.e("Error: attempt to change page on zombie " + this.getClass().getSimpleName());
        }
    }


    @Override
    public void onHide() {
        super.onHide();
        // Guards against hiding before the pager exists or when the provider has no tabs.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 0) {
            hidePage(currPageIdx);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register calls made in initPager.
        binderList.foreach(binder -> EventBusKt.getBus().unregister(binder));
        binderList.clear();

    }


    /**
     * Supplies pages from the provider and reuses fragments that the FragmentManager already
     * holds.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {

        final Context context;
        final ViewPagerProvider provider;
        final FragmentManager fm;
        final ViewPager pager;

        public ViewPagerAdapter(ViewPagerProvider provider, ViewPager pager, FragmentManager fm) {
            super(fm);
            this.provider = provider;
            this.fm = fm;
            this.pager = pager;
            this.context = pager.getContext();
        }

        private static String makeFragmentName(int viewId, long id) {
            // Same tag format FragmentPagerAdapter gives the fragments it adds, built from the
            // pager's view id and the item id.
            return "android:switcher:" + viewId + ":" + id;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // With the default item id (the position), page 2 of pager id 7 is looked up under
            // "android:switcher:7:2".
            var fragment = fm.findFragmentByTag(makeFragmentName(pager.getId(), getItemId(position)));
            if (fragment == null) {
                var tab = provider.get(position);
                // When nothing is found, a new instance of the tab's fragment class is created
                // with the tab's arguments.
                fragment = Fragment.instantiate(context, tab.getFragmentClass().getName(), tab.getArguments());
            }
            return (Fragment) fragment;
        }

        @Override
        public int getCount() {
            return provider.size();
        }

        public Class<? extends BaseRouterFragment> getPageClass(int index) {
            return provider.get(index).getFragmentClass();
        }


    }
}
