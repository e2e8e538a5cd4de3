/*
 * Connects EMApplicantsFragment's list, filters list and shortlist button to views in the inflated
 * layout after the base fragment's own bindings, and makes the button call
 * showShortlistedApplicants; reset clears these references again.
 */
package com.sylara.app.ui.employer;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMApplicantsFragment$$ViewInjector<T extends EMApplicantsFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Base bindings run first so the parent's fields are set before this class adds its own.
        super.inject(finder, target, source);
        target.list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.filtersList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.filters, "field 'filtersList'"), R.id.filters, "field 'filtersList'");
        // Looked up once and used twice, for the button field and for its click handler; a missing
        // view makes findRequiredView throw with this description.
        View view = (View) finder.findRequiredView(source, R.id.shortlist_button, "field 'shortlistedButton' and method 'showShortlistedApplicants'");
        target.shortlistedButton = (TextView) finder.castView(view, R.id.shortlist_button, "field 'shortlistedButton'");
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a rapid
        // double tap calls showShortlistedApplicants once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showShortlistedApplicants();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // Nulling these after the base reset drops every view reference this class set, so the
        // fragment keeps none across view teardown.
        target.list = null;
        target.filtersList = null;
        target.shortlistedButton = null;
    }
}
