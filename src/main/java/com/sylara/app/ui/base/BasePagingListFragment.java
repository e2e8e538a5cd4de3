/*
 * Base for list screens that load data from an asynchronous provider into a RecyclerView and show
 * one of a spinner, an empty layout, an error layout or the list. Subclasses supply the provider,
 * the adapter and the empty and error layouts. onCreate wires provider events to a StateBinder
 * that fades views in and out, while an ErrorBinder fills the error layout. Whether the provider
 * is empty decides the state at start, on load, on data change and on error. The StateBinder only
 * exists from onViewCreated, so provider events must not fire before the view is built.
 */
package com.sylara.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.data.common.JTError;
import com.sylara.app.rocky.RockyIntentGenerator;
import com.sylara.app.rocky.drawables.RockyListSpaceDecorator;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.Strings;

public abstract class BasePagingListFragment<TData, TProvider extends AsyncProvider<TData>> extends BaseFragment {

    @InjectView(R.id.list)
    protected RecyclerView list;

    @InjectView(R.id.refresh_control)
    protected SwipeRefreshLayout refresh;

    protected TProvider provider;
    protected JTAdapter<TData> adapter;
    protected StateBinder stateBinder;
    protected ErrorBinder errorBinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // provider
        this.provider = initProvider(this);

        // listeners
        this.provider.addDataSetChangeListener(this::dataLoaded);
        this.provider.addErrorListener(this::loadingError);
        // These lambdas read stateBinder when they run, not when they are registered; it is still
        // null at this point in onCreate.
        this.provider.addInitListener(() -> stateBinder.bindTo(State.Loading));
        this.provider.addRefreshListener(() -> stateBinder.bindTo(State.Refresh));

        // adapter
        this.adapter = initAdapter(this.provider);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // additional layouts
        LayoutInflater inflater = getLayoutInflater();
        // Both inflated layouts are inserted at index 0, so they are drawn beneath the existing
        // children; the empty layout ends up first and the error layout second.
        ViewGroup contentLayout = (ViewGroup)view.findViewById(R.id.content_layout);
        View errorView = inflater.inflate(getErrorLayoutId(), contentLayout, false);
        contentLayout.addView(errorView, 0);
        View emptyView = inflater.inflate(getEmptyLayoutId(), contentLayout, false);
        contentLayout.addView(emptyView, 0);

        super.onViewCreated(view, savedInstanceState);
        this.initList();
        this.list.setAdapter(this.adapter);
        // A pull gesture calls provider.refresh, whose refresh listener moves the binder into the
        // Refresh state.
        this.refresh.setOnRefreshListener(() -> {
            this.provider.refresh();
        });
        // The binders are created after the extra layouts are added, so their required lookups of
        // empty_view and error_view can find the inflated views; the subclass layouts must carry
        // those ids.
        this.stateBinder = new StateBinder(view);
        this.errorBinder = new ErrorBinder(errorView);
    }

    protected void initList() {
        this.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.list.setHasFixedSize(true);
        this.list.addItemDecoration(new RockyListSpaceDecorator());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending provider work is dropped when the screen stops. onStart then rebinds the view
        // state from whatever the provider already holds; a first load dropped here runs again on
        // the next onShow.
        provider.cancel();
        if (provider.isEmpty()) resetData();
    }

    @Override
    protected void loadingError(JTError error) {
        super.loadingError(error);
        if (this.provider.isEmpty()) {
            this.stateBinder.bindTo(State.Error);
            this.errorBinder.bindTo(error);
        }else{
            this.stateBinder.bindTo(State.ContentLoaded);
        }
    }

    @Override
    public void onStart() {
        // Start never shows Loading; it shows either the empty layout or the list, based on what
        // the provider already holds.
        super.onStart();
        if (this.provider.isEmpty())
            this.stateBinder.bindTo(State.ContentEmpty);
        else
            this.stateBinder.bindTo(State.ContentLoaded);
    }

    @Override
    protected void loadData() {
        // A first load calls provider.init, whose init listener switches to Loading; otherwise the
        // data on hand is shown at once.
        if (this.provider.isEmpty())
        {
            this.provider.init();
        }
        else {

            this.stateBinder.bindTo(State.ContentLoaded);
        }
    }

    @Override
    protected void dataLoaded() {
        if (this.provider.isEmpty())
            this.stateBinder.bindTo(State.ContentEmpty);
        else
            this.stateBinder.bindTo(State.ContentLoaded);
    }

    @LayoutRes
    abstract protected int getEmptyLayoutId();

    @LayoutRes abstract protected int getErrorLayoutId();

    /**
     * The fragment passes itself as the provider's caller.
     */
    abstract protected TProvider initProvider(RockyRetrofitCallerInterface targetControler);


    abstract protected JTAdapter<TData> initAdapter(TProvider provider);

    /**
     * None exists only before the first bindTo. Refresh is layered on top of the previous state
     * rather than replacing it.
     */
    public enum State
    {
        None,
        Refresh,
        Loading,
        ContentEmpty,
        ContentLoaded,
        Error
    }

    public class StateBinder {
        private static final int AnimationDuration = 200;

        @InjectView(R.id.list)
        protected View contentView;

        @InjectView(R.id.refresh_control)
        protected SwipeRefreshLayout refresh;

        @InjectView(R.id.empty_view)
        protected View emptyView;

        @InjectView(R.id.error_view)
        protected View errorView;

        @InjectView(R.id.progress_bar)
        protected View progress;


        protected State currState = State.None;
        /**
         * This remembers which state was visible when Refresh began, so its view can be hidden
         * once the refresh ends.
         */
        protected State stateBeforeRefresh = State.None;

        public StateBinder(View view){
            ButterKnife.inject(this, view);

            // Every view starts transparent and GONE with pull-to-refresh disabled, so the first
            // bindTo fades in exactly one of them.
            this.contentView.setAlpha(0);
            this.contentView.setVisibility(View.GONE);

            this.refresh.setEnabled(false);

            this.emptyView.setAlpha(0);
            this.emptyView.setVisibility(View.GONE);

            this.errorView.setAlpha(0);
            this.errorView.setVisibility(View.GONE);

            this.progress.setAlpha(0);
            this.progress.setVisibility(View.GONE);
        }

        public State getCurrState(){
            return currState;
        }

        public void bindTo(State state){
            // Binding the current state again does nothing. For example, ContentLoaded to Refresh
            // hides nothing and saves ContentLoaded. Then Refresh to ContentLoaded stops the
            // spinner, hides the saved ContentLoaded view and shows it again, and the show
            // animation takes over from the hide on that same view.
            if (currState != state) {
                Logger.d("Change "+BasePagingListFragment.this.getClass().getSimpleName()+" state: from"
                        + " " + currState + " to " + state);
                if (state != State.Refresh)
                    hideByState(currState);
                else
                    stateBeforeRefresh = currState;

                if (currState == State.Refresh)
                    hideByState(stateBeforeRefresh);

                currState = state;
                showByState(state);
            }
        }

        private void hideByState(State oldState){
            // None has no case and Refresh only stops the swipe spinner, because neither owns a
            // view of its own.
            switch (oldState){
                case Loading:
                    animateHide(progress);
                    break;
                case Refresh:
                    refresh.setRefreshing(false);
                    break;
                case ContentEmpty:
                    animateHide(emptyView);
                    break;
                case ContentLoaded:
                    animateHide(contentView);
                    break;
                case Error:
                    animateHide(errorView);
                    break;
            }

        }

        private void showByState(State newState){
            // Refresh and None show nothing here, since the SwipeRefreshLayout draws its own
            // spinner. Pull-to-refresh is enabled only in ContentLoaded.
            switch (newState){
                case Loading:
                    animateShow(progress);
                    refresh.setEnabled(false);
                    break;
                case ContentEmpty:
                    refresh.setEnabled(false);
                    animateShow(emptyView);
                    break;
                case ContentLoaded:
                    refresh.setEnabled(true);
                    animateShow(contentView);
                    break;
                case Error:
                    refresh.setEnabled(false);
                    animateShow(errorView);
                    break;
            }
        }

        private void animateShow(@NonNull View view){
            // The view is made visible before the fade starts so the alpha change can be seen; the
            // end action then fixes the final alpha and visibility.
            view.setVisibility(View.VISIBLE);

            view.animate()
                .alpha(1)
                .withEndAction(
                    () -> {
                        view.setAlpha(1);
                        view.setVisibility(View.VISIBLE);
                    }
                )
                .setDuration(AnimationDuration)
                .start();
        }

        private void animateHide(@NonNull View view){
            // The view becomes GONE only when the fade ends. If a later animation on the same view
            // cancels this one, the end action does not run and the view stays visible.
            view.animate()
                .alpha(0)
                .setDuration(AnimationDuration)
                .withEndAction(
                    () -> {
                        view.setAlpha(0);
                        view.setVisibility(View.GONE);
                    }
                )
                .start();
        }
    }

    protected class ErrorBinder {

        @InjectView(R.id.error_title)
        protected TextView errorTitle;

        @InjectView(R.id.contact_support_btn)
        protected TextView contactSupportBtn;

        @InjectView(R.id.try_again_btn)
        protected View tryAgainBtn;

        public ErrorBinder(View view) {
            ButterKnife.inject(this, view);
        }

        public void bindTo(JTError error) {
            errorTitle.setText(error.getMessage());
            // Error code 0 offers a retry; any other code offers contact support instead.
            // INVISIBLE keeps the hidden button's space in the layout.
            if(error.code == 0) {
                contactSupportBtn.setVisibility(View.INVISIBLE);
                tryAgainBtn.setVisibility(View.VISIBLE);
            }else {
                contactSupportBtn.setVisibility(View.VISIBLE);
                tryAgainBtn.setVisibility(View.INVISIBLE);
            }
        }

        @OnClick(R.id.try_again_btn)
        protected void tryAgain(){
            // Calling init fires the provider's init listener, which switches the screen to
            // Loading.
            BasePagingListFragment.this.provider.init();
        }

        @OnClick(R.id.contact_support_btn)
        protected void contactSupport(){
            Intent intent = RockyIntentGenerator.writeToSupportIntent(getContext());
            // Opens a system chooser titled with the contact_us string, so the user picks which
            // app sends the support message.
            getContext().startActivity(Intent.createChooser(intent, Strings.getText(R.string.contact_us)));
        }
    }
}
