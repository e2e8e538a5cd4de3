/*
 * Shows the paged list of chat rooms, loading them through a ChatRoomsProvider built from the
 * caller interface. Event-bus updates and the first view creation both trigger a provider refresh,
 * but only when the fragment is visible or current. Show and hide transitions, plus a tab
 * notification, record in the user statistics preferences that the chats were viewed. The
 * empty-state text depends on whether the app is in owner mode.
 */
package com.sylara.app.ui.chat;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.data.chat.model.ChatRoom;
import com.sylara.app.events.ChatRoomsUpdatedAbsoluteEvent;
import com.sylara.app.events.ui.UpdateMainTabEvent;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.base.BasePagingListFragment;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.ViewPagerFragment;
import com.sylara.app.ui.providers.ChatRoomsProvider;
import com.squareup.otto.Subscribe;

@PageFragment
public abstract class ChatRoomsListFragment extends BasePagingListFragment<ChatRoom, ChatRoomsProvider> {

    @InjectView(R.id.empty_content_text)
    protected TextView emptyContentText;

    @Subscribe
    public void onChatRoomsUpdateNeeded(ChatRoomsUpdatedAbsoluteEvent e){
        // A visible list refreshes at once; a hidden one resets its data instead, so stale rooms
        // are not kept while the user cannot see the update.
        if(isInForeground())
           provider.refresh();
        else resetData();
    }

    @Override
    protected void loadData() {
        // An empty provider needs a first-page init; one that already holds rooms is refreshed
        // instead, so the current pages are reloaded rather than started over.
        if (provider.isEmpty())
            provider.init();
        else provider.refresh();
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.empty_content;
    }

    @Override
    protected int getErrorLayoutId() {
        return R.layout.section_error;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.swipe_refresh_list;
    }

    @Override
    protected ChatRoomsProvider initProvider(RockyRetrofitCallerInterface callerInterface) {
        return new ChatRoomsProvider(callerInterface);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Owner mode selects the candidate prompt; any other mode selects the job chat prompt.
        emptyContentText.setText(App.getAppState().isOwnerMode() ? R.string.find_interesting_candidates : R.string.find_job_chat);

        // The cast assumes the host activity is MainActivity. Only the fragment the activity
        // reports as current schedules the refresh, 300 ms later on the UI thread.
        if (((MainActivity) getActivity()).isCurrentFragment(this)) {
            App.runOnUI(provider::refresh, 300L);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Showing and hiding both mark chats as viewed, so the last-viewed mark covers the whole
        // time the list was on screen.
        App.getAppState().userStatsPreferences.onChatsViewed();
    }

    @Override
    public void onHide() {
        super.onHide();
        App.getAppState().userStatsPreferences.onChatsViewed();
    }

    /**
     * Nothing happens unless the parent is a ViewPagerFragment whose current page type is this
     * exact runtime class, a concrete subclass here.
     */
    public void onNotificationReceived(UpdateMainTabEvent e) {
        if (getParentFragment() != null) {
            Fragment parentFragment = getParentFragment();

            if (getParentFragment() instanceof ViewPagerFragment) {
                ViewPagerFragment viewPagerFragment = (ViewPagerFragment) parentFragment;
                Class<? extends BaseFragment> currentPageFragmentType = viewPagerFragment.getCurrentFragmentType();
                if (currentPageFragmentType == this.getClass()) {
                    App.getAppState().userStatsPreferences.onChatsViewed();
                }
            }
        }
    }
}
