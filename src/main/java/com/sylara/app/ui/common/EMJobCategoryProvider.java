package com.sylara.app.ui.common;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.categories.CategoriesProvider;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.SinglePageProvider;

import java.util.List;

import retrofit2.Call;

/**
 * Every job category, in one page: the employer's category picker. The jobseeker's twin,
 * {@link JSJobCategoryProvider}, asks for the categories near the last search position instead.
 */
public class EMJobCategoryProvider extends SinglePageProvider<JobCategory> {

    public EMJobCategoryProvider(RockyRetrofitCallerInterface callerInterface) {
        super(callerInterface);
    }

    @Override
    public Call<JTResponse<JTMeta, List<JobCategory>>> requestPage(final RockyRetrofitCallback<JTMeta, List<JobCategory>> callback) {
        return CategoriesProvider.getCategories(callback);
    }
}
