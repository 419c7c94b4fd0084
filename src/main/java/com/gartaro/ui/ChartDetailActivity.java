/*
 * Shows one saved chart as three tappable lists (planets, houses and aspects) plus its date, place
 * and coordinates, and pops up an HTML explanation for whichever row is tapped. onCreate loads the
 * chart from the saved state or the launching intent, feeds the same chart to all three adapters,
 * then builds a single PopupWindow that every tap reuses. onItemClick picks the matching adapter's
 * text lookup and passes the row's sign or info view to showInfoPopup. showInfoPopup places the
 * popup above or below that view and picks the matching arrow background.
 */
package com.gartaro.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvivel.umlibrary.UMEventTracker;
import com.gartaro.R;
import com.gartaro.adapter.ChartAspectAdapter;
import com.gartaro.adapter.HouseAdapter;
import com.gartaro.adapter.PlanetAdapter;
import com.gartaro.bean.UserProfile;
import com.gartaro.util.DensityUtil;
import com.gartaro.util.IntentBundleUtils;
import com.gartaro.util.ToastUtil;
import com.gartaro.view.XListView;

public class ChartDetailActivity extends BaseActivity implements AdapterView
    .OnItemClickListener {

    private TextView latLngText;
    private ImageView backButton;
    private TextView placeText;
    private TextView timeText;
    ListView planetsListView;
    ListView housesListView;
    XListView aspectListView;

    /**
     * The chart behind every list; it comes from the saved state after recreation, or from the
     * intent's "user" bundle on first launch, and is written back in onSaveInstanceState.
     */
    private UserProfile chart;

    PlanetAdapter planetAdapter;
    HouseAdapter houseAdapter;
    ChartAspectAdapter aspectAdapter;

    PopupWindow popupWindow;
    View popupView;
    View popupBackground;
    /**
     * Text for the most recent tap; onItemClick clears it first, so the toast check at its end
     * only ever reflects the current tap.
     */
    String detailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_chart_detail);

        // With no saved state this is a fresh launch, so the chart bundle comes from the intent;
        // after recreation it comes from the bundle packed by onSaveInstanceState.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getBundleExtra("user");
        }
        chart = IntentBundleUtils.unpackUserBundle(appSession, savedInstanceState);
        planetAdapter = new PlanetAdapter(getApplicationContext());
        houseAdapter = new HouseAdapter(getApplicationContext());
        aspectAdapter = new ChartAspectAdapter(getApplicationContext());
        // The list fields must already have been assigned by initViews at this point, otherwise
        // these calls fail on a null reference.
        planetsListView.setAdapter(planetAdapter);
        housesListView.setAdapter(houseAdapter);
        aspectListView.setAdapter(aspectAdapter);

        // Planets and houses both get houses, planets and signs so each row can cross-reference
        // the others; aspects are derived from the planets alone.
        planetAdapter.setData(chart.getHouses(), chart.getPlanets(), chart.getSigns());
        houseAdapter.setData(chart.getHouses(), chart.getPlanets(), chart.getSigns());
        aspectAdapter.setAspects(chart.getPlanets());
        // Calendar type 1 shows the lunar date; any other value falls back to the solar date.
        if (chart.getCalendarType() == 1) {
            timeText.setText(chart.lunarDate.toString());
        } else {
            timeText.setText(chart.solarDate.toString());
        }
        placeText.setText(chart.cityName);
        latLngText.setText(chart.coordinates);

        backButton = (ImageView) findViewById(R.id.chartdetail_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs once, so popupView and popupWindow exist before the first row tap reaches
        // showInfoPopup.
        initPopup();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews(View root) {
        latLngText = (TextView) root.findViewById(R.id.chart_latlng);
        placeText = (TextView) root.findViewById(R.id.chart_place);
        timeText = (TextView) root.findViewById(R.id.chart_time);
        planetsListView = (ListView) root.findViewById(R.id.chart_planets_listview);
        housesListView = (ListView) root.findViewById(R.id.chart_houses_listview);
        aspectListView = (XListView) root.findViewById(R.id.chart_aspect_listview);
        planetsListView.setOnItemClickListener(this);
        housesListView.setOnItemClickListener(this);
        aspectListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        detailText = null;
        // The source list is matched by identity; a tap from any other list leaves detailText null
        // and only shows the toast.
        if (parent == planetsListView) {
            detailText = planetAdapter.getPlanetText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(detailText)) {
                // The popup points at the row's sign view when the row layout has one, and
                // otherwise at the whole row.
                View showview = view.findViewById(R.id.item_chart_sign);
                if (showview == null) {
                    showview = view;
                }
                showInfoPopup(showview, detailText, false, false);
            }
        } else if (parent == housesListView) {
            detailText = houseAdapter.getHouseText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(detailText)) {
                View showview = view.findViewById(R.id.item_house_sign);
                if (showview == null) {
                    showview = view;
                }
                showInfoPopup(showview, detailText, false, false);
            }
        } else if (parent == aspectListView) {
            detailText = aspectAdapter.getAspectText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(detailText)) {
                View showview = view.findViewById(R.id.item_aspect_info);
                if (showview == null) {
                    showview = view;
                }
                // Aspect popups always open above the row, and the arrow side alternates by row
                // parity: position 0 gets the left arrow, position 1 the right one, and so on.
                showInfoPopup(showview, detailText, true, position % 2 == 0);
            }
        }
        // Empty covers both a lookup that returned nothing and a tap that matched no list.
        if (TextUtils.isEmpty(detailText)) {
            ToastUtil.show(getApplicationContext(), "木找到~");
        }
    }

    /**
     * One popup is built here and reused for every tap. Its width matches the parent and its
     * height wraps the text.
     */
    public void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.layout_popup_chart_info, null);
        popupBackground = popupView.findViewById(R.id.popup_chart_bg);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // An Android PopupWindow needs a background drawable so that outside touches, together
        // with focusable, can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Opens above the anchor when down is true or when the anchor sits in the bottom quarter of
     * the screen, and otherwise opens below it; isleft only matters when down is true.
     */
    private void showInfoPopup(final View anchor, String info, boolean down, boolean isleft) {
        UMEventTracker.INSTANCE.onEvent(ChartDetailActivity.this, "astrolabe_detail");
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        final int offset = DensityUtil.dipToPx(getApplicationContext(), 1f);
        TextView infoText = ((TextView) popupView.findViewById(R.id.popup_chart_info));
        infoText.setText(Html.fromHtml(info));
        // For example, with a 1920px screen the cutoff is 1440, so an anchor whose top is at
        // y=1500 gets the popup above it.
        if (location[1] > screenHeight * 3 / 4 || down) {
            popupWindow.setAnimationStyle(R.style.style_popup_enter);
            if (down) {
                if (isleft) {
                    popupBackground.setBackgroundResource(R.drawable
                        .ic_chart_detail_popup_down_left);
                } else {
                    popupBackground.setBackgroundResource(R.drawable
                        .ic_chart_detail_popup_down_right);
                }
            } else {
                popupBackground.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_bg);
            }
            // Once the popup is measured, move it so that it sits just above the anchor.
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener
                () {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that the reposition happens once per show and
                    // does not loop on the layout pass caused by the new showAtLocation.
                    popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int popupHeight = popupView.getMeasuredHeight();
                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);
                    popupWindow.dismiss();
                    // For example, an anchor at y=1500 with a 300px popup and an offset of 3
                    // places the popup's top at 1197, ending just above the anchor.
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                        location[1] - popupHeight - offset);
                }
            });
            // This first show only gets the popup laid out so its height can be measured; the
            // listener above then moves it into place.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offset);
        } else {
            popupWindow.setAnimationStyle(R.style.style_popup_anim);
            popupBackground.setBackgroundResource(R.drawable.ic_chart_detail_popup_up_bg);
            // Below the anchor the height isn't needed, so a drop-down with an offset-sized gap is
            // enough.
            popupWindow.showAsDropDown(anchor, 0, offset);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The chart is packed into outState so that onCreate can rebuild it from
        // savedInstanceState.
        super.onSaveInstanceState(IntentBundleUtils.packUserBundle(outState, chart));
    }
}
