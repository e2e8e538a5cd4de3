/*
 * Fills a horizontal strip with one image cell per URL and reports which cell was tapped. bindTo
 * clears old cells, hides the section when the list is empty, then for each URL inflates a cell,
 * tags it with the URL, loads the image with Picasso and attaches one shared click listener. That
 * listener reads the URL back from the tag, logs an EditJob analytics event with source "history"
 * and passes the URL on to the Listener, if one was given.
 */
package com.sylara.app.ui.employer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.ui.binders.base.JTBinder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoDialogBinder extends JTBinder<List<String>> {

    @InjectView(R.id.previous_covers_container)
    ViewGroup horizontalScrollView;
    @InjectView(R.id.previous_covers_section)
    View section;

    private final Listener listener;

    public interface Listener {
        void imageSelected(String url);
    }

    public PhotoDialogBinder(final View view, final Listener listener, final JTBinder<List<String>>... listJTBinders) {
        super(view, listJTBinders);
        this.listener = listener;
    }

    @Override
    public void bindTo(final List<String> strings) {
        super.bindTo(strings);

        // Clearing first lets bindTo run again with a new list without leaving cells from the
        // previous one.
        horizontalScrollView.removeAllViews();

        section.setVisibility(strings.size() == 0 ? View.GONE : View.VISIBLE);

        final Picasso picasso = Picasso.with(itemView.getContext());
        final LayoutInflater layoutInflater = LayoutInflater.from(itemView.getContext());

        for (String url : strings) {
            final ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.previous_job_covers_cell, horizontalScrollView, false);
            imageView.setTag(url);
            imageView.setOnClickListener(imageClickListener);
            horizontalScrollView.addView(imageView);

            // fit and centerCrop scale each image to the cell's measured size, cropping the
            // overflow.
            picasso.load(url).fit().centerCrop().into(imageView);
        }
    }

    /**
     * One listener serves every cell; the URL tag set in bindTo is what tells it which image was
     * tapped.
     */
    private final View.OnClickListener imageClickListener = v -> {
        final String url = (String) v.getTag();
        new AnalyticsEvent(EventAction.EditJob).put("source", "history").fire();
        // With no listener the analytics event is still fired, but the selection goes nowhere.
        if (PhotoDialogBinder.this.listener != null) {
            PhotoDialogBinder.this.listener.imageSelected(url);
        }
    };
}
