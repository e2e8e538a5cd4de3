/*
 * Fills a JobBinder's view fields from a source through ButterKnife's Finder, and clears them
 * again in reset. Seven views are required: if one is missing, ButterKnife reports an error that
 * names the field in the given description string. The two counter views are optional and stay
 * null when the layout lacks them. castView checks each found view against the field's type before
 * it is assigned.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.BadgeView;

public class EMJobsFragment$JobBinder$$ViewInjector<T extends EMJobsFragment.JobBinder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // container is stored as a plain View, so it needs no cast check.
        target.container = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.jobDescriptionTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.job_description_txt, "field 'jobDescriptionTxt'"), R.id.job_description_txt, "field 'jobDescriptionTxt'");
        target.company_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.company_name_txt, "field 'company_txt'"), R.id.company_name_txt, "field 'company_txt'");
        target.jobImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.job_img, "field 'jobImg'"), R.id.job_img, "field 'jobImg'");
        target.highlightBadge = (BadgeView) finder.castView((View) finder.findRequiredView(source, R.id.highlight_badge, "field 'highlightBadge'"), R.id.highlight_badge, "field 'highlightBadge'");
        target.promotedBadge = (BadgeView) finder.castView((View) finder.findRequiredView(source, R.id.promoted_badge, "field 'promotedBadge'"), R.id.promoted_badge, "field 'promotedBadge'");
        target.bumpUpBadge = (BadgeView) finder.castView((View) finder.findRequiredView(source, R.id.bump_up_badge, "field 'bumpUpBadge'"), R.id.bump_up_badge, "field 'bumpUpBadge'");
        // Optional lookup: applicantCounter is null when the layout has no applicants_counter
        // view, so code using it must check for null.
        target.applicantCounter = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.applicants_counter, null), R.id.applicants_counter, "field 'applicantCounter'");
        // Also optional; newsCounter is null when news_counter is absent.
        target.newsCounter = (TextView) finder.castView((View) finder.findOptionalView(source, R.id.news_counter, null), R.id.news_counter, "field 'newsCounter'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is cleared here, so the binder keeps no views after unbinding.
        target.container = null;
        target.jobDescriptionTxt = null;
        target.company_txt = null;
        target.jobImg = null;
        target.highlightBadge = null;
        target.promotedBadge = null;
        target.bumpUpBadge = null;
        target.applicantCounter = null;
        target.newsCounter = null;
    }
}
