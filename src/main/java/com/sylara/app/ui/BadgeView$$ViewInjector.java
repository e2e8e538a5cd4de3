/*
 * ButterKnife injector for BadgeView's @InjectView fields: it looks up the title, subtitle and
 * icon views by id, casts them into the target's fields, and clears those fields on reset.
 */
package com.sylara.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class BadgeView$$ViewInjector<T extends BadgeView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this field description when the id is absent, so all three
        // views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.title, "field 'badgeTitle'");
        target.badgeTitle = (TextView) finder.castView(view, R.id.title, "field 'badgeTitle'");
        view = finder.findRequiredView(source, R.id.subtitle, "field 'badgeSubtitle'");
        target.badgeSubtitle = (TextView) finder.castView(view, R.id.subtitle, "field 'badgeSubtitle'");
        view = finder.findRequiredView(source, R.id.icon, "field 'badgeIcon'");
        target.badgeIcon = (ImageView) finder.castView(view, R.id.icon, "field 'badgeIcon'");
    }

    @Override public void reset(T target) {
        // Drops the references so the target no longer holds the views.
        target.badgeTitle = null;
        target.badgeSubtitle = null;
        target.badgeIcon = null;
    }
}
