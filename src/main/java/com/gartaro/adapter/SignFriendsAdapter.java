/*
 * Shows each user profile as a row with its name and an icon that combines the sign image with the
 * user's own icon.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.SignInfo;
import com.gartaro.bean.UserProfile;
import com.gartaro.util.AstroUtils;
import com.gartaro.view.IconView;

public class SignFriendsAdapter extends BaseListAdapter<UserProfile> {

    public SignFriendsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getInflater().inflate(R.layout.item_sign_friends, null);
        }
        UserProfile item = getItems().get(position);
        TextView nameTxt = (TextView) view.findViewById(R.id.item_sign_detail_name);
        IconView iconView = (IconView) view.findViewById(R.id.item_sign_detail_icon);
        nameTxt.setText(item.getName());
        
        // The sign comes from the stored signIndex, not from the birth time.
        SignInfo sign = AstroUtils.getSignByIndex(item.signIndex);
        iconView.setIcon(sign.iconRes, item.getIcon());

        return view;
    }
}
