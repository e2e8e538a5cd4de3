/*
 * Shows a bottom sheet listing a fixed set of complaint reasons, each with an icon and a label,
 * and posts a ComplaintResonSelectedEvent on the app bus when a row is tapped. The enum
 * ComplaintReasonItem supplies the rows, ComplaintReasonProvider wraps its values as the adapter's
 * source, and ComplaintReasonAdapter creates a ComplaintReasonBinder for each row. onCreateDialog
 * stores the dialog so that onActivityCreated can pad the sheet container and size its peek height
 * from the number of reasons, which needs onCreateDialog to have run first. The sheet does not
 * dismiss itself on selection.
 */
package com.sylara.app.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.events.ComplaintResonSelectedEvent;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.model.ComplaintReason;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.FunList;

public class ComplaintReasonBottomSheet extends BottomSheetDialogFragment {
    /**
     * Filled by ButterKnife.inject in onViewCreated and null before that.
     */
    @InjectView(R.id.list)
    RecyclerView complaintResonList;

    // The reasons are local, so the provider's caller is always treated as being in the foreground.
    final ComplaintReasonAdapter adapter = new ComplaintReasonAdapter(new ComplaintReasonProvider(new RockyRetrofitCallerInterface() {
        @Override
        public boolean isInForeground() {
            return true;
        }

        @Override
        public RockyLifecycleState getState() {
            return RockyLifecycleState.Foreground;
        }
    }));

    /**
     * Stored by onCreateDialog so onActivityCreated can find the sheet container inside it.
     */
    Dialog dialog;

    /**
     * Each constant pairs a ComplaintReason with its row icon, and the number of constants sets
     * the sheet's peek height in onActivityCreated.
     */
    public enum ComplaintReasonItem {
        Spam(ComplaintReason.Spam, R.drawable.ic_complaint_reason_spam),
        Fraud(ComplaintReason.Fraud, R.drawable.ic_complaint_reason_fraud),
        Inappropriate(ComplaintReason.Inappropriate, R.drawable.ic_complaint_reason_inappropriate),
        Irrelevant(ComplaintReason.Irrelevant, R.drawable.ic_complaint_reason_irrelevant),
        Other(ComplaintReason.Other, R.drawable.ic_complaint_reason_other);

        @DrawableRes
        private final int icResId;
        private final ComplaintReason reason;

        ComplaintReasonItem(ComplaintReason reason, @DrawableRes int icResId) {
            this.icResId = icResId;
            this.reason = reason;
        }

        /**
         * The row label comes from the wrapped ComplaintReason's text, not from the constant's
         * name.
         */
        public String getDescripiton() {
            return reason.getText();
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_complaint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the list setup below, which would otherwise dereference a
        // null complaintResonList.
        ButterKnife.inject(this, view);

        complaintResonList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The reason set never changes, so the RecyclerView's own size need not be recomputed when
        // adapter contents change.
        complaintResonList.setHasFixedSize(true);
        complaintResonList.setAdapter(adapter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assigns and returns in one step, so the dialog that onActivityCreated reads is the one
        // shown.
        return dialog = super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // design_bottom_sheet is the Material library's sheet container inside BottomSheetDialog,
        // and BottomSheetBehavior is attached to it.
        View bottomSheetParent = dialog.findViewById(R.id.design_bottom_sheet);

        // Converts 16dp to pixels; at density 2.0 this gives 32px, so the sheet gets 16px of top
        // padding and 32px of bottom padding.
        int padVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        bottomSheetParent.setPadding(0, padVertical / 2, 0, padVertical);

        // Peek height fits every reason row (64dp each) plus 24dp for the padding.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetParent);
        // With five reasons this is 5 * 64 + 24 = 344dp, converted to pixels for the screen
        // density. Each constant added to the enum raises it by 64dp.
        bottomSheetBehavior.setPeekHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ComplaintReasonItem.values().length * 64 + 24, getResources().getDisplayMetrics()));
    }

    /**
     * createBinder ignores viewType, so every row uses the one list_item_report layout.
     */
    class ComplaintReasonAdapter extends JTAdapter<ComplaintReasonItem> {
        public ComplaintReasonAdapter(AsyncProvider<ComplaintReasonItem> provider) {
            super(provider);
        }

        @Override
        protected JTBinder<ComplaintReasonItem> createBinder(ViewGroup parent, int viewType) {
            // Inflating with the parent but with attachToRoot false gives the row the
            // RecyclerView's layout params without adding it, because RecyclerView attaches rows
            // itself.
            return new ComplaintReasonBinder(LayoutInflater.from(ComplaintReasonBottomSheet.this.getContext()).inflate(R.layout.list_item_report, parent, false));
        }

        class ComplaintReasonBinder extends JTBinder<ComplaintReasonItem> {

            @InjectView(R.id.complaint_reason_ic)
            ImageView complaintReasonIc;

            @InjectView(R.id.complaint_reason_txt)
            TextView complaintReasonTxt;

            /**
             * Set in bindTo so that a click on a recycled row posts the reason that row is showing
             * now. It is null until the first bind.
             */
            ComplaintReasonItem complaintReasonItem;

            public ComplaintReasonBinder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindTo(ComplaintReasonItem complaintReasonItem) {
                super.bindTo(complaintReasonItem);
                this.complaintReasonItem = complaintReasonItem;
                complaintReasonIc.setImageResource(complaintReasonItem.icResId);
                complaintReasonTxt.setText(complaintReasonItem.getDescripiton());
            }

            @OnClick({R.id.complaint_reason_list_item, R.id.complaint_reason_ic, R.id.complaint_reason_txt})
            void selectComplaintReason() {
                // Only the reason is sent, with no text, unlike ComplaintReasonInputDialog, which
                // adds the typed text to Other.
                App.getBus().post(new ComplaintResonSelectedEvent(complaintReasonItem.reason));
            }
        }
    }

    class ComplaintReasonProvider extends AsyncProvider<ComplaintReasonItem> {

        public ComplaintReasonProvider(RockyRetrofitCallerInterface rockyRetrofitCaller) {
            super(rockyRetrofitCaller);

            // source is set after the super constructor runs, and values() returns a fresh array
            // of all five constants.
            source = new FunList<>(ComplaintReasonItem.values());
        }
    }
}
