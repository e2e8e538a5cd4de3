/*
 * Shows the employer search list with a cap for users who lack search access. When
 * isSearchAvailable is false, the adapter keeps at most 50 profile rows and adds a premium limit
 * widget at position 50 once there are 50 or more results. getItemCount, getItemViewType and the
 * space decorator all test the same preference and index 50, so they must change together. The
 * widget's binder logs an analytics event each time it is bound and opens the jobseekers chooser
 * dialog from its button. A completed purchase event asks the provider to notify that its data
 * changed.
 */
package com.sylara.app.ui.employer.premium;

import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.analytics.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.events.ui.PremiumPurchaseFlowCompletedEvent;
import com.sylara.app.rocky.drawables.RockyListSpaceDecorator;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.binders.base.JTBinder;
import com.sylara.app.ui.employer.EMSearchAdapter;
import com.sylara.app.ui.employer.EMSearchFragment;
import com.sylara.app.ui.providers.EmpSearchProvider;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.squareup.otto.Subscribe;

public class EmpPremiumSearchFragment extends EMSearchFragment {

	@Override
	protected JTAdapter<Profile> initAdapter(EmpSearchProvider provider) {
		return new EmpPremiumSearchAdapter(provider);
	}

	@Override
	protected void initList() {
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		list.setHasFixedSize(true);
		// Spacing comes from the custom decorator, which knows about the limit widget row.
		list.addItemDecoration(new PremiumSearchListSpaceDecorator());
	}

	@Subscribe
	public void onPremiumPurchaseSuccess(PremiumPurchaseFlowCompletedEvent event) {
		// After a purchase, isSearchAvailable may now differ, so the capped count and the widget
		// row have to be worked out again.
		provider.notifyDataSetChanged();
	}

	class PremiumSearchListSpaceDecorator extends RockyListSpaceDecorator {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			int pos = parent.getChildAdapterPosition(view);
			// The first row, or a view not yet bound to an adapter position, gets the top offset.
			if (pos == RecyclerView.NO_POSITION || pos == 0) {
				outRect.top = firstOffset;
			}
			// The limit widget row at index 50 gets no bottom gap, but only while search is
			// capped.
			outRect.bottom = !(App.getAppState().userPreferences.isSearchAvailable()) && pos == 50 ? 0 : offset;
		}
	}

	class EmpPremiumSearchAdapter extends EMSearchAdapter {

		static final int TYPE_PREMIUM_SEARCH_LIMIT_WIDGET = 20;

		EmpPremiumSearchAdapter(AsyncProvider<Profile> provider) {
			super(provider);
		}

		@Override
		public int getItemCount() {
			int count = super.getItemCount();
			// For example, 120 results give 50 + 1 = 51 rows, exactly 50 results give 51 rows, and
			// 30 results stay 30 with no widget.
			if (!App.getAppState().userPreferences.isSearchAvailable()) {
				// Results are capped at 50, followed by the premium limit widget
				count = Math.min(count, 50) + (count >= 50 ? 1 : 0);
			}

			return count;
		}

		@Override
		public int getItemViewType(int position) {

			// Index 50 is the widget only when search is capped. Otherwise every position uses the
			// parent's view type.
			return App.getAppState().userPreferences.isSearchAvailable()? super.getItemViewType(position) :position == 50 ? TYPE_PREMIUM_SEARCH_LIMIT_WIDGET : super.getItemViewType(position);
		}

		@Override
		protected JTBinder<Profile> createBinder(ViewGroup parent, int viewType) {
			return viewType == TYPE_PREMIUM_SEARCH_LIMIT_WIDGET
					? new SearchLimitWidgetBinder(LayoutInflater.from(parent.getContext()).inflate(R.layout.premium_search_limit_widget, parent, false))
					: super.createBinder(parent, viewType);
		}
	}

	class SearchLimitWidgetBinder extends JTBinder<Profile> {
		public SearchLimitWidgetBinder(View view, JTBinder<Profile>... binders) {
			super(view, binders);
		}

		@Override
		public void bindTo(Profile profile) {
			// The parent's bind runs first, then the "shown" event is fired on every bind,
			// including rebinds while scrolling.
			super.bindTo(profile);
			new AnalyticsEvent(EventAction.PremiumExperiment).put("step", "shown").put("screen", "search limit widget").fire();
		}

		@OnClick (R.id.go_premium_btn)
		void onGoPremiumClick() {
			new EmpPremiumJobseekersChooserDialog().show(EmpPremiumSearchFragment.this.getFragmentManager(), EmpPremiumChatsChooserDialog.class.getSimpleName());
		}
	}
}
