/*
 * Base for providers whose items arrive from remote calls made through the stored caller
 * interface. It keeps four listener lists and relays events to them: init and refresh listeners
 * hear init and refresh, data-set listeners hear notifyDataSetChanged, and error listeners hear
 * errors a subclass passes to onError. Subclasses call super in init and refresh to fire those
 * listeners, then start their own request and fill the inherited source list.
 */
package com.sylara.app.ui.providers.base;

import androidx.annotation.NonNull;

import com.sylara.app.data.common.JTError;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class AsyncProvider<TData> extends JTProvider<TData> {
    protected final RockyRetrofitCallerInterface callerInterface;

    public AsyncProvider(RockyRetrofitCallerInterface callerInterface) {
        this.callerInterface = callerInterface;
    }

    ///data
    final List<DataSetChangeListener> dataSetChangeListeners = new ArrayList<>();
    /**
     * These are plain ArrayLists that allow duplicates, so a listener added twice is called twice,
     * and each remove call drops only one copy.
     */
    final List<ErrorListener> errorListeners = new ArrayList<>();
    final List<InitListener> initListeners = new ArrayList<>();
    final List<RefreshListener> refreshListeners = new ArrayList<>();

    public List<TData> getSource() {
        return source();
    }

    /**
     * At this level init only fires the init listeners; the paging and single-page subclasses call
     * it before starting their request.
     */
    public void init() {
        onInit();
    }

    public void refresh() {
        onRefresh();
    }

    public void cancel() {

    }

    /**
     * Empties the list in place without telling data-set listeners, so a caller that needs a
     * redraw must call notifyDataSetChanged itself.
     */
    public void clear() {
        source.clear();
    }

    //observable
    public void addDataSetChangeListener(@NonNull DataSetChangeListener dataSetChangeListener) {
        dataSetChangeListeners.add(dataSetChangeListener);
    }

    public void removeDataSetChangeListener(@NonNull DataSetChangeListener dataSetChangeListener) {
        dataSetChangeListeners.remove(dataSetChangeListener);
    }

    //errors
    public void addErrorListener(@NonNull ErrorListener errorListener) {
        errorListeners.add(errorListener);
    }

    public void removeErrorListener(@NonNull ErrorListener errorListener) {
        errorListeners.remove(errorListener);
    }

    //init
    public void addInitListener(@NonNull InitListener initListener) {
        initListeners.add(initListener);
    }

    public void removeInitListener(@NonNull InitListener initListener) {
        initListeners.remove(initListener);
    }

    //refresh
    public void addRefreshListener(@NonNull RefreshListener refreshListener) {
        refreshListeners.add(refreshListener);
    }

    public void removeRefreshListener(@NonNull RefreshListener refreshListener) {
        refreshListeners.remove(refreshListener);
    }

    //events
    protected void onInit() {
        // Listeners run synchronously in the order they were added; adding or removing a listener
        // from inside this loop makes the ArrayList iterator throw
        // ConcurrentModificationException.
        for (InitListener initListener : initListeners) {
            initListener.onInit();
        }
    }

    protected void onRefresh() {
        for (RefreshListener refreshListener : refreshListeners) {
            refreshListener.onRefresh();
        }
    }

    public void notifyDataSetChanged() {
        for (DataSetChangeListener dataSetChangeListener : dataSetChangeListeners) {
            dataSetChangeListener.onDataSetChanged();
        }
    }

    protected void onError(JTError error) {
        for (ErrorListener errorListener : errorListeners) {
            errorListener.onError(error);
        }
    }

    //callbacks
    public interface DataSetChangeListener {
        void onDataSetChanged();

    }

    //errors
    public interface ErrorListener {
        void onError(JTError error);
    }

    //init
    public interface InitListener {
        void onInit();
    }

    //refresh
    public interface RefreshListener {
        void onRefresh();
    }
}
