/*
 * Binds a ClosedJobsSection's views with ButterKnife. The closed_jobs_counter view goes into
 * title, and four image views, image_1 to image_4, go into images in that order; reset nulls both
 * fields.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMJobsFragment$ClosedJobsSection$$ViewInjector<T extends EMJobsFragment.ClosedJobsSection> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.closed_jobs_counter, "field 'title'"), R.id.closed_jobs_counter, "field 'title'");
        // The list keeps array order, so images.get(0) is image_1 and images.get(3) is image_4.
        // All four ids are required, so a layout lacking any of them fails here.
        target.images = ButterKnife.Finder.listOf(new ImageView[]{(ImageView) finder.findRequiredView(source, R.id.image_1, "field 'images'"), (ImageView) finder.findRequiredView(source, R.id.image_2, "field 'images'"), (ImageView) finder.findRequiredView(source, R.id.image_3, "field 'images'"), (ImageView) finder.findRequiredView(source, R.id.image_4, "field 'images'")});
    }

    @Override
    public void reset(T target) {
        target.title = null;
        target.images = null;
    }
}
