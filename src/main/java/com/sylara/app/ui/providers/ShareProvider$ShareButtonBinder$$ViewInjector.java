/*
 * Binds a share button binder's image and title fields to views found by id in the given source,
 * and clears both fields on reset. findRequiredView is the ButterKnife call that fails when a view
 * is missing; castView types the result.
 */
package com.sylara.app.ui.providers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ShareProvider$ShareButtonBinder$$ViewInjector<T extends ShareProvider.ShareButtonBinder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.share_action_image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.share_action_image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.share_action_title, "field 'textView'");
        target.textView = finder.castView(view, R.id.share_action_title, "field 'textView'");
    }

    @Override
    public void reset(T target) {
        target.imageView = null;
        target.textView = null;
    }
}
