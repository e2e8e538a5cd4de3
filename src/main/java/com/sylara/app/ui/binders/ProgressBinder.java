/*
 * Displays a loading row: bindTo ignores the Progress item it gets and only makes the spinner
 * visible, so every bound row shows progress.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.source.SourceAdapter;

public class ProgressBinder extends JTBinder<SourceAdapter.Progress> {

    @InjectView(R.id.progress)
    ProgressBar progress;

    public ProgressBinder(View view) {
        super(view);
    }

    @Override
    public void bindTo(SourceAdapter.Progress data) {
        progress.setVisibility(View.VISIBLE);
    }
}
