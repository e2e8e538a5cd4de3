/*
 * A job-edit dialog whose third and fourth buttons report Option.Third and Option.Fourth to the
 * inherited option listener. updateContenView sets the layout before injecting, so the buttons
 * exist when they are bound. Clicks made while no listener is set are dropped.
 */
package com.sylara.app.ui.employer;

import android.content.Context;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyDialog;

public class EditJobDialog extends RockyDialog {

    @InjectView(R.id.choice_three_button) Button choiceThree;
    @InjectView(R.id.choice_four_button) Button choiceFour;

    public EditJobDialog(Context context, boolean showTitle) {
        super(context, showTitle);
    }

    @Override
    protected void updateContenView() {
        setContentView(R.layout.edit_job_dialog);
        ButterKnife.inject(this);
    }

    @OnClick(R.id.choice_three_button)
    void onChoiceThreeClick() {
        if (optionClickListener != null)
            optionClickListener.onOptionSelected(Option.Third);
    }

    @OnClick(R.id.choice_four_button)
    void onChoiceFourClick() {
        if (optionClickListener != null)
            optionClickListener.onOptionSelected(Option.Fourth);
    }
}
