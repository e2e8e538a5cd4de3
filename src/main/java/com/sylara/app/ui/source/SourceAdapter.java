/*
 * RecyclerView adapter that draws the rows of one ISource through an ordered list of bindings.
 * Each binding pairs a predicate on the item with a layout, a view holder constructor and a bind
 * action. getItemViewType picks the index of the first binding whose predicate accepts the item.
 * onCreateViewHolder and onBindViewHolder use that index to inflate the layout and to bind the
 * item read from the source.
 */
package com.sylara.app.ui.source;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.utils.FunList;

public class SourceAdapter extends RecyclerView.Adapter {
    /**
     * Shared marker rows, compared by identity; their private constructors mean only SourceAdapter
     * can create instances.
     */
    static final Progress PROGRESS = new Progress();
    static final Empty EMPTY = new Empty();
    static final Divider DIVIDER = new Divider();
    private final FunList<ViewTypeBinding> binders = new FunList<>();
    private final ISource source;

    public SourceAdapter(ISource source) {
        this.source = source;
    }

    public <I, O, VH extends RecyclerView.ViewHolder> void addBinder(FunList.Predicate<I> predicate, int layout, FunList.Function<VH, View> constructor, FunList.BiConsumer<VH, O> binding) {
        binders.add(new ViewTypeBinding(predicate, layout, constructor, binding));
    }
    //jt binder
    public <I, O> void addJTBinder(FunList.Predicate<I> predicate, int layout, FunList.Function<? extends JTBinder<O>, View> constructor) {
        // The bind action casts the holder to JTBinder and calls bindTo with the row's item.
        binders.add(new ViewTypeBinding(predicate, layout, constructor, (vh,o)-> ((JTBinder) vh).bindTo(o)));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type stored on the holder is the binding index, so the binding that created the
        // holder is also the one that binds it.
        ViewTypeBinding binder = binders.get(holder.getItemViewType());
        binder.binding.call(holder, source.get(position));
    }

    @Override
    public int getItemCount() {
        return source.getCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewTypeBinding binder = binders.get(viewType);

        View view = LayoutInflater.from(parent.getContext()).inflate(binder.layout, parent, false);

        return (RecyclerView.ViewHolder) binder.constructor.apply(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Object item = source.get(position);

        // The order of addBinder calls matters: when several predicates accept an item, the
        // earliest added binding wins.
        return binders.indexOf(i -> ((ViewTypeBinding) i).predicate.apply(item), -1);
    }

    @Override
    public long getItemId(int position) {
        Object item = source.get(position);
        // The id comes from the item's hashCode, so items with equal hash codes share an id.
        return item.hashCode();
    }

    /**
     * Provider listener shapes: any change of the data redraws the list.
     */
    public void onDataSetChanged() {
        notifyDataSetChanged();
    }

    /**
     * Redraws the list the same way onDataSetChanged does, for init and refresh listeners.
     */
    public void onDataInited() {
        notifyDataSetChanged();
    }

    public void onDataRefreshed() {
        notifyDataSetChanged();
    }

    public Object getItem(int index) {
        return source.get(index);
    }

    public boolean isEmpty() {
        return source.getCount() == 0;
    }

    /**
     * Holds the view type binding information.
     */
    public static class ViewTypeBinding {
        private final FunList.Predicate predicate;
        private final int layout;
        private final FunList.Function<RecyclerView.ViewHolder, View> constructor;
        private final FunList.BiConsumer binding;

        ViewTypeBinding(FunList.Predicate predicate, int layout, FunList.Function constructor, FunList.BiConsumer binding) {
            this.predicate = predicate;
            this.layout = layout;
            this.constructor = constructor;
            this.binding = binding;
        }
    }

    public static class Progress {
        private Progress() {
        }
    }

    public static class Empty {
        private Empty() {
        }
    }

    public static class Divider {
        private Divider() {

        }
    }
}
