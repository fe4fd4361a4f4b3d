/*
 * Keeps a list of DataSetObservers that register with this source and removes them when they
 * unregister. Subclasses supply the rest of ViewSource.
 */
package com.google.adapter;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the DataSetObservers registered with this source.
 */
public abstract class AbstractObserverRegistry implements ViewSource {
    private List<DataSetObserver> observers;

    @Override // com.google.adapter.ViewSource
    public final void registerObserver(DataSetObserver dataSetObserver) {
        // The list is created on the first registration, so unregistering before any registration
        // does nothing.
        if (this.observers == null) {
            this.observers = new LinkedList<>();
        }
        this.observers.add(dataSetObserver);
    }

    @Override // com.google.adapter.ViewSource
    public final void unregisterObserver(DataSetObserver dataSetObserver) {
        if (this.observers != null) {
            this.observers.remove(dataSetObserver);
        }
    }
}
