/*
 * Base for ListView adapters that keeps a growable item list and a shared layout inflater.
 * Subclasses implement only getView, reading rows through getItems and getInflater. The list
 * starts empty, so getCount is zero until addItems or replaceItems fills it. Neither method calls
 * notifyDataSetChanged, so callers must do that themselves after changing the data.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private List<T> items;
    private LayoutInflater inflater;

    protected Context context;
    
    public BaseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it show up in the
     * adapter.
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

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    
    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }
}
