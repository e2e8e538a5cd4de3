/*
 * Wires the jobseeker preview fragment's views and click handlers. Inject first lets the map
 * fragment's injector bind its own views. It then looks up each required view by id, casts it into
 * the matching field and attaches debouncing click listeners that call the fragment's handlers.
 * Reset calls the parent reset, then nulls the same fields. The back, message and share buttons
 * get listeners but no fields, so reset has nothing of theirs to clear.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseMapFragment$$ViewInjector;

public class EMJobseekerPreviewFragment$$ViewInjector<T extends EMJobseekerPreviewFragment> extends BaseMapFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds the inherited map views first; skipping this call would leave those fields
    // unset for the fragment.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView' and method 'onImageClick'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    // The image view is both a field and a click target, so it is cast and stored and also gets a
    // listener that calls onImageClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onImageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.active_text, "field 'activeTextView'");
    target.activeTextView = finder.castView(view, R.id.active_text, "field 'activeTextView'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.location_txt, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.about, "field 'aboutTextView'");
    target.aboutTextView = finder.castView(view, R.id.about, "field 'aboutTextView'");
    view = finder.findRequiredView(source, R.id.details_list, "field 'detailsList'");
    target.detailsList = finder.castView(view, R.id.details_list, "field 'detailsList'");
    view = finder.findRequiredView(source, R.id.shadow_layer, "field 'shadowLayer'");
    // The shadow layer is declared as a plain View, so it is assigned without a cast; the fade
    // overlay below is handled the same way.
    target.shadowLayer = view;
    view = finder.findRequiredView(source, R.id.applicant_app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.applicant_app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.applicant_toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.applicant_toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.fade_overlay, "field 'fadeOverlay'");
    target.fadeOverlay = view;
    // Views bound only to a method are looked up just to attach the listener and are never stored
    // on the target.
    view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.message_button, "method 'onMessageButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onMessageButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onShareButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onShareButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    // Clears the inherited map fields as well; the click listeners set in inject are left on the
    // views.
    super.reset(target);

    target.imageView = null;
    target.nameTextView = null;
    target.activeTextView = null;
    target.locationTextView = null;
    target.aboutTextView = null;
    target.detailsList = null;
    target.shadowLayer = null;
    target.appBar = null;
    target.toolbarTitle = null;
    target.fadeOverlay = null;
  }
}
