/*
 * Adapter base for Job lists: each row's view type comes from JobItemViewType for its item,
 * falling back to JTAdapter's type when that is None.
 */
package com.sylara.app.ui.common;

import com.sylara.app.data.job.model.Job;
import com.sylara.app.ui.adapters.base.JTAdapter;
import com.sylara.app.ui.providers.base.AsyncProvider;

public abstract class BaseJobsAdapter extends JTAdapter<Job> {

	public BaseJobsAdapter(final AsyncProvider<Job> provider) {
		super(provider);
	}

	@Override
	public int getItemViewType(final int position) {
		final JobItemViewType itemType = JobItemViewType.byItem(provider.get(position));
		return (itemType == JobItemViewType.None) ? super.getItemViewType(position) : itemType.getCode();
	}
}
