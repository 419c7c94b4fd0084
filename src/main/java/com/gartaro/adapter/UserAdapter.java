/*
 * Binds user profiles into rows showing an icon, display name, sign and formatted birth date.
 * Tapping a row's star area reports an event and opens ChartActivity. The constructor records
 * today's solar year and the matching lunar year once, so the adapter keeps those values for its
 * whole lifetime. The sign name is derived from the birth time, while the icon uses the stored
 * signIndex, so the two come from different sources.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.SignInfo;
import com.gartaro.bean.UserProfile;
import com.gartaro.ui.ChartActivity;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.IntentBundleUtils;
import com.gartaro.view.IconView;
import com.gartaro.zw.LunarCalendar;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    Context context;
    private List<UserProfile> users;

    // 当前日期
    private int currentYear;
    private int currentLunarYear;

    public UserAdapter(List<UserProfile> users, Context context) {
        this.users = users;
        this.context = context;

        // 获得当前日期
        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added before the lunar conversion; for example,
        // March is 2 and becomes 3.
        int month = cal.get(Calendar.MONTH);
        month += 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Element 0 of the solarToLunar result is taken as the lunar year.
        currentLunarYear = LunarCalendar.solarToLunar(currentYear, month, day)[0];
        
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_users, viewGroup, false);
        return new UserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(UserViewHolder userViewHolder, final int position) {
        // 绑定数据
        final UserProfile profile = users.get(position);
        // The sign name shown is computed from the birth time rather than read from signIndex.
        SignInfo sign = AstroUtils.getSignByIndex(AstroUtils.getSignIndexByTime(profile.getBirthTime()));
        userViewHolder.iconView.setIcon(AstroUtils.getSignByIndex(profile.signIndex).iconRes, profile.getIcon());
        userViewHolder.nameView.setText(profile.getDisplayName());
        userViewHolder.signView.setText(sign.name);
        // A calendar type of 1 shows the lunar birth date; any other value shows the solar date.
        if (profile.getCalendarType() == 1) {
            int current = currentLunarYear;
            int birthYear = profile.lunarDate.year;
            userViewHolder.birthView.setText(profile.lunarDate.formatDate());
        } else {
            int current = currentYear;
            int birthYear = profile.solarDate.year;
            userViewHolder.birthView.setText(profile.solarDate.formatDate());
        }

        if (profile.daysToBirthday <= 2) {
            if (profile.daysToBirthday != 0) {
                int days = profile.daysToBirthday;
            }
        } else {
            int nextBirthYear = currentYear;
        }
        userViewHolder.starsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap();
                // The "mingxing" key carries the profile's name in the event map.
                map.put("mingxing",profile.getName());
                com.zenvivel.umlibrary.UMEvent.onEventMap(context, "horoscope_star",map);
                Intent intent = new Intent(context, ChartActivity.class);
                // Read again at click time by the captured position, so it is the current list
                // entry rather than the profile bound at this call.
                UserProfile info = users.get(position);
                Bundle bundle = new Bundle();
                // Profile data goes into the intent only for negative user types; otherwise
                // ChartActivity starts with no extra.
                if (info.userType < 0) {
                    bundle = IntentBundleUtils.packUserBundle(null, info);
                    intent.putExtra("data", bundle);
                }
                context.startActivity(intent);
            }
        });
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        IconView iconView;
        TextView nameView;
        TextView signView;
        TextView birthView;
        TextView typeView;
        LinearLayout starsLayout;

        /**
         * Looks up each row view once per holder.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
            iconView = (IconView) itemView.findViewById(R.id.item_user_icon);
            nameView = (TextView) itemView.findViewById(R.id.item_user_name);
            signView = (TextView) itemView.findViewById(R.id.item_user_sign);
            birthView = (TextView) itemView.findViewById(R.id.item_user_birth);
            starsLayout = (LinearLayout) itemView.findViewById(R.id.starts_layout_item);
        }
    }
}
