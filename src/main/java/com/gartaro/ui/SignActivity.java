/*
 * Shows one zodiac sign's name, date range, icon, description and match texts, plus a grid of
 * saved contacts born under that sign. The sign is chosen by an index from the saved state or the
 * intent and looked up in ZodiacConstants. The contact grid is filled once in onCreate and
 * refilled by a ContentObserver on the contacts URI each time the data changes, until onDestroy
 * unregisters it.
 */
package com.gartaro.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.adapter.SignFriendsAdapter;
import com.gartaro.bean.SignInfo;
import com.gartaro.bean.UserProfile;
import com.gartaro.constant.ZodiacConstants;
import com.gartaro.db.ContactDao;
import com.gartaro.db.MyProvider;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity {

    ImageView backButton;

    private TextView signNameText;
    private TextView signTimeText;
    private TextView signInfoText;
    private ImageView signIconView;

    private SignFriendsAdapter friendAdapter;
    private int signIndex;
    private TextView personalityText;
    private TextView friendText;
    private TextView perfectTitleText;
    private TextView perfectContentText;
    private TextView swornTitleText;
    private TextView swornContentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index comes from the saved state after recreation, or else from the intent, where it
        // defaults to 0 when the extra is absent.
        if (savedInstanceState != null) {
            signIndex = savedInstanceState.getInt("sign_index");
        } else {
            signIndex = getIntent().getIntExtra("sign_index", 0);
        }
        super.setContentView(R.layout.activity_sign);
        // The index must be within the sign list, or get throws IndexOutOfBoundsException.
        SignInfo sign = ZodiacConstants.getZodiacSigns().get(signIndex);
        signNameText.setText(sign.name);
        signInfoText.setText(sign.info);
        // The range is shown as start month/day to end month/day, for example 3/21-4/19.
        signTimeText.setText(sign.startMonth + "/" + sign.startDay + "-" + sign.endMonth + "/" + sign.endDay);
        signIconView.setImageResource(sign.iconRes);
        friendAdapter = new SignFriendsAdapter(getApplicationContext());
        ((GridView) findViewById(R.id.sign_detail_friends)).setAdapter(friendAdapter);
        personalityText.setText(String.format("%s的性格", sign.name));
        friendText.setText(String.format("%s的小伙伴", sign.name));
        perfectTitleText.setText(sign.name + "的绝配星座");
        perfectContentText.setText(sign.perfectMatch);
        swornTitleText.setText(sign.name + "的死党星座");
        swornContentText.setText(sign.swornFriends);
        // The grid is filled once before the observer is registered, so it has data even if the
        // contacts never change.
        refreshFriends();
        // Passing true also reports changes on URIs below CONTACTS_URI.
        getContentResolver().registerContentObserver(MyProvider.CONTACTS_URI, true, dataObserver);
        backButton = (ImageView) findViewById(R.id.chart_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected void initViews(View root) {
        signNameText = (TextView) root.findViewById(R.id.sign_detail_sign_name);
        signTimeText = (TextView) root.findViewById(R.id.sign_detail_sign_time);
        signInfoText = (TextView) root.findViewById(R.id.sign_detail_sign_info);
        signIconView = (ImageView) root.findViewById(R.id.sign_detail_icon);
        personalityText = (TextView) root.findViewById(R.id.sign_detail_personality);
        friendText = (TextView) root.findViewById(R.id.sign_detail_xhb);
        perfectTitleText = (TextView) root.findViewById(R.id.sign_detail_perfect_title);
        perfectContentText = (TextView) root.findViewById(R.id.sign_detail_perfect_content);
        swornTitleText = (TextView) root.findViewById(R.id.sign_detail_sworn_title);
        swornContentText = (TextView) root.findViewById(R.id.sign_detail_sworn_content);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sign_index", signIndex);
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate, or the resolver keeps calling
        // refreshFriends on a destroyed activity.
        getContentResolver().unregisterContentObserver(dataObserver);
        super.onDestroy();
    }

    /**
     * This is a field initializer, so the observer exists before onCreate registers it. The
     * Handler is created on the thread that builds the activity, and onChange runs through it
     * there.
     */
    private ContentObserver dataObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            refreshFriends();
        }
    };

    // Shows the saved contacts that share this sign.
    private void refreshFriends() {
        List<UserProfile> contacts = ContactDao.loadUsers(getApplicationContext(), appSession);
        List<UserProfile> friends = new ArrayList<>();
        for (UserProfile u : contacts) {
            // Only exact index matches are kept; with no contacts or no match the grid is emptied.
            if (u.signIndex == signIndex) {
                friends.add(u);
            }
        }
        // The adapter's items are replaced and the grid is then told to redraw.
        friendAdapter.replaceItems(friends);
        friendAdapter.notifyDataSetChanged();
    }
}
