/*
 * Shows a bottom sheet of options for one job: a header row describing the job, then action rows
 * to edit, promote, share and close it. show stores the job in the fragment arguments under
 * JOB_KEY. onViewCreated reads it back, builds one list that mixes the Job with JobAction items,
 * and gives it to an adapter that picks a row layout and holder by each item's type. Tapping an
 * action row runs its lambda, which dismisses the sheet and opens the matching screen, share
 * activity or dialog.
 */
package com.sylara.app.ui.employer;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.debug.ApplyJobCommand;
import com.sylara.app.debug.HttpCommand;
import com.sylara.app.debug.JTDebug;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.ui.common.SharingUtil;
import com.sylara.app.ui.dialogs.CloseJobDialog;
import com.sylara.app.ui.navigation.RouterTransaction;
import com.sylara.app.ui.source.ISource;
import com.sylara.app.ui.source.Source;
import com.sylara.app.ui.source.SourceAdapter;
import com.sylara.app.utils.FunList;
import com.squareup.picasso.Picasso;

public class EMJobOptionsMenu extends BottomSheetDialogFragment {
    public static final String JOB_KEY = "JOB_KEY";

    /**
     * Wraps the job with Parcels so it can go into the argument Bundle and be read again if the
     * fragment is recreated.
     */
    public static void show(Job job, FragmentManager fm) {
        EMJobOptionsMenu menu = new EMJobOptionsMenu();
        Bundle arguments = new Bundle();
        arguments.putParcelable(JOB_KEY, Parcels.wrap(job));
        menu.setArguments(arguments);
        menu.show(fm, menu.getTag());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grey_list, container, false);
    }

    /**
     * Filled by ButterKnife.inject in onViewCreated, so it is null before then.
     */
    @InjectView(R.id.list) RecyclerView list;

    /**
     * One action row: a drawable resource id for the icon, the title text already resolved from
     * resources, and the callback run on tap. ActionVH reads these fields directly.
     */
    class JobAction {
        private final int icon;
        private final String title;
        private final FunList.Action action;

        JobAction(int icon, String title, FunList.Action action) {
            this.icon = icon;
            this.title = title;
            this.action = action;
        }

        void execute() {
            action.perform();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must run before list is used below.
        ButterKnife.inject(this, view);

        // Needs the arguments that show sets. Every action lambda below captures the job read
        // here.
        Job job = Parcels.unwrap(getArguments().getParcelable(JOB_KEY));
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The Job comes first, so the header row sits above the four actions. The adapter matches
        // items by type, so their order in this list is the order on screen.
        FunList<Object> source = new FunList<>(job,
            new JobAction(R.drawable.ic_job_option_edit,
                getString(R.string.edit),
                () -> {
                    // Edit and promote dismiss before they navigate. Share and close first start
                    // their activity or dialog while this fragment is still attached, and dismiss
                    // afterwards.
                    dismiss();
                    RouterTransaction.forScreen(EMJobEditFragment.class)
                        .withArgs(EMJobEditFragment.getBundle(job))
                        .open();
                }),
            new JobAction(R.drawable.ic_job_option_promote,
                getString(R.string.promote),
                () -> {
                    dismiss();
                    RouterTransaction.forScreen(EMPromoteJobFragment.class)
                        .withArgs(BaseFragment.screenContext("job list"))
                        .withArgs(EMPromoteJobFragment.jobArg(job))
                        .open();
                }),
                new JobAction(R.drawable.ic_job_option_share,
                    getString(R.string.share),
                    () -> {
                        // getContext() is read before dismiss, while the sheet is still attached,
                        // to start sharing an intent built from the job id.
                        SharingUtil.startSharingActivity(getContext(), SharingUtil.intentFromData("j", job.id));
                        dismiss();
                    }),
            new JobAction(R.drawable.ic_job_option_close,
                getString(R.string.close_job),
                () -> {
                    // getFragmentManager() is read before dismiss, so the close dialog is shown
                    // through this fragment's manager while it is still attached.
                    CloseJobDialog.show(job, getFragmentManager());
                    dismiss();
                })
            );
        list.setAdapter(new EMJobOptionsAdapter(Source.list(source)));
    }

    // Debug helper: applies to the job with generated test tokens; not bound to any menu entry.
    private void makeJobTokens(Job job) {
        JTDebug.makeTokens(10, 1, tokens -> {
            FunList<JTDebug.JTToken> _tokens = (FunList<JTDebug.JTToken>) tokens;
            Toast.makeText(getContext(), "PREPARE TOKENS", Toast.LENGTH_SHORT).show();
            // Iterates over a copy because each command's callbacks remove their token from
            // _tokens. The shared list therefore empties only after every command has reported
            // success or error, which triggers a single DONE toast.
            _tokens.copy().cast(token -> {
                JTDebug.JTToken t = (JTDebug.JTToken) token;
                // Anonymous subclass whose initializer registers both callbacks before execute is
                // called below.
                return new ApplyJobCommand(t, job.id) {{
                    onSuccess(job -> {
                        _tokens.remove(t);
                        if (_tokens.isEmpty()) {
                            // The toast goes through App.runOnUI so it is shown from the UI
                            // thread.
                            App.runOnUI(() -> Toast.makeText(getContext(), "DONE", Toast.LENGTH_SHORT).show());
                        }
                    });
                    onError((code, error) -> {
                        _tokens.remove(t);
                        if (_tokens.isEmpty()) {
                            App.runOnUI(() -> Toast.makeText(getContext(), "DONE", Toast.LENGTH_SHORT).show());
                        }
                    });
                }};
            }).forEach(command -> ((HttpCommand) command).execute());
        });
        // Dismisses at once; the commands keep running in their callbacks.
        dismiss();
    }

    class ActionVH extends JTBinder<JobAction> {
        @InjectView(R.id.title)
        TextView actionTitle;
        @InjectView(R.id.icon)
        ImageView actionIcon;

        ActionVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(JobAction item) {
            actionIcon.setImageResource(item.icon);
            actionTitle.setText(item.title);
            // The listener is replaced on each bind, so a recycled row always runs the action of
            // the item it now shows.
            itemView.setOnClickListener(v -> item.execute());
        }
    }

    class JobTitleVH extends JTBinder<Job> {
        @InjectView(R.id.job_image)
        ImageView jobImage;
        @InjectView(R.id.job_description)
        TextView jobDescription;
        @InjectView(R.id.company_name)
        TextView companyName;

        JobTitleVH(View itemView) {
            super(itemView);
        }

        @Override
        public void bindTo(Job item) {
            jobDescription.setText(item.description);
            companyName.setText(item.companyName);

            // Loads the job image sized and centre-cropped to the ImageView. It shows the job's
            // placeholder while loading and its error image if the load fails.
            Picasso.with(getContext())
                .load(item.getImageUri(2))
                .error(item.errorImageId())
                .placeholder(item.placeholderImageId())
                .fit()
                .centerCrop()
                .into(jobImage);
        }
    }

    /**
     * Registers one binder per item type: each predicate picks the row layout and holder factory
     * used for matching items.
     */
    public class EMJobOptionsAdapter extends SourceAdapter {
        EMJobOptionsAdapter(ISource source) {
            super(source);

            // Job items get the header layout and holder; JobAction items get the action row.
            addJTBinder(item -> item instanceof Job,
                R.layout.job_options_title,
                parent -> new JobTitleVH(parent));

            addJTBinder(item -> item instanceof  JobAction,
                R.layout.job_option,
                parent -> new ActionVH(parent));
        }
    }
}
