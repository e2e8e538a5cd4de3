/*
 * Loads job categories for the user's last search position as a single page through
 * CategoriesProvider and relays the result to the caller's callback. On success the list is first
 * stored in the app state. On failure the callback runs, then the held source is emptied and
 * listeners are notified. It also keeps a history of picked categories in Paper storage.
 */
package com.sylara.app.ui.common;

import com.sylara.app.App;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.categories.CategoriesProvider;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.model.JobCategory;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.SinglePageProvider;
import com.sylara.app.utils.FunList;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

import retrofit2.Call;

public class JSJobCategoryProvider extends SinglePageProvider<JobCategory> {

    public JSJobCategoryProvider(RockyRetrofitCallerInterface callerInterface) {
        super(callerInterface);
    }

    @Override
    public Call<JTResponse<JTMeta, List<JobCategory>>> requestPage(final RockyRetrofitCallback<JTMeta, List<JobCategory>> callback) {
        // The position is read on every request, so a newer last search changes the next load.
        Position geoPosition = App.getAppState().userPreferences.getLastSearchPosition();
        return CategoriesProvider.getLocationCategories(geoPosition, new RockyRetrofitCallback<JTMeta, List<JobCategory>>(callerInterface) {
            @Override
            public void success(JTMeta meta, List<JobCategory> data) {
                // Jobs look their category up in the app state, as on the employer's side.
                App.getAppState().setJobCategories(data);
                callback.success(meta, data);
            }

            @Override
            public void failure(JTProviderError error) {
                callback.failure(error);
                // Emptying the source after a failure keeps categories from an earlier load off
                // the list.
                JSJobCategoryProvider.this.source.clear();
                JSJobCategoryProvider.this.notifyDataSetChanged();
            }
        });
    }

    public void saveSearchHistory(JobCategory option) {
        Book book = Paper.book();
        // An empty list is the default when nothing is stored yet.
        FunList<JobCategory> searchHistory = book.read("JobCategory_Cash", new FunList<>());
        // Dropping equal entries before appending moves a repeated pick to the end, so [A, B] with
        // A picked becomes [B, A].
        searchHistory = searchHistory.where(so -> !so.equals(option));
        searchHistory.add(option);
        book.write("JobCategory_Cash", searchHistory);
    }
}
