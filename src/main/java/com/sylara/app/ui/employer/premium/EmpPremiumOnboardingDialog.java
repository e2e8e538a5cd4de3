/*
 * Full-screen onboarding dialog that shows a free account page and a premium account page in a
 * swipeable pager and logs analytics as pages appear. The pager opens on the premium page. One
 * second after the dialog is shown, it animates to the free page, unless a flag shows the dialog
 * has since closed. The free page's button only closes the dialog, while the premium page's button
 * opens the onboarding premium chooser and closes this one. Each page's text is filled by an inner
 * binder created for that inflated page.
 */
package com.sylara.app.ui.employer.premium;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.ui.binders.base.Binder;
import com.sylara.app.utils.FunList;

import me.relex.circleindicator.CircleIndicator;

public class EmpPremiumOnboardingDialog extends DialogFragment {

    /**
     * Filled by ButterKnife.inject in onCreateDialog and null before that.
     */
    @InjectView(R.id.view_pager) ViewPager viewPager;
    @InjectView(R.id.page_indicator) CircleIndicator indicator;
    /**
     * True only between the dialog being shown and being dismissed or cancelled. The delayed
     * scroll reads it so it never moves the pager of a closed dialog.
     */
    private boolean isPresented = false;

    /**
     * Builds the dialog by hand. It inflates the pager layout, injects the views, and wires the
     * adapter, indicator and analytics listener, then sets the content and a full-screen size.
     */
    @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Premium);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_premium_view_pager, null, false);
        ButterKnife.inject(this, view);
        PremiumPagesAdapter adapter = new PremiumPagesAdapter();
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                // Index 0 is the free page in the adapter's list and any other index counts as
                // premium, so landing on 1 logs the premium screen name.
                String s = position == 0 ? "onboarding free" : "oboarding premium";
                new AnalyticsEvent(EventAction.PremiumExperiment)
                        .put("step", "shown")
                        .put("screen", s)
                        .fire();
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the premium page, and the show listener later animates back to the free page.
        viewPager.setCurrentItem(1);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnShowListener(di -> {
            new AnalyticsEvent(EventAction.PremiumExperiment)
                    .put("step", "shown")
                    .put("screen", "account selection")
                    .fire();
            // Set before the delayed scroll is posted, so its check passes unless a dismiss or
            // cancel comes first.
            isPresented = true;
            // Scroll to the free page shortly after showing, unless the dialog is already gone
            App.runOnUI(() -> {
                if (isPresented)
                    viewPager.setCurrentItem(0, true);
            }, 1000L);
        });
        // Dismiss and cancel both clear the flag, so a pending delayed scroll does nothing once
        // the dialog closes either way.
        dialog.setOnDismissListener(di -> {
            isPresented = false;
        });
        dialog.setOnCancelListener(di -> {
            isPresented = false;
        });
        return dialog;
    }

    /**
     * Clears the flag again when the fragment itself is told of the dismissal.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isPresented = false;
    }

    class PremiumPagesAdapter extends PagerAdapter {
        /**
         * Order matters: index 0 is the free page and index 1 the premium page. This matches the
         * analytics mapping and the start and scroll targets in onCreateDialog.
         */
        private final FunList<PageArgs> pages = new FunList<>(new PageArgs[]{
                new PageArgs(R.layout.page_free_account, R.id.free_account_choose,
                        (v) -> dismiss(), FreePageBinder::new),
                new PageArgs(R.layout.page_premium_account, R.id.premium_account_choose, (v) -> {
                    // Opens the chooser under the base chooser class's simple name as its tag,
                    // then dismisses this dialog.
                    new EmpPremiumOnboardingChooserDialog().show(getFragmentManager(), EmpPremiumChooserDialog.class.getSimpleName());
                    dismiss();
                }, PremiumPageBinder::new)
        });

        /**
         * Inflates the layout for the position, wires its choose button, adds the page to the
         * container and lets its binder fill the text. The view itself is returned as the page
         * key.
         */
        @Override public Object instantiateItem(ViewGroup container, int position) {
            PageArgs args = pages.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(args.pageLayout, container, false);
            page.findViewById(args.buttonId).setOnClickListener(args.buttonAction);
            container.addView(page, 0);
            Binder binder = args.pageBinder.apply(page);
            binder.bindTo();
            return page;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override public int getCount() {
            return pages.size();
        }

        /**
         * Matches instantiateItem, which returns the page view itself as the key.
         */
        @Override public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override public float getPageWidth(int position) {
            // Each page takes 90% of the pager width, so part of the neighbouring page stays
            // visible.
            return 0.9f;
        }

        private class PageArgs {
            final int pageLayout;
            final int buttonId;
            final View.OnClickListener buttonAction;
            /**
             * Creates the page's binder from its inflated view, given as a constructor reference.
             */
            final FunList.Function<Binder, View> pageBinder;

            PageArgs(int pageLayout, int buttonId, View.OnClickListener buttonAction, FunList.Function<Binder, View> pageBinder) {
                this.pageLayout = pageLayout;
                this.buttonId = buttonId;
                this.buttonAction = buttonAction;
                this.pageBinder = pageBinder;
            }
        }
    }

    public class PremiumPageBinder extends Binder {
        @InjectView(R.id.active_jobs) TextView activeJobs;

        public PremiumPageBinder(View view) {
            super(view);
        }

        @Override public void bindTo() {
            // The premium page always shows 3, which both picks the plural form and is the
            // displayed number.
            activeJobs.setText(EmpPremiumOnboardingDialog.this.getResources().getQuantityString(R.plurals.active_jobs_plurals, 3, String.valueOf(3)));
        }
    }

    public class FreePageBinder extends Binder {
        @InjectView(R.id.active_jobs) TextView activeJobs;
        @InjectView(R.id.active_chats) TextView activeChats;

        public FreePageBinder(View view) {
            super(view);
        }

        @Override public void bindTo() {
            // Limits are read from stored user preferences at bind time. For example, a jobs limit
            // of 1 selects the singular plural form, with "1" as its argument.
            int jobsLimit = App.getAppState().userPreferences.getJobsLimit();
            int chatsLimit = App.getAppState().userPreferences.getChatsLimit();
            activeJobs.setText(EmpPremiumOnboardingDialog.this.getResources().getQuantityString(R.plurals.active_jobs_plurals, jobsLimit, String.valueOf(jobsLimit)));
            activeChats.setText(EmpPremiumOnboardingDialog.this.getString(R.string.free_account_chats_description, String.valueOf(chatsLimit)));
        }
    }
}
