/*
 * Holds a fixed list of tab descriptors for a view pager, copied in order from the given array
 * into the inherited source. Tab is a builder-style descriptor: the fragment class is fixed at
 * construction, and each with* method sets one value and returns the same tab for chaining. Title,
 * icon and notification count stay 0 unless set.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.providers.base.JTProvider;

public class ViewPagerProvider extends JTProvider<ViewPagerProvider.Tab> {

    public ViewPagerProvider(Tab[] tabs) {
        for (Tab tab : tabs) {
            source.add(tab);
        }
    }

    public static class Tab {

        private final Class<? extends BaseFragment> fragmentClass;

        private int titleRes;
        private int iconRes;
        private int notificationCount;

        public Tab(Class<? extends BaseFragment> fragmentClass) {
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

        public Class<? extends BaseFragment> getFragmentClass() {
            return fragmentClass;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public Tab withNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
            return this;
        }

    }
}
