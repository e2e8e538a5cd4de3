/*
 * RecyclerView adapter base that takes its item count and items from an AsyncProvider and redraws
 * the whole list whenever the provider reports a change. A null item marks a row that has not
 * loaded yet. Such a row gets the loading view type and a LoadingBinder over the loading layout,
 * while loaded rows are built by a subclass's createBinder. Both kinds are bound with the
 * provider's item through bindTo.
 */
package com.sylara.app.ui.adapters.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylara.app.R;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.providers.base.AsyncProvider;

public abstract class JTAdapter<TData> extends RecyclerView.Adapter<JTBinder<TData>> {

    /**
     * Negative, so it stays apart from the default type 0 that loaded rows get.
     */
    public static final int LoadingIndicatorType = -1;

    protected final AsyncProvider<TData> provider;

    public JTAdapter(AsyncProvider<TData> provider) {
        this.provider = provider;
        // Registered in the constructor, so every provider change triggers a full
        // notifyDataSetChanged.
        this.provider.addDataSetChangeListener(() -> notifyDataSetChanged());
    }

    @Override
    public int getItemCount() {
        return provider.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a null provider.get(5) gives -1 and any other item gives 0, so createBinder
        // sees only type 0 unless a subclass overrides this.
        return provider.get(position) == null ? LoadingIndicatorType : super.getItemViewType(position);
    }

    @Override
    public JTBinder<TData> onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == LoadingIndicatorType ? new LoadingBinder(inflate(parent, R.layout.list_item_loading)) : createBinder(parent, viewType);
    }

    protected abstract JTBinder<TData> createBinder(ViewGroup parent, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    protected View inflate(ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(JTBinder<TData> memberViewHolder, int i) {
        TData item = provider.get(i);
        memberViewHolder.bindTo(item);
    }

    public class LoadingBinder extends JTBinder<TData> {

        public LoadingBinder(View rootView) {
            super(rootView);
        }

        @Override
        public void bindTo(TData data) {
            // Loading rows show only their layout; this just hands the null item to the base
            // binder.
            super.bindTo(data);
        }

    }

}
