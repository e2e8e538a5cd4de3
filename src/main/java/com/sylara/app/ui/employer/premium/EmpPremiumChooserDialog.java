/*
 * Shows a full-screen list of premium subscription prices, keeps one option selected and fires an
 * in-app purchase event for it. onCreateDialog inflates the subclass layout, injects views and
 * links the adapter to a provider whose change listeners redraw the list and update the buy
 * button. onStart registers on both buses and, while the list is empty, asks the provider to
 * refresh, which fires GetProductDetailsEvent; the prices come back through setDataFromGooglePlay,
 * called from a subclass subscriber. The provider holds the selection that rows, discount labels
 * and onGoClick all read. Cancelling and "not now" both post CancelPremiumEvent.
 */
package com.sylara.app.ui.employer.premium;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.purchases.DeveloperPayload;
import com.sylara.app.data.purchases.PurchasableFeature;
import com.sylara.app.events.absolute.GetProductDetailsEvent;
import com.sylara.app.events.absolute.InAppPurchaseEvent;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.employer.premium.events.CancelPremiumEvent;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.utils.FunList;

/**
 * Declares no bus subscriber of its own; the list is filled only when something calls
 * provider.setDataFromGooglePlay, which the chats subclass does from its subscriber.
 */
public abstract class EmpPremiumChooserDialog extends DialogFragment {
    @InjectView(R.id.list) RecyclerView list;
    @InjectView(R.id.go_premium_btn) View goPremiumBtn;
          /**
           * May be null when the layout has no subtitle view.
           */
          @InjectView(R.id.subtitle) @Optional TextView subtitle;

    PricesAdapter adapter;
    /**
     * Shared state: holds the loaded prices and the current selection, read by the adapter, every
     * row binder and onGoClick.
     */
    final PricesProvider provider = new PricesProvider();

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_Premium);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent because the view is handed to the dialog later through
        // setContentView.
        View view = LayoutInflater.from(getContext()).inflate(getLayout(), null, false);
        // Must run before prepareSubtitle and the list setup below; until then the injected fields
        // are null.
        ButterKnife.inject(this, view);

        prepareSubtitle(subtitle);

        adapter = new PricesAdapter(provider);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two listeners run on every provider change: one redraws the rows, the other sets the buy
        // button enabled only when the provider holds prices.
        provider.addDataSetChangeListener(new AsyncProvider.DataSetChangeListener() {
            @Override
            public void onDataSetChanged() {
                list.getAdapter().notifyDataSetChanged();
            }
        });
        provider.addDataSetChangeListener(new AsyncProvider.DataSetChangeListener() {
            @Override
            public void onDataSetChanged() {
                goPremiumBtn.setEnabled(!provider.isEmpty());
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Maps the exact runtime class to an analytics screen name; equals, not
                    // instanceof, is used, so EmpPremiumJobsChooserDialog yields "jobs limit
                    // purchase" while any unlisted class, including a subclass of a listed one,
                    // falls back to the onboarding name.
                    String classContext = new FunList<Pair<Class, String>>(
                            Pair.create(EmpPremiumChatsChooserDialog.class, "chats limit purchase"),
                            Pair.create(EmpPremiumJobsChooserDialog.class, "jobs limit purchase"),
                            Pair.create(EmpPremiumJobseekersChooserDialog.class, "search limit purchase")
							, Pair.create(EmpPremiumOnboardingChooserDialog.class, "onboarding premium purchase"))
                            .first(new FunList.Predicate<Pair<Class, String>>() {
                                @Override
                                public boolean apply(Pair<Class, String> item) {
                                    return item.first.equals(EmpPremiumChooserDialog.this.getClass());
                                }
                            }, Pair.create(EmpPremiumChooserDialog.this.getClass(), "onboarding premium purchase")).second;
                    new AnalyticsEvent(EventAction.PremiumExperiment)
                            .put("step", "shown")
                            .put("screen",  classContext)
                            .fire();
                }
            });

            dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Cancel, for example by the back key, lands here; dismiss() does not invoke this
        // listener, which is why onNotNowClick posts the same event itself.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                App.getBus().post(new CancelPremiumEvent());
            }
        });

        return dialog;
    }

    /**
     * No-op by default; receives null when the layout lacks a subtitle view.
     */
    protected void prepareSubtitle(TextView subtitle) {}

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so bus handlers in subclasses, such as the
        // product-details one, do not fire on a stopped dialog.
        App.getBus().register(this);
        App.getAbsoluteBus().register(this);

        // Requests prices only when nothing is loaded, so restarting the dialog after the list
        // filled does not fetch again.
        if (provider.isEmpty()) {
            App.runOnUI(new Runnable() {
                @Override public void run() { provider.refresh(); }
			});
        }
	}

    @Override
    public void onStop() {
        super.onStop();
        App.getBus().unregister(this);
        App.getAbsoluteBus().unregister(this);
    }

    @OnClick(R.id.go_premium_btn)
    void onGoClick() {
        // Null until setDataFromGooglePlay has received a non-empty list, so a tap before that
        // does nothing.
        PurchasableFeature selection = provider.getSelectedItem();
        if (selection == null) {
            return;
        }

        new AnalyticsEvent(EventAction.PremiumExperiment)
                .put("status", "started")
                .put("step",   "purchase")
                .put("package id",    selection.getProductId())
                .put("package", String.format("%s days", String.valueOf(selection.days())))
                .put("price",   selection.getPrice())
                .fire();

        // The dialog stays open here; closing on success is left to a subclass subscriber, as the
        // chats dialog does with PremiumPurchaseSuccessEvent.
        new InAppPurchaseEvent(selection, DeveloperPayload.fromFeature(selection)).fire();
    }

    @OnClick(R.id.not_now_button)
    void onNotNowClick() {
        dismiss();
        App.getBus().post(new CancelPremiumEvent());
    }

    @LayoutRes
    protected int getLayout() {
        return R.layout.dialog_premium_regular;
    }

    class PricesProvider extends AsyncProvider<PurchasableFeature> {
        private PurchasableFeature selectedItem;

        PricesProvider() {
            // The dialog is always treated as being in the foreground
            super(new RockyRetrofitCallerInterface() {
                @Override
                public boolean isInForeground() {
                    return true;
                }

                @Override
                public RockyLifecycleState getState() {
                    return RockyLifecycleState.Foreground;
                }
            });
        }

        public PurchasableFeature getSelectedItem() {
            return selectedItem;
        }
        public void setSelectedItem(PurchasableFeature selectedItem) {
            this.selectedItem = selectedItem;
        }

        @Override
        public void init() {
            super.init();
            // Requests details for the PremiumSubscription features; nothing is returned here, and
            // the rows arrive later through setDataFromGooglePlay.
            new GetProductDetailsEvent(App.getAppState().userPreferences.getFeatureSettings().ofType("PremiumSubscription")).fire();
        }

        @Override
        public void refresh() {
            super.refresh();
            // Same request as init, so refreshing re-queries rather than reusing the current list.
            new GetProductDetailsEvent(App.getAppState().userPreferences.getFeatureSettings().ofType("PremiumSubscription")).fire();
        }

        @Override
        public void cancel() {
            super.cancel();
        }

        public void setDataFromGooglePlay(FunList<PurchasableFeature> purchasableFeatures) {
            // Replaces the whole list, ordered by each feature's days value; row 0 afterwards is
            // the reference price for every discount.
            this.source = purchasableFeatures.sort(new FunList.Function<Integer, PurchasableFeature>() {
                @Override
                public Integer apply(PurchasableFeature item) {
                    return item.days();
                }
            });

            if (!this.source.isEmpty()) {
                // Preselects the feature named MOBILE_PREMIUM_M, or the first sorted feature if
                // none has that name; an empty result keeps the previous selection.
                this.selectedItem = this.source.first(new FunList.Predicate<PurchasableFeature>() {
                    @Override
                    public boolean apply(PurchasableFeature item) {
                        return "MOBILE_PREMIUM_M".equals(item.getName());
                    }
                }, this.source.first());
            }


            // Fires both listeners from onCreateDialog: rows redraw and the buy button state is
            // updated.
            notifyDataSetChanged();
        }
    }

    class SKUBinder extends JTBinder<PurchasableFeature> {
        @InjectView(R.id.title) TextView title;
                @InjectView(R.id.subtitle) TextView subtitle;
                @InjectView(R.id.price) TextView price;
                @InjectView(R.id.discount) TextView discount;

        private PurchasableFeature item;

        SKUBinder(View view) { super(view); }

        @Override
        public void bindTo(PurchasableFeature item) {
            super.bindTo(item);
            this.item = item;
            // For days() of 30 this reads "30" followed by the plural form of days for that count.
            title.setText( String.format("%s %s", String.valueOf(item.days()), getResources().getQuantityString(R.plurals.days, item.days())) );
            price.setText(item.getPrice());
            subtitle.setVisibility(View.GONE);
            itemView.setSelected(provider.getSelectedItem().equals(item));
            Float discount = discount(item);
            // The save label shows on the selected row only (compared by reference), and only for
            // a finite positive discount; a zero per-day reference price gives Infinity or NaN and
            // is hidden.
            this.discount.setVisibility(provider.getSelectedItem() != item || discount.isInfinite() || discount.isNaN() || discount <= 0.0f ? View.GONE : View.VISIBLE);
            // The percentage is truncated, so 0.2002 shows as 20%.
            this.discount.setText(String.format("%s\n%s", getString(R.string.save), String.valueOf((int) (discount * 100))) + "%");
        }

        @OnClick(R.id.item)
        void onSelectItem() {
            // Changing the selection redraws every row so the old row loses its highlight and
            // label.
            provider.setSelectedItem(item);
            provider.notifyDataSetChanged();
        }

        /**
         * Returns the fraction saved per day against row 0, with 0 for row 0 itself or a null
         * item. Example: row 0 at 9,990,000 micros for 30 days is 333,000 a day; 90 days at
         * 23,970,000 is about 266,333 a day, giving 1 - 0.7998 = 0.2002.
         */
        private float discount(PurchasableFeature item) {
            PurchasableFeature standard = provider.get(0);
            float discount = 0f;

            if (standard != null && item != null && standard != item) {
                float perDayForStandard = standard.getPriceAmountMicros() / standard.days();
                float perDayForItem = item.getPriceAmountMicros() / item.days();
                discount = 1 - perDayForItem / perDayForStandard;
            }
            return discount;
        }
	}

   /**
    * Chooses a row type per feature and adds a single placeholder row while the provider is empty.
    */
   class PricesAdapter extends JTAdapter<PurchasableFeature> {
        static final int
            TYPE_DEFAULT = 20,
            TYPE_MOST_POPULAR = 30;

        public PricesAdapter(AsyncProvider<PurchasableFeature> provider) {
            super(provider);
        }

        PurchasableFeature getSelectedItem() {
            return ((PricesProvider)provider).getSelectedItem();
        }

        @Override
        protected JTBinder<PurchasableFeature> createBinder(ViewGroup parent, int viewType) {
            JTBinder binder;

            switch (viewType) {
                case TYPE_DEFAULT:
                    binder = new SKUBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_item, parent, false));
                    break;
                case TYPE_MOST_POPULAR:
                    binder = new MostPopularSKUBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_item, parent, false));
                    break;
                default:
                    // An unrecognized view type still gets a holder, backed by a blank view.
                    binder = new JTBinder<PurchasableFeature>(new View(parent.getContext())) {};
            }

            return binder;
        }

        @SuppressWarnings("unused")
        @Override
        public final JTBinder<PurchasableFeature> onCreateViewHolder(ViewGroup parent, int viewType) {
            // -1 is the loading row's view type
            if (viewType == -1) {
                return new LoadingBinder(inflate(parent, R.layout.list_item_loading_big));
            }

            return createBinder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            PurchasableFeature item = provider.get(position);
            // A missing item, such as the placeholder row while empty, takes the base adapter's
            // type; loaded items split into most-popular and default rows.
            return item == null ? super.getItemViewType(position) :
                item.mostPopular() ? TYPE_MOST_POPULAR : TYPE_DEFAULT;
        }

        @Override
        public int getItemCount() {
            // Reports one row while empty so a placeholder shows during loading.
            return provider.isEmpty() ? 1 : super.getItemCount();
        }

        /**
         * Same row layout as SKUBinder; the only difference is the subtitle's visibility.
         */
        class MostPopularSKUBinder extends SKUBinder {
            MostPopularSKUBinder(View view) { super(view); }

            @Override
            public void bindTo(PurchasableFeature item) {
                super.bindTo(item);
                // Must follow super.bindTo, which hides the subtitle on every row.
                subtitle.setVisibility(View.VISIBLE);
		    }
        }
    }
}
