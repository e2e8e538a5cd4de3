/*
 * Deprecated RecyclerView view holder that passes a bound value on to nested holders, recursing
 * through each one's inner holders in array order.
 */
package com.sylara.core.providers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class JTBinder<TData> extends RecyclerView.ViewHolder {

    final JTBinder<TData>[] innerBinders;

    public JTBinder(View itemView, JTBinder<TData>... innerBinders) {
        super(itemView);
        this.innerBinders = innerBinders;
    }

    public JTBinder(View itemView) {
        // An empty array makes bindTo do nothing instead of iterating over a null array.
        this(itemView, new JTBinder[]{});
    }

    public void bindTo(TData data){
        for(JTBinder<TData> binder : innerBinders){
            binder.bindTo(data);
        }
    }

}
