/*
 * Drives a report-a-problem flow for one object. A button click opens a reason bottom sheet, and
 * the chosen reason arrives as an Otto event. That event either opens an input dialog for a
 * free-text reason or sends the complaint to the server. The two dialog fields mirror fragments
 * held by childFragmentManager under their class-name tags; each show method re-reads the tag
 * first, and hide dismisses and clears both once the server confirms.
 */
package com.sylara.app.ui.binders;

import androidx.fragment.app.FragmentManager;
import android.view.View;

import butterknife.OnClick;

import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.system.SystemProvider;
import com.sylara.app.data.system.model.ComplaintsBody;
import com.sylara.app.events.ComplaintResonSelectedEvent;
import com.sylara.app.rocky.controls.RockyFragmentDialog;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.binders.base.Binder2;
import com.sylara.app.ui.common.ComplaintReasonBottomSheet;
import com.sylara.app.ui.common.ComplaintReasonInputDialog;
import com.sylara.app.ui.model.ComplaintObject;
import com.sylara.app.ui.model.ComplaintReason;
import com.sylara.app.utils.Strings;
import com.squareup.otto.Subscribe;

public class ComplaintBinder extends Binder2<ComplaintObject, Long> {

    /**
     * All dialogs are added to and looked up in this manager, so the tags used by show and by
     * findFragmentByTag must match.
     */
    final FragmentManager childFragmentManager;
    ComplaintReasonBottomSheet reportBottomSheet;
    ComplaintReasonInputDialog complaintReasonInputDialog;

    public ComplaintBinder(FragmentManager childFragmentManager, View view) {
        super(view);
        this.childFragmentManager = childFragmentManager;

        // Picks up dialogs the manager already holds under these tags, for example ones it
        // restored, so hide can still dismiss them.
        reportBottomSheet = (ComplaintReasonBottomSheet) childFragmentManager.findFragmentByTag(ComplaintReasonBottomSheet.class.getName());
        complaintReasonInputDialog = (ComplaintReasonInputDialog) childFragmentManager.findFragmentByTag(ComplaintReasonInputDialog.class.getName());

        // Starts as None, so a click does nothing until data1 holds a real object.
        data1 = ComplaintObject.None;
    }

    @Override
    public void bindTo(ComplaintObject complaintObject, Long complaintObjectId) {
        super.bindTo(complaintObject, complaintObjectId);
    }

    private void showSelectReason() {
        // Re-reading by tag avoids stacking a second sheet when one is already showing; the field
        // then refers to that existing sheet.
        reportBottomSheet = (ComplaintReasonBottomSheet) childFragmentManager.findFragmentByTag(ComplaintReasonBottomSheet.class.getName());
        if (reportBottomSheet == null) {
            reportBottomSheet = new ComplaintReasonBottomSheet();
            reportBottomSheet.show(childFragmentManager, ComplaintReasonBottomSheet.class.getName());
        }
    }

    private void showComplaintReasonInput() {
        complaintReasonInputDialog = (ComplaintReasonInputDialog) childFragmentManager.findFragmentByTag(ComplaintReasonInputDialog.class.getName());
        if (complaintReasonInputDialog == null) {
            // The reason sheet is dismissed before the text dialog opens, so only one of them is
            // on screen.
            hideSelectReason();
            complaintReasonInputDialog = new ComplaintReasonInputDialog();
            complaintReasonInputDialog.show(childFragmentManager, ComplaintReasonInputDialog.class.getName());
        }
    }

    private void hide() {
        hideSelectReason();
        hideComplaintReasonInput();
    }

    private void hideSelectReason() {
        // The null checks make both hide methods no-ops when nothing is shown, so hide may run
        // more than once.
        if (reportBottomSheet != null) {
            reportBottomSheet.dismiss();
            reportBottomSheet = null;
        }
    }

    private void hideComplaintReasonInput() {
        if (complaintReasonInputDialog != null) {
            complaintReasonInputDialog.dismiss();
            complaintReasonInputDialog = null;
        }
    }

    @OnClick(R.id.report_button)
    protected void reportProblem() {
        if (data1 != ComplaintObject.None)
            showSelectReason();
    }

    @Subscribe
    public void showReportSentDialog(final ComplaintResonSelectedEvent event) {
        // Other without a message means the user still has to type one, so the input dialog opens
        // instead of sending; once an event comes back with a message the complaint is sent. Otto
        // delivers here only while this binder is registered on a bus.
        if (event.getReason() == ComplaintReason.Other && !Strings.hasValue(event.getMessage())) {
            ComplaintBinder.this.showComplaintReasonInput();
        } else {
            // the caller always reports itself as being in the foreground
            SystemProvider.complaints(new ComplaintsBody(event.getReason().getCode(), data1.getCode(), data2, event.getMessage()), new RockyRetrofitEmptyCallback<JTMeta>(new RockyRetrofitCallerInterface() {
                @Override
                public boolean isInForeground() {
                    return true;
                }

                @Override
                public RockyLifecycleState getState() {
                    return RockyLifecycleState.Foreground;
                }
            }) {
                @Override
                public void success(JTMeta metaData) {
                    // Runs only on success: logs the complaint, shows the thanks dialog, then
                    // dismisses both reason dialogs.
                    new AnalyticsEvent(EventAction.Complain).put("object", data1.toString()).put("reason", event.getReason().toString()).put("description", event.getMessage()).fire();
                    new RockyFragmentDialog(3).setImage(R.drawable.ic_block_confirm).setDescription(R.string.thanks_for_feedback).setRightButton(R.string.ok).show(childFragmentManager);

                    ComplaintBinder.this.hide();
                }
            });
        }
    }
}
