/*
 * Binds an ApplicantBinder's fields to the views of one applicant row, covering the avatar, text
 * fields, expiration progress and time, viewed marker, last message and three experience lines,
 * and makes a tap on the row call openApplicantProfile. reset nulls every field that inject set,
 * so the binder no longer points at the row's views; the row's click listener is left in place.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyRoundImageView;

public class EMApplicantsFragment$ApplicantBinder$$ViewInjector<T extends EMApplicantsFragment.ApplicantBinder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required: if the row layout lacks any of these ids, findRequiredView
        // throws and names the field, so binding stops at the first missing view.
        target.avatar = (RockyRoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.location = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        target.experience = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.experience_common, "field 'experience'"), R.id.experience_common, "field 'experience'");
        target.expirationProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.expiration_progress, "field 'expirationProgress'"), R.id.expiration_progress, "field 'expirationProgress'");
        target.expirationTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expiration_time, "field 'expirationTime'"), R.id.expiration_time, "field 'expirationTime'");
        // Kept as a plain View with no cast, so any view type can act as the viewed marker.
        target.viewedIndicator = (View) finder.findRequiredView(source, R.id.viewed_indicator, "field 'viewedIndicator'");
        target.lastMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.message, "field 'lastMessage'"), R.id.message, "field 'lastMessage'");
        ((View) finder.findRequiredView(source, R.id.applicant_list_item, "method 'openApplicantProfile'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Fires on a debounced tap anywhere on the row item; the row view itself is never
                // stored in a field.
                target.openApplicantProfile();
            }
        });
        // Gathers the three experience views in the order experience_1, experience_2,
        // experience_3, so index 0 of jobsViews is experience_1 and index 2 is experience_3.
        target.jobsViews = ButterKnife.Finder.listOf(new TextView[]{(TextView) finder.findRequiredView(source, R.id.experience_1, "field 'jobsViews'"), (TextView) finder.findRequiredView(source, R.id.experience_2, "field 'jobsViews'"), (TextView) finder.findRequiredView(source, R.id.experience_3, "field 'jobsViews'")});
    }

    @Override
    public void reset(T target) {
        // Only fields are cleared here; the listener set on the row view during inject is not
        // removed.
        target.avatar = null;
        target.name = null;
        target.location = null;
        target.experience = null;
        target.expirationProgress = null;
        target.expirationTime = null;
        target.viewedIndicator = null;
        target.lastMessage = null;
        target.jobsViews = null;
    }
}
