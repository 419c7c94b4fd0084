/*
 * Shows a row of category labels in a RecyclerView and keeps a parallel list of selection flags,
 * with the first entry selected at construction. Rows are built in createItemViewHolder and filled
 * in bindItemView, where selected rows get white text and the rest get a second color. When a
 * click listener is set before binding, tapping a row runs these steps in order: it tells the
 * selection listener, makes that row the only selected one, redraws every row, forwards the row
 * and its label to the click listener, and logs an analytics event.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.umlibrary.analytics.EventTracker;
import com.gartaro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HoroscopeClassifyAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Labels to display; getItemCount and each row's text and tag come from this list.
     */
    private List<String> items;
    private OnItemSelectedListener itemSelectedListener;
    private OnItemClickListener itemClickListener = null;
    /**
     * Indexed by adapter position in step with items; a true entry draws that row in the selected
     * color.
     */
    private List<Boolean> selectedFlags;
    private LayoutInflater inflater;
    Context context;
    /**
     * Analytics names looked up by position rather than by the shown label, so a tapped position
     * must be below six or the lookup throws.
     */
    List<String> categoryNames = new ArrayList<>(Arrays.asList("综合运","桃花运","游戏运","出行运","父母运","财富运"));

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public interface OnItemClickListener {
        void onItemClick2(View view, String data);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int pos);
    }

    public HoroscopeClassifyAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedFlags = new ArrayList<>();
        // Only the first pass adds a true flag, so position 0 starts as the selected row.
        for (int i = 0; i < this.items.size(); i++) {
            if (i == 0) {
                selectedFlags.add(true);
            }
            selectedFlags.add(false);
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public CategoryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.first_yunbiaoitem, parent, false);
        CategoryViewHolder holder = new CategoryViewHolder(view);
        // This adapter-level listener stays on the view only while no click listener is set at
        // bind time, because bindItemView replaces it otherwise.
        view.setOnClickListener(this);
        holder.textView = (TextView) view.findViewById(R.id.first_yunshibiaotxt);
        return holder;
    }

    public void bindItemView(final CategoryViewHolder holder, final int position) {

        if (position < items.size()) {
            holder.textView.setText(items.get(position));
            // The tag carries the label so the adapter-level onClick can pass it on without
            // knowing the position.
            holder.itemView.setTag(items.get(position));
            if (selectedFlags.get(position)) {
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#F8A5C6"));
            }
            // A per-row listener is attached only when a click listener exists, so
            // setOnItemClickListener must be called before rows are bound; the selection listener
            // is called without a null check and must be set as well.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is the one captured when the row was bound;
                        // notifyDataSetChanged below rebinds every row, so each listener gets
                        // refreshed.
                        itemSelectedListener.onItemSelected(position);
                        for (int i = 0; i < selectedFlags.size(); i++) {
                            selectedFlags.set(i, false);
                        }
                        // All flags are cleared first so that exactly one row stays selected;
                        // tapping position 2, for example, leaves only flag 2 true.
                        selectedFlags.set(position, true);
                        notifyDataSetChanged();
                        itemClickListener.onItemClick2(holder.itemView, items.get(position));
                        // um统计运势分类
                        Map<String,String> map = new HashMap<>();
                        map.put("yunshi",categoryNames.get(position));
                        EventTracker.onEvent(context,"horoscope_classify",map);
                        //切换分类统计
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    public void onClick(View view) {

        if (itemClickListener != null) {
            // Reads back the label stored by setTag in bindItemView.
            itemClickListener.onItemClick2(view, (String) view.getTag());
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

}
