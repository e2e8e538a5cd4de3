/*
 * Lets the user type a free-text complaint and sends it as the Other reason. OK starts disabled,
 * and a text watcher enables it only while Strings.hasValue accepts the current text. Tapping OK
 * hides the keyboard, posts a ComplaintResonSelectedEvent that carries Other and the typed text,
 * and closes the dialog. Cancel only closes it.
 */
package com.sylara.app.ui.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.events.ComplaintResonSelectedEvent;
import com.sylara.app.ui.model.ComplaintReason;
import com.sylara.app.utils.JTTextWatcher;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

public class ComplaintReasonInputDialog extends DialogFragment {
    @InjectView(R.id.complaint_reason_edit)
    TextView complaintReasonEdit;

    @InjectView(R.id.ok_btn)
    TextView okBtn;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complaint_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        complaintReasonEdit.addTextChangedListener(new JTTextWatcher().after(editable -> okBtn.setEnabled(Strings.hasValue(editable))));
        // The watcher fires only on edits, so the button is disabled here for the field's initial
        // state.
        okBtn.setEnabled(false);
    }

    @OnClick(R.id.cancel_btn)
    void cancel() {
        dismiss();
    }

    @OnClick(R.id.ok_btn)
    void sendComplaint() {
        RockyKeyboardManager.getInstance().hideKeyboard(getContext(), complaintReasonEdit);
        // The text is read before dismiss, so the event carries exactly what was typed.
        App.getBus().post(new ComplaintResonSelectedEvent(ComplaintReason.Other, complaintReasonEdit.getText().toString()));
        dismiss();
    }
}
