/*
 * Connects the post-paid-job dialog to its layout: inject looks up each required view by id in
 * source, casts it and stores it in the target's package-visible fields, then attaches debouncing
 * click listeners that call three target methods. reset clears only the stored fields. The three
 * button views are never stored, so their listeners stay on the views and keep a reference to the
 * target.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class PostPaidJobDialog$$ViewInjector<T extends com.sylara.app.ui.employer.PostPaidJobDialog > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the member that needs the view, and it appears in the error
    // reported when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'root'");
    // root is declared as a plain View, so it is stored without the cast the TextView fields go
    // through.
    target.root = view;
    view = finder.findRequiredView(source, R.id.product_description_txt, "field 'productDesriptionTxt'");
    target.productDesriptionTxt = finder.castView(view, R.id.product_description_txt, "field 'productDesriptionTxt'");
    view = finder.findRequiredView(source, R.id.post_extra_job_full_description_txt, "field 'postExtraJobFullDescription'");
    target.postExtraJobFullDescription = finder.castView(view, R.id.post_extra_job_full_description_txt, "field 'postExtraJobFullDescription'");
    view = finder.findRequiredView(source, R.id.post_extra_job_txt, "field 'postPaidJobTxt'");
    target.postPaidJobTxt = finder.castView(view, R.id.post_extra_job_txt, "field 'postPaidJobTxt'");
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.learn_more_btn, "method 'showMore'");
    // The debouncing listener suppresses rapid repeated taps, so one burst of clicks reaches
    // showMore once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showMore();
        }
      });
    view = finder.findRequiredView(source, R.id.not_now_button, "method 'closeDialog'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.closeDialog();
        }
      });
    // Only the click matters here; pay_btn is not kept in any field.
    view = finder.findRequiredView(source, R.id.pay_btn, "method 'openPayedJobPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.openPayedJobPost();
        }
      });
  }
  /**
   * Clears the view fields so the target holds no views after the layout is discarded; the click
   * listeners are left in place.
   */
  @Override public void reset(T target) {
    target.root = null;
    target.productDesriptionTxt = null;
    target.postExtraJobFullDescription = null;
    target.postPaidJobTxt = null;
    target.priceTxt = null;
    target.title = null;
  }
}
