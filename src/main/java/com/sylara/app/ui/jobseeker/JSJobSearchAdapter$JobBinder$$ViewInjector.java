/*
 * Binds a JobBinder's six view fields to their views in a job row and sends clicks on the row's
 * root to openJobProfile. Each view is looked up by id and cast to the field's declared type.
 * reset later nulls those same six fields, so the binder stops holding views once it is detached.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JSJobSearchAdapter$JobBinder$$ViewInjector<T extends JSJobSearchAdapter.JobBinder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the row layout, and its message names the
    // field given in the third argument. Both layouts JSJobSearchAdapter inflates for JobBinder
    // must therefore contain all six ids and the root id.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.title_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.address_text, "field 'addressTextView'");
    target.addressTextView = (TextView) finder.castView(view, R.id.address_text, "field 'addressTextView'");
    view = finder.findRequiredView(source, R.id.company_text, "field 'companyTextView'");
    target.companyTextView = (TextView) finder.castView(view, R.id.company_text, "field 'companyTextView'");
    view = finder.findRequiredView(source, R.id.distance_text, "field 'distanceTextView'");
    target.distanceTextView = (TextView) finder.castView(view, R.id.distance_text, "field 'distanceTextView'");
    view = finder.findRequiredView(source, R.id.job_category_txt, "field 'categoryTxt'");
    target.categoryTxt = (TextView) finder.castView(view, R.id.job_category_txt, "field 'categoryTxt'");
    // The whole row acts as the tap target, and openJobProfile acts on whichever Job was last
    // passed to bindTo.
    view = finder.findRequiredView(source, R.id.root, "method 'openJobProfile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openJobProfile();
      }
    });
  }

  /**
   * Only the injected view fields are cleared. currJob is left alone because this injector never
   * sets it.
   */
  @Override
  public void reset(T target) {
    target.imageView = null;
    target.titleTextView = null;
    target.addressTextView = null;
    target.companyTextView = null;
    target.distanceTextView = null;
    target.categoryTxt = null;
  }
}
