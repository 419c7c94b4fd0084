/*
 * Binds a list of sign entries into cells that show each sign's name, date range and icon. Tapping
 * a cell reports an event carrying the sign's name through UMEvent.onEventMap. It then opens
 * SignActivity with the cell position as the "sign_index" extra. The adapter displays the list it
 * was given, without copying it.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.SignInfo;
import com.gartaro.ui.SignActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {

    Context context;
    private List<SignInfo> signs;
    SignInfo signInfo;
    int layoutMode;

    public SignAdapter(List<SignInfo> signs, Context context, int layoutMode) {
        this.signs = signs;
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public int getItemCount() {
        return signs.size();
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the contacts row layout; the holder looks up its header, text, background,
        // container and image views in it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts, viewGroup, false);
        return new SignViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SignViewHolder signViewHolder, final int position) {
        // 绑定数据
        signInfo = signs.get(position);

                // Example: a start of 3/21 and an end of 4/19 produce "3/21-4/19".
                signViewHolder.valueView.setText(String.format("%d/%d-%d/%d",
                        signInfo.startMonth, signInfo.startDay,
                        signInfo.endMonth, signInfo.endDay));
                signViewHolder.valueView.setTextColor(Color.parseColor("#ffffff"));
                signViewHolder.headerView.setText(signInfo.name);
                // signInfo is a field holding the most recently bound entry, so the listener reads
                // signs.get(position) to get its own row's sign.
                signViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> map = new HashMap();
                        // The "xingzuo" key carries the sign name in the event map.
                        map.put("xingzuo",signs.get(position).name);
                        com.zenvivel.umlibrary.UMEvent.onEventMap(context, "feature",map);
                        Intent intent = new Intent(context, SignActivity.class);
                        // Only the position is sent, not the sign object itself.
                        intent.putExtra("sign_index", position);
                        context.startActivity(intent);
                    }
                });
                signViewHolder.imageView.setImageResource(signInfo.iconRes);

    }

    static class SignViewHolder extends RecyclerView.ViewHolder {
        TextView headerView;
        TextView valueView;
        TextView titleView;

        View backgroundView;
        LinearLayout layout;
        ImageView imageView;

        public SignViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.item_contacts_header);
            valueView = (TextView) view.findViewById(R.id.item_contacts_txt);
            backgroundView = view.findViewById(R.id.item_sign_users_bg);
            layout = (LinearLayout) view.findViewById(R.id.xingzuo_layout_item);
            imageView = (ImageView) view.findViewById(R.id.constellations_img);
        }
    }

}
