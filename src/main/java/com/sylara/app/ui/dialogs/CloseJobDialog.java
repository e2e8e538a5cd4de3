/*
 * A dialog fragment that asks the user why a job is being closed and reports the chosen reason
 * with the job. show wraps the job into the arguments, and onCreateView inflates the layout and
 * binds the fields. onActivityCreated then fills the radio group with one button per
 * CloseJobReason, each tagged with its reason. Checking a button stores that reason and enables
 * the close button. closeJob reads the job back from the arguments, fires
 * CloseJobReasonProvidedEvent with the reason and the job, and dismisses the dialog.
 */
package com.sylara.app.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.events.ui.CloseJobReasonProvidedEvent;
import com.sylara.app.ui.model.CloseJobReason;
import com.sylara.app.utils.ViewIdUtil;

public class CloseJobDialog extends DialogFragment {

    /**
     * The argument key under which show stores the wrapped job and closeJob reads it back.
     */
    public static final String JOB_KEY = "JOB_KEY";

    @InjectView(R.id.close_job_reason_group)
    RadioGroup selectCloseJobReasonGroup;

    @InjectView(R.id.close_job_btn)
    TextView closeJobBtn;

    @InjectView(R.id.cancel_btn)
    TextView cancelBtn;

    @InjectView(R.id.header_txt)
    TextView headerTxt;

    /**
     * Stays null until a button is checked, because no button is checked when the group is filled.
     */
    CloseJobReason selectedReason;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_close_job, container, false);
        // The one copy of the layout: the dialog shows it and the fields are bound to it.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener needs the fields bound in onCreateView, which runs before this method.
        selectCloseJobReasonGroup.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            // The tag is the reason that fillRadioGroup set on this button, so the cast matches.
            CloseJobReason selectedReason = (CloseJobReason) checked.getTag();
            setSelectedReason(selectedReason);
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain dialog whose content is the view from onCreateView; an AlertDialog would put its
        // own layout in place of that view when shown.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CloseReasonAdapter.fillRadioGroup(selectCloseJobReasonGroup);
    }

    static class CloseReasonAdapter {
        public static void fillRadioGroup(RadioGroup radioGroup) {
            CloseJobReason[] reasons = CloseJobReason.values();
            for (CloseJobReason reason : reasons) {
                // Inflating against the group but not attaching lets the item layout's parameters
                // resolve for a RadioGroup before addView attaches the button.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(radioGroup.getContext()).inflate(R.layout.list_item_close_job_reason, radioGroup, false);
                // The group reports a check by view id, and the listener looks the button up by
                // that id, so each button inflated from the shared item layout needs its own id.
                ViewIdUtil.generateIdFor(radioButton);
                radioButton.setText(reason.getDescription());
                radioButton.setTag(reason);
                radioGroup.addView(radioButton);
            }
        }
    }

    public void setSelectedReason(CloseJobReason selectedReason) {
        this.selectedReason = selectedReason;
        // A null reason disables the close button, so a job cannot be closed without a reason.
        closeJobBtn.setEnabled(this.selectedReason != null);
    }

    @OnClick(R.id.close_job_btn)
    public void closeJob() {
        Bundle bundle = getArguments();
        // Depends on the arguments that show sets, since they are the only place the job is kept.
        Job job = (Job) Parcels.unwrap(bundle.getParcelable(JOB_KEY));
        new CloseJobReasonProvidedEvent(this.selectedReason, job).fire();
        dismiss();
    }

    @OnClick(R.id.cancel_btn)
    public void cancelDialog() {
        dismiss();
    }

    public static void show(Job job, FragmentManager fragmentManager) {
        CloseJobDialog dialog = new CloseJobDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(JOB_KEY, Parcels.wrap(job));
        dialog.setArguments(bundle);
        // A fragment that has not been added yet has no tag, so this shows the dialog with a null
        // tag.
        dialog.show(fragmentManager, dialog.getTag());
    }
}
