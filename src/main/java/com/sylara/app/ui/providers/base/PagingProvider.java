/*
 * Loads a list one page at a time and asks for the next page once the view reads near the end of
 * what is loaded. init and refresh request page 0, get requests page n+1 near the end, and the
 * callback appends each page through addPage and notifies listeners. currCall holds the one
 * pending request and is cleared when it finishes, which gates further requests.
 */
package com.sylara.app.ui.providers.base;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import java.util.List;

import retrofit2.Call;

public abstract class PagingProvider<TData> extends AsyncProvider<TData> {
    protected Call<JTResponse<JTPagedMeta, List<TData>>> currCall;
    /**
     * Starts at the page size, so a fresh provider is not fully loaded; a page shorter than the
     * page size marks the end.
     */
    protected int lastLoadedPageSize = getPageSize();
    /**
     * Number of received items dropped as duplicates, added back to a position to find which
     * server page it came from.
     */
    int dataPadding = 0;

    public PagingProvider(RockyRetrofitCallerInterface callerInterface) {
        super(callerInterface);
    }

    //async data source

    //init
    @Override
    public void init() {
        super.init();
        clear();
        init(0);
    }

    private void init(int startPosition) {
        int currentPage = startPosition / getPageSize();
        currCall = requestPage(currentPage, getPageSize(), getCallback());
    }

    //refresh
    @Override
    public void refresh() {
        super.refresh();
        // Refresh does not clear the list; the page 0 reply clears it in addPage, so old items
        // stay visible until then.
        lastLoadedPageSize = getPageSize();
        dataPadding = 0;
        init(0);
    }

    @Override
    public void cancel() {
        if (currCall != null) {
            currCall.cancel();
            currCall = null;
        }
    }

    @Override
    public void clear() {
        super.clear();
        dataPadding = 0;
        lastLoadedPageSize = getPageSize();
    }

    public boolean isFullyLoaded() {
        return lastLoadedPageSize != getPageSize();
    }

    protected RockyRetrofitCallback<JTPagedMeta, List<TData>> getCallback() {
        return new RockyRetrofitCallback<JTPagedMeta, List<TData>>(callerInterface) {
            @Override
            public void success(JTPagedMeta pagedMeta, List<TData> data) {
                PagingProvider.this.lastLoadedPageSize = data.size();
                PagingProvider.this.addPage(pagedMeta.pageIndex, data);
                PagingProvider.this.notifyDataSetChanged();
            }

            @Override
            public void finished(boolean successful) {
                super.finished(successful);
                PagingProvider.this.currCall = null;
            }

            @Override
            public void failure(JTProviderError error) {
                super.failure(error);
                PagingProvider.this.onError(error.getFirstError());
            }
        };
    }

    //data source implementation
    public abstract Call<JTResponse<JTPagedMeta, List<TData>>> requestPage(int pageNumber, int pageSize, RockyRetrofitCallback<JTPagedMeta, List<TData>> retrofitCallback);

    @Override
    public TData get(int position) {
        // Example with page size 32 and 3 dropped duplicates: position 30 gives (3 + 30) / 32 = 1,
        // so page 2 is requested.
        int currentPage = (dataPadding + position) / getPageSize();
        if (shouldRequestNextPage(position)) {
            currCall = requestPage(currentPage + 1, getPageSize(), getCallback());
        }
        return super.get(position);
    }


    @Override
    public int getCount() {
        int count = super.getCount();

        // A full last page may have more behind it, so one extra position past the loaded items is
        // reported; get returns null for that position.
        if (count > 0 && lastLoadedPageSize == getPageSize()) {
            count++;
        }

        return count;
    }

    protected int itemsBeforeRequest() {
        return 24;
    }

    protected int getPageSize() {
        return 32;
    }

    private boolean shouldRequestNextPage(int position) {
        // Example with 32 items loaded and the default threshold: 32 - 24 = 8, so reading position
        // 9 or later asks for a page, but only while no call is pending.
        return !isFullyLoaded() && (source.size() - itemsBeforeRequest() < position) && (currCall == null);
    }

    protected void addPage(int pageNumber, List<TData> data) {
        int dataSizeWithDuplicates = data.size();
        if (pageNumber == 0) {
            source().clear();
        }

        // drop items already loaded with earlier pages
        data.removeAll(source);
        // A page of 32 with 2 items already loaded adds 2 here and appends the other 30; removeAll
        // matches by equals and edits the list passed in.
        dataPadding += dataSizeWithDuplicates - data.size();
        source().addAll(source.size(), data);
    }
}
