/*
 * Renders view pager tabs and refreshes their notification counts from Otto events. Each subclass
 * subscribes to its own event type and forwards the fragment class and count to updateTab, which
 * updates the matching tab and rebinds it.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.events.ui.UpdateEmpManageTabEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.ui.binders.base.Binder1;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.providers.ViewPagerProvider;
import com.squareup.otto.Subscribe;

public abstract class TabBinder extends Binder1<ViewPagerProvider.Tab> {

    public TabBinder(View view) {
        super(view);
    }

    @Override
    public void bindTo(ViewPagerProvider.Tab data) {
        super.bindTo(data);
    }

    /**
     * The work runs through App.runOnUI. Every binder that receives the event rebinds its tab, but
     * only the one whose fragment class equals fragmentClass gets the new count. For example, an
     * event for one class with count 3 updates that tab and redraws the others unchanged.
     */
    public void updateTab(final Class<? extends BaseFragment> fragmentClass, final int notificationsCount) {
        App.runOnUI(() -> {
            final ViewPagerProvider.Tab tab = data;
            if (tab.getFragmentClass().equals(fragmentClass))
                tab.withNotificationCount(notificationsCount);
            bindTo(tab);
        });
    }

    public static class Main extends TabBinder {

        @InjectView(R.id.bubble)
        ImageView bubble;

        @InjectView(R.id.image_view)
        ImageView imageView;

        @InjectView(R.id.button_title)
        TextView title;

        public Main(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(ViewPagerProvider.Tab data) {
            super.bindTo(data);
            // An icon resource of 0 marks the search page, which hides the icon and title and
            // leaves the bubble as it was.
            boolean searchPage = data.getIconRes() == 0;
            imageView.setVisibility(searchPage ? View.GONE : View.VISIBLE);
            title.setVisibility(searchPage ? View.GONE : View.VISIBLE);
            if (!searchPage) {
                imageView.setImageResource(data.getIconRes());
                title.setText(data.getTitleRes());
                // The bubble is only a marker: a count of 0 or below hides it, and any positive
                // count, such as 2, shows it.
                bubble.setVisibility(data.getNotificationCount() <= 0 ? View.GONE : View.VISIBLE);
            }
        }

        @Subscribe
        public void updateTab(final UpdateMainTabEvent event) {
            super.updateTab(event.getFragmentClass(), event.getNotificationCount());
        }
    }

    public static class ManageEmpStuff extends TabBinder {

        @InjectView(R.id.text)
        TextView title;

        @InjectView(R.id.annotation)
        TextView notificationCountTxt;

        public ManageEmpStuff(View view) {
            super(view);
        }

        @Override
        public void bindTo(ViewPagerProvider.Tab data) {
            super.bindTo(data);
            title.setText(data.getTitleRes());
            // Unlike Main, the count is shown as text, so 0 appears as "0".
            notificationCountTxt.setText(Integer.toString(data.getNotificationCount()));
        }

        @Subscribe
        public void updateTab(final UpdateEmpManageTabEvent event) {
            super.updateTab(event.getFragmentClass(), event.getNotificationCount());
        }
    }
}
