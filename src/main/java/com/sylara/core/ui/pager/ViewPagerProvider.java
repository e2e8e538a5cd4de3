/*
 * Lists the pages of a ViewPagerFragment in order: each Tab names the BaseRouterFragment class to
 * create for its page, and the adapter reads tabs by index through get and size. Tabs are set up
 * with chained with-methods, each of which changes the tab and returns it.
 */
package com.sylara.core.ui.pager;

import android.os.Bundle;

import com.sylara.core.providers.JTProvider;
import com.sylara.core.ui.BaseRouterFragment;

public class ViewPagerProvider extends JTProvider<ViewPagerProvider.Tab> {

    /**
     * The arguments default to an empty Bundle, so getArguments is non-null unless withArguments
     * is given null.
     */
    public static class Tab {
        private final Class<? extends BaseRouterFragment> fragmentClass;
        private int iconRes, titleRes, notificationCount;
        /**
         * Passed to Fragment.instantiate as the page fragment's arguments.
         */
        private Bundle bundle = new Bundle();

        public Tab(Class<? extends BaseRouterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public Tab withIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Tab withTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Tab withArguments(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public Class<? extends BaseRouterFragment> getFragmentClass() {
            return fragmentClass;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public Bundle getArguments() {
            return bundle;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public Tab withNotificationCount(int count) {
            this.notificationCount = count;
            return this;
        }
    }


    /**
     * Adds the tabs in array order; an empty array gives a pager with no pages.
     */
    public ViewPagerProvider(Tab[] tabs) {
        for (Tab tab : tabs) {
            source.add(tab);
        }
    }


}
