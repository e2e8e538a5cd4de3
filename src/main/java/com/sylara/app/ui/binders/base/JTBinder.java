/*
 * A RecyclerView view holder that can hold nested holders: on construction it injects annotated
 * views from the item view, and bindTo passes the same data to each nested binder in the order
 * given.
 */
package com.sylara.app.ui.binders.base;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class JTBinder<TData> extends RecyclerView.ViewHolder {

    final JTBinder<TData>[] innerBinders;

    public JTBinder(View view) {
        this(view, new JTBinder[0]);
    }

    public JTBinder(View view, JTBinder<TData>... innerBinders) {
        super(view);
        this.innerBinders = innerBinders;
        // Runs after innerBinders is assigned, so annotated fields of this holder are filled from
        // view before any bindTo call.
        ButterKnife.inject(this, view);
    }

    public void bindTo(TData data) {
        // With no inner binders the loop does nothing; subclasses add their own binding on top.
        for (JTBinder<TData> binder : innerBinders) {
            binder.bindTo(data);
        }
    }
}
