/*
 * Connects a RateWidgetBinder to its layout. Each of the five views is looked up by id and stored
 * in the matching field, and the yes and no buttons get click listeners that call onYesClicked and
 * onNoClicked on the binder. reset clears the fields so the binder stops holding the views.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JobListAdapter$RateWidgetBinder$$ViewInjector<T extends JobListAdapter.RateWidgetBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the given description in its message, if the id is missing
        // from the layout, so all five ids must exist in the inflated card layout.
        view = finder.findRequiredView(source, R.id.yes_button, "field 'yesButton' and method 'onYesClicked'");
        target.yesButton = finder.castView(view, R.id.yes_button, "field 'yesButton'");
        // The debouncing listener drops a repeat click that lands before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onYesClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.no_button, "field 'noButton' and method 'onNoClicked'");
        target.noButton = finder.castView(view, R.id.no_button, "field 'noButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onNoClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rate_widget_image_view, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.rate_widget_image_view, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionTextView'");
        target.descriptionTextView = finder.castView(view, R.id.description, "field 'descriptionTextView'");
    }

    @Override public void reset(T target) {
        target.yesButton = null;
        target.noButton = null;
        target.imageView = null;
        target.titleTextView = null;
        target.descriptionTextView = null;
    }
}
