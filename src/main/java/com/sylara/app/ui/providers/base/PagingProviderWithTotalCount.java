/*
 * Paging provider that also keeps the server's total record count from the latest page reply. Its
 * callback repeats the parent's steps and stores meta.totalRecords after adding the page.
 */
package com.sylara.app.ui.providers.base;

import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import java.util.List;

public abstract class PagingProviderWithTotalCount<TData> extends PagingProvider<TData> {
    protected int totalCount = 0;

    public PagingProviderWithTotalCount(RockyRetrofitCallerInterface callerInterface) {
        super(callerInterface);
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    protected RockyRetrofitCallback<JTPagedMeta, List<TData>> getCallback() {
        return new RockyRetrofitCallback<JTPagedMeta, List<TData>>(callerInterface) {
            @Override
            public void success(JTPagedMeta meta, List<TData> data) {
                PagingProviderWithTotalCount.this.lastLoadedPageSize = data.size();
                PagingProviderWithTotalCount.this.addPage(meta.pageIndex, data);
                // Set before notifying, so listeners calling getTotalCount see the new value; the
                // old total stays after a failure or a refresh until a reply arrives.
                PagingProviderWithTotalCount.this.totalCount = meta.totalRecords;
                PagingProviderWithTotalCount.this.notifyDataSetChanged();
            }

            @Override
            public void finished(boolean successful) {
                super.finished(successful);
                // Clearing the pending call lets get request the next page again.
                PagingProviderWithTotalCount.this.currCall = null;
            }

            @Override
            public void failure(JTProviderError error) {
                super.failure(error);
                PagingProviderWithTotalCount.this.onError(error.getFirstError());

            }
        };
    }

}
