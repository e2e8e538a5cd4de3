/*
 * Binds the test settings fragment's views after the base fragment's own bindings. It looks up the
 * required API radio group and stores it in the target's field. It wires the consume-all button to
 * the fragment's consumeAll through a debouncing listener, which swallows rapid repeat taps. Reset
 * clears the field again after the base reset.
 */
package com.sylara.app.ui.test;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JTTestSettingsFragment$$ViewInjector<T extends com.sylara.app.ui.test.JTTestSettingsFragment> extends BaseFragment$$ViewInjector<T>  {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.api_group, "field 'apiGroup'");
        target.apiGroup = finder.castView(view, R.id.api_group, "field 'apiGroup'");
        view = finder.findRequiredView(source, R.id.consume_all_btn, "method 'consumeAll'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.consumeAll();
                }
            });
    }

    @Override public void reset(T target) {
        super.reset(target);

        target.apiGroup = null;
    }
}
