/*
 * Base for RecyclerView adapters that keeps the item list and layout inflater in the same way as
 * BaseListAdapter. Subclasses supply holder creation, binding and the item count. addItems and
 * replaceItems change the list without notifying, so callers must notify the adapter themselves.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerListAdapter<T> extends RecyclerView.Adapter {
    private List<T> items;
    private LayoutInflater inflater;

    protected Context context;
    
    public RecyclerListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<T> getItems() {
        return items;
    }
    
    public void addItems(List<T> items) {
        this.items.addAll(items);
    }
    
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }
    
    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to the items themselves.
        return position;
    }
}
