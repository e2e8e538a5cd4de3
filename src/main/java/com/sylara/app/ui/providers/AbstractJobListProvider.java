/*
 * Merges two paged job queries around a position into one list: jobs within 10 km, then, on
 * request, jobs between 10 and 50 km, with synthetic Job rows offering a wider radius, separating
 * the bands or offering a city change. Both inner providers forward data, error and refresh events
 * to this provider's listeners. The flags singleRadius and increasedRadius, both reset by init,
 * choose which synthetic row follows the near jobs.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.job.JobsProvider;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.AsyncProvider;
import com.sylara.app.ui.providers.base.PagingProvider;

import java.util.List;

import retrofit2.Call;

public abstract class AbstractJobListProvider extends AsyncProvider<Job> {
	protected JobCategory category;
	protected String query = "";
	private boolean increasedRadius = false;
	private boolean singleRadius = false;
	/**
	 * Sentinel ids put on the synthetic Job rows that get returns in place of real jobs.
	 */
	public static final int INCREASE_RADIUS_WIDGET_ID = -3;
	public static final int SEPARATOR_10KM_WIDGET_ID = -4;
	public static final int CHANGE_CITY_WIDGET_ID = -5;
	protected Position position;
	/**
	 * Field initializers run after super(callerInterface) returns, so the inherited
	 * callerInterface is already set; asks for 0 to 10 km, or 0 to 50 km once singleRadius is set,
	 * and no call while the position is unknown.
	 */
	PagingProvider<Job> jobsProviderUpTo10 = new PagingProvider<Job>(callerInterface) {
		@Override
		public Call<JTResponse<JTPagedMeta, List<Job>>> requestPage(int page, int pageSize, RockyRetrofitCallback<JTPagedMeta, List<Job>> callback) {
			return !position.isUnknown() ?
					JobsProvider.getJobs(page, position.getLocation().lat, position.getLocation().lng,
							0, singleRadius ? 50_000 : 10_000,
							query,
							category, callback) : null;
		}

		@Override
		public void notifyDataSetChanged() {
			// An empty first 10 km result switches once to a single 0 to 50 km query and refreshes
			// instead of notifying; singleRadius stays true until init, so an empty 50 km result
			// notifies normally.
			if (!singleRadius && isEmpty()) {
				singleRadius = true;
				jobsProviderUpTo10.refresh();
			} else {
				super.notifyDataSetChanged();
			}
		}
	};
	PagingProvider<Job> jobsProviderFrom10to50 = new PagingProvider<Job>(callerInterface) {

		@Override
		public Call<JTResponse<JTPagedMeta, List<Job>>> requestPage(int page, int pageSize, RockyRetrofitCallback<JTPagedMeta, List<Job>> callback) {
			return !position.isUnknown() ?
					JobsProvider.getJobs(page, position.getLocation().lat, position.getLocation().lng,
							10_000, 50_000,
							query,
							category, callback) : null;
		}

	};

	public AbstractJobListProvider(RockyRetrofitCallerInterface callerInterface, Position position) {
		super(callerInterface);
		this.position = position;
		jobsProviderUpTo10.addDataSetChangeListener(this::notifyDataSetChanged);
		jobsProviderFrom10to50.addDataSetChangeListener(this::notifyDataSetChanged);
		jobsProviderUpTo10.addInitListener(this::onInit);
		// The far band's init sets increasedRadius so that get begins serving far rows.
		jobsProviderFrom10to50.addInitListener(() -> {
			increasedRadius = true;
			notifyDataSetChanged();
		});
		jobsProviderUpTo10.addErrorListener(this::onError);
		jobsProviderFrom10to50.addErrorListener(this::onError);
		jobsProviderUpTo10.addRefreshListener(this::onRefresh);
		jobsProviderFrom10to50.addRefreshListener(this::onRefresh);
	}


	public Position getPosition() {
		return position;
	}

	public JobCategory getCategory() {
		return category;
	}

	public boolean hasCategory() {
		return category != null;
	}

	public String getQuery() {
		return query;
	}

	public void updatePosition(Position position) {
		// this.position must be non-null; an equal position keeps the loaded pages, any other one
		// restarts both bands.
		if (!this.position.equals(position)) {
			this.position = position;
			init();
		}
	}

	@Override
	public void init() {
		super.init();
		singleRadius = false;
		increasedRadius = false;
		jobsProviderUpTo10.init();
		// The far band is only cleared here; it loads when increaseRadius calls its init.
		jobsProviderFrom10to50.clear();
	}

	@Override
	public void refresh() {
		super.refresh();
		// Only the near band reloads; the far band keeps its pages.
		jobsProviderUpTo10.refresh();
	}

	@Override
	public void cancel() {
		jobsProviderUpTo10.cancel();
		jobsProviderFrom10to50.cancel();
	}

	@Override
	public int getCount() {
		int count = jobsProviderUpTo10.getCount();
		if (jobsProviderUpTo10.isFullyLoaded() && !jobsProviderUpTo10.isEmpty()) {
			count++; //place for "increase the radius" widget
			count += jobsProviderFrom10to50.getCount();
		}
		if (jobsProviderFrom10to50.isFullyLoaded() && !jobsProviderFrom10to50.isEmpty()) {
			count++; //place for "change location" widget
		}
		return count;
	}

	@Override
	public Job get(int position) {
		Job result = null;

		if (position < jobsProviderUpTo10.getCount()) {
			result = jobsProviderUpTo10.get(position);
		} else if (jobsProviderUpTo10.isFullyLoaded()) {
			if (increasedRadius) {
				if (position == jobsProviderUpTo10.getCount()) {
					if (jobsProviderFrom10to50.isEmpty()) {
						if (jobsProviderFrom10to50.isFullyLoaded()) {
							result = new Job() {{
								id = CHANGE_CITY_WIDGET_ID;
							}};
						}
					} else {
						result = new Job() {{
							id = SEPARATOR_10KM_WIDGET_ID;
						}};
					}
				} else {
					int positionIn50km;
					// With no near jobs there is no separator row before the far jobs, so the
					// index is used unchanged.
					if (jobsProviderUpTo10.isEmpty()) {
						positionIn50km = position;
					} else {
						positionIn50km = position - jobsProviderUpTo10.getCount() - 1;
					}

					if (positionIn50km < jobsProviderFrom10to50.getCount()) {
						result = jobsProviderFrom10to50.get(positionIn50km);
					} else if (positionIn50km == jobsProviderFrom10to50.getCount()) {
						result = new Job() {{
							id = CHANGE_CITY_WIDGET_ID;
						}};
					}
				}
			} else {
				// Before widening, the row after the near jobs offers a radius increase, or a city
				// change once the 50 km fallback has already run.
				result = singleRadius ? new Job() {{
					id = CHANGE_CITY_WIDGET_ID;
				}} : new Job() {{
					id = INCREASE_RADIUS_WIDGET_ID;
				}};
			}
		}

		return result;
	}


	/**
	 * Loading the far band fires its init listener, which sets increasedRadius.
	 */
	public void increaseRadius() {
		jobsProviderFrom10to50.init();
	}
}
