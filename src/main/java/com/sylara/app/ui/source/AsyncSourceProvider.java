/*
 * Keeps listeners that want to hear when the data behind a source changes; notifyChanges calls
 * each one's onChangeSource in the order they were added.
 */
package com.sylara.app.ui.source;

import com.sylara.app.utils.FunList;

public abstract class AsyncSourceProvider {

    private final FunList<ChangeSourceListener> changeSourceListeners = new FunList<>();

    public void addChangeSourceListener(ChangeSourceListener listener){
        changeSourceListeners.add(listener);
    }
    public void removeChangeSourceListener(ChangeSourceListener listener){
        changeSourceListeners.remove(listener);
    }

    public void notifyChanges(){
        changeSourceListeners.forEach(ChangeSourceListener::onChangeSource);
    }
}
