/*
 * Binds the applicant screen's views to the fragment's fields and wires its click handlers, after
 * the map base class has bound its own views. inject looks up each view by id in the given source
 * and stores it on the target, cast to the field's type where needed. It then attaches debounced
 * listeners that forward clicks to target methods. reset clears the same fields after the base
 * reset, so inject must run before the fragment reads any of these fields.
 */
package com.sylara.app.ui.employer;

import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseMapFragment$$ViewInjector;
import com.linearlistview.LinearListView;

public class EMApplicantFragment$$ViewInjector<T extends EMApplicantFragment> extends BaseMapFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base views are bound first and this class's bindings come after; reset follows the same
        // order by calling the base reset before clearing its own fields.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the given description if the id is absent, so each view
        // listed here must exist in the layout; the same view reference is reused for the cast and
        // for attaching the listener.
        view = finder.findRequiredView(source, R.id.image_view, "field 'imageView' and method 'onImageClick'");
        target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
        // The debouncing listener drops repeated clicks that arrive in quick succession, so one
        // tap on the avatar opens the photo screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onImageClick();
            }
        });
        view = finder.findRequiredView(source, R.id.name_text, "field 'nameTextView'");
        target.nameTextView = finder.castView(view, R.id.name_text, "field 'nameTextView'");
        view = finder.findRequiredView(source, R.id.active_text, "field 'activeTextView'");
        target.activeTextView = finder.castView(view, R.id.active_text, "field 'activeTextView'");
        view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTextView'");
        target.locationTextView = finder.castView(view, R.id.location_txt, "field 'locationTextView'");
        view = finder.findRequiredView(source, R.id.job_img, "field 'jobImageView'");
        target.jobImageView = finder.castView(view, R.id.job_img, "field 'jobImageView'");
        view = finder.findRequiredView(source, R.id.job_description_txt, "field 'jobDescriptionTextView'");
        target.jobDescriptionTextView = finder.castView(view, R.id.job_description_txt, "field 'jobDescriptionTextView'");
        view = finder.findRequiredView(source, R.id.about, "field 'aboutTextView'");
        target.aboutTextView = finder.castView(view, R.id.about, "field 'aboutTextView'");
        view = finder.findRequiredView(source, R.id.details_list, "field 'detailsList'");
        target.detailsList = finder.castView(view, R.id.details_list, "field 'detailsList'");
        // Plain View fields need no cast, so the found view is assigned directly.
        view = finder.findRequiredView(source, R.id.action_toolbar, "field 'actionToolbar'");
        target.actionToolbar = view;
        view = finder.findRequiredView(source, R.id.action_toolbar_container, "field 'actionToolbarContainer'");
        target.actionToolbarContainer = view;
        view = finder.findRequiredView(source, R.id.option_btn, "field 'optionButton' and method 'optionButtonClick'");
        target.optionButton = finder.castView(view, R.id.option_btn, "field 'optionButton'");
        // The clicked view is passed through because the handler opens the context menu registered
        // on that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.optionButtonClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.shadow_layer, "field 'shadowLayer'");
        target.shadowLayer = view;
        view = finder.findRequiredView(source, R.id.applicant_app_bar, "field 'appBar'");
        target.appBar = finder.castView(view, R.id.applicant_app_bar, "field 'appBar'");
        view = finder.findRequiredView(source, R.id.applicant_toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.applicant_toolbar_title, "field 'toolbarTitle'");
        // The chat button is both stored as a plain View and wired to a handler, since the
        // fragment toggles its visibility.
        view = finder.findRequiredView(source, R.id.chat_btn, "field 'messageButton' and method 'onChatButtonClick'");
        target.messageButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onChatButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.fade_overlay, "field 'fadeOverlay'");
        target.fadeOverlay = view;
        // The reject, shortlist and back buttons are only wired to handlers; no field keeps them,
        // so reset has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.reject_button, "method 'onRejectButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onRejectButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.shortlist_button, "method 'onShortlisButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onShortlisButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onBackButtonClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        // Only field references are dropped; the listeners set in inject stay attached to the
        // views themselves.
        target.imageView = null;
        target.nameTextView = null;
        target.activeTextView = null;
        target.locationTextView = null;
        target.jobImageView = null;
        target.jobDescriptionTextView = null;
        target.aboutTextView = null;
        target.detailsList = null;
        target.actionToolbar = null;
        target.actionToolbarContainer = null;
        target.optionButton = null;
        target.shadowLayer = null;
        target.appBar = null;
        target.toolbarTitle = null;
        target.messageButton = null;
        target.fadeOverlay = null;
    }
}
