/*
 * Shows one user's chart in two modes that the bottom buttons switch between: a chart mode with
 * planet, house and aspect lists, and a fortune mode with a line chart of scores. onCreate takes
 * its arguments from the saved state or the intent and unpacks the profile, then bindChartInfo
 * stores the chart model and draws the first score curve. For each point, buildScoreSet steps a
 * time away from now by one period of the selected scale, converts it to a lunar date, builds a
 * horoscope for that period and scores the stars of one palace, shifted by the selected fortune
 * category. refreshChart turns that shared ScoreSet into chart points, and tab clicks, category
 * picks and popup choices all re-enter it after changing the tab selection or fortuneCategory.
 */
package com.gartaro.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.adapter.CategoryAdapter;
import com.gartaro.adapter.ChartAspectAdapter;
import com.gartaro.adapter.HouseAdapter;
import com.gartaro.adapter.HoroscopeClassifyAdapter;
import com.gartaro.adapter.PlanetAdapter;
import com.gartaro.bean.FortuneCategory;
import com.gartaro.bean.ScoreBean;
import com.gartaro.bean.ScoreSet;
import com.gartaro.bean.TimeScale;
import com.gartaro.bean.UserProfile;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.DensityUtil;
import com.gartaro.util.IntentBundleUtils;
import com.gartaro.util.Logger;
import com.gartaro.util.ToastUtil;
import com.gartaro.view.ChartView;
import com.gartaro.view.IconView;
import com.gartaro.view.XListView;
import com.gartaro.zw.DayHoroscope;
import com.gartaro.zw.Horoscope;
import com.gartaro.zw.HourHoroscope;
import com.gartaro.zw.LunarCalendar;
import com.gartaro.zw.MonthHoroscope;
import com.gartaro.zw.ScoreCalculator;
import com.gartaro.zw.Star;
import com.gartaro.zw.StarTransform;
import com.gartaro.zw.TimeBranch;
import com.gartaro.zw.ZiweiChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Serves as the click listener for its own views and as both listeners of the horizontal category
 * adapter, so every callback below tells its source apart by comparing view identity.
 */
public class ChartActivity extends BaseActivity implements AdapterView.OnItemClickListener, HoroscopeClassifyAdapter.OnItemSelectedListener, HoroscopeClassifyAdapter.OnItemClickListener {

    private ChartView chartView;
    private TextView chartNameView;
    IconView chartIconView2;
    private LineChartView lineChartView;
    private TextView chartNameText;
    private IconView chartIconView;
    private TextView scoreBirthText;
    private TextView scoreChartInfoText;
    ImageView xingpanImage;
    ImageView yunshiImage;
    TextView xingpanText;
    TextView yunshiText;

    CategoryAdapter categoryAdapter;

    /**
     * Parallel to tabTypes: the tab view with id tabIds[i] gets tabTypes[i] as its tag, so the two
     * arrays must keep the same length and order.
     */
    private int[] tabIds = {R.id.score_type_hour, R.id.score_type_day, R.id.score_type_month, R.id.score_type_year};
    private View[] tabViews = new View[tabIds.length];
    private TimeScale[] tabTypes = {TimeScale.HOUR, TimeScale.DAY, TimeScale.MONTH, TimeScale.YEAR};
    /**
     * Index into tabIds, so 1 starts on the DAY tab; it is read only by initTabs, and after that
     * the selection lives in each tab view's selected state.
     */
    private int selectedTab = 1;

    private View scoreView;
    private RecyclerView yunshiList;
    private View backButton;
    private View scoreButton;
    private View panButton;

    private LinearLayout gongweiLayout;

    private LinearLayout xzxxLayout;
    private ImageView backImage;

    private UserProfile chartInfo;

    private ZiweiChart chartModel;

    private Bundle savedArguments;

    ListView planetsListView;
    ListView housesListView;
    XListView aspectListView;

    PlanetAdapter planetAdapter;
    HouseAdapter houseAdapter;
    ChartAspectAdapter aspectAdapter;

    private TextView latLngText;
    private TextView placeText;
    private TextView timeText;

    String popupText;
    PopupWindow chartInfoPopup;
    View popupView;

    View popupBg;

    /**
     * Reused for every refresh: buildScoreSet clears and refills this same object and returns it.
     */
    private ScoreSet scoreSet = new ScoreSet();

    private FortuneCategory fortuneCategory = FortuneCategory.CaiYun;

    private View titleContainer;
    private TextView titleXpText;

    /**
     * Labels for the horizontal category list; onItemSelected uses the clicked position as an
     * index into FortuneCategory.values(), so label order has to match that enum order.
     */
    List<String> categoryNames = new ArrayList<>(Arrays.asList("综合运", "桃花运", "游戏运", "出行运", "父母运", "财富运"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AstroUtils.initScreenDensity(getApplicationContext());
        // The view fields used just below are assigned in initViews, so they must be bound by the
        // time setContentView returns.
        super.setContentView(R.layout.activity_chart);

        // A recreated activity reads back the bundle written by onSaveInstanceState, which copies
        // in every key of savedArguments, so both sources hold the same user keys.
        if (savedInstanceState != null) {
            savedArguments = savedInstanceState;
        } else {
            savedArguments = getIntent().getBundleExtra("data");
        }

        if (savedArguments.containsKey("num")) {
            chartInfo = IntentBundleUtils.unpackUserBundle(appSession, savedArguments);
        }

        // Runs before the list adapters exist; it calls refreshChart, which needs the line created
        // by initLineChart and the chartModel set at the top of bindChartInfo.
        bindChartInfo();

        planetAdapter = new PlanetAdapter(getApplicationContext());
        houseAdapter = new HouseAdapter(getApplicationContext());
        aspectAdapter = new ChartAspectAdapter(getApplicationContext());

        planetsListView.setAdapter(planetAdapter);
        housesListView.setAdapter(houseAdapter);
        aspectListView.setAdapter(aspectAdapter);

        // The planet and house adapters get the same three lists; the aspect adapter works from
        // the planets alone.
        planetAdapter.setData(chartInfo.getHouses(), chartInfo.getPlanets(), chartInfo.getSigns());
        houseAdapter.setData(chartInfo.getHouses(), chartInfo.getPlanets(), chartInfo.getSigns());
        aspectAdapter.setAspects(chartInfo.getPlanets());

        // A calendar type of 1 shows the solar birth date; any other value shows the lunar one.
        if (chartInfo.getCalendarType() == 1) {
            timeText.setText(chartInfo.solarDate.toString());
        } else {
            timeText.setText(chartInfo.lunarDate.toString());
        }

        placeText.setText(chartInfo.cityName);
        latLngText.setText(chartInfo.coordinates);

        backImage = (ImageView) findViewById(R.id.chart_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initPopup();
    }

    /**
     * Must set chartModel before refreshChart, because every score computed there reads palace
     * stars from it; the screen then starts in fortune mode.
     */
    private void bindChartInfo() {
        chartModel = chartInfo.getChart();

        chartView.setData(chartInfo.getHouses(), chartInfo.getPlanets());

        chartIconView.setIcon(AstroUtils.getSignPortrait(AstroUtils.getSignIndexByTime(chartInfo.getBirthTime())), chartInfo.getIcon());

        refreshChart();

        showFortuneMode();

        String birth = chartInfo.getDateText();

        // Keeps the text up to and including the first "日"; if that character is missing, indexOf
        // gives -1 and substring(0, 0) yields an empty string.
        scoreBirthText.setText(birth.substring(0, birth.indexOf("日") + 1));
        scoreChartInfoText.setText(chartInfo.getSummary());
    }

    @Override
    protected void initViews(View rootView) {
        // chart_name and chart_icon are each looked up twice below, so chartNameView and
        // chartNameText refer to the same view, as do chartIconView2 and chartIconView.
        chartNameView = (TextView) rootView.findViewById(R.id.chart_name);
        chartIconView2 = (IconView) rootView.findViewById(R.id.chart_icon);
        xingpanImage = (ImageView) rootView.findViewById(R.id.chart_xingpan_img);
        xingpanText = (TextView) rootView.findViewById(R.id.chart_xingpan_txt);
        yunshiImage = (ImageView) rootView.findViewById(R.id.chart_yunshi_img);
        yunshiText = (TextView) rootView.findViewById(R.id.chart_yunshi_txt);
        yunshiList = (RecyclerView) rootView.findViewById(R.id.first_yunshitem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yunshiList.setLayoutManager(layoutManager);
        // Selecting a category in this list calls onItemSelected, which changes fortuneCategory
        // and redraws the curve.
        HoroscopeClassifyAdapter mAdapter = new HoroscopeClassifyAdapter(this, categoryNames);
        mAdapter.setOnItemSelectedListener(this);
        mAdapter.setOnItemClickListener(this);
        yunshiList.setAdapter(mAdapter);
        xzxxLayout = (LinearLayout) rootView.findViewById(R.id.xzxx_layout);
        chartView = (ChartView) rootView.findViewById(R.id.chart_view);
        chartIconView = (IconView) rootView.findViewById(R.id.chart_icon);
        scoreView = rootView.findViewById(R.id.score_view);
        chartNameText = (TextView) rootView.findViewById(R.id.chart_name);
        scoreBirthText = (TextView) rootView.findViewById(R.id.score_birth);
        scoreChartInfoText = (TextView) rootView.findViewById(R.id.score_chart_info);
        lineChartView = (LineChartView) rootView.findViewById(R.id.chart_linechart);
        backButton = rootView.findViewById(R.id.chart_back);
        scoreButton = rootView.findViewById(R.id.chart_score);
        panButton = rootView.findViewById(R.id.chart_pan);

        titleContainer = rootView.findViewById(R.id.chart_title_container);
        titleXpText = (TextView) rootView.findViewById(R.id.title_xp);

        // initTabs tags the tab views that getCurrentScoreType reads, and initLineChart creates
        // the single line that refreshChart later fetches at index 0.
        initTabs(rootView);
        initLineChart();

        chartIconView.setOnClickListener(this);

        // Clicks on these views arrive in onClick, which matches each one by identity.
        setClickListeners(titleContainer, panButton, scoreButton, chartView, backButton);

        latLngText = (TextView) rootView.findViewById(R.id.chart_latlng);
        placeText = (TextView) rootView.findViewById(R.id.chart_place);
        timeText = (TextView) rootView.findViewById(R.id.chart_time);
        planetsListView = (ListView) rootView.findViewById(R.id.chart_planets_listview);
        housesListView = (ListView) rootView.findViewById(R.id.chart_houses_listview);
        aspectListView = (XListView) rootView.findViewById(R.id.chart_aspect_listview);
        gongweiLayout = (LinearLayout) rootView.findViewById(R.id.contacts_gongwei);

        planetsListView.setOnItemClickListener(this);
        housesListView.setOnItemClickListener(this);
        aspectListView.setOnItemClickListener(this);
    }

    /**
     * Builds the chart with one empty line and an empty X axis, so the first refreshChart sees no
     * old points and creates every point anew; the Y axis generates its own values from the data.
     */
    private void initLineChart() {
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        List<Line> allLines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();

        Line line = new Line(values);
        line.setColor(Color.rgb(0xf2, 0x12, 0x5a));
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(4);
        line.setPointRadius(4);
        line.setHasPoints(true);
        line.setCubic(true);
        allLines.add(line);

        LineChartData data = new LineChartData(allLines);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(data);
        lineChartView.setZoomEnabled(false);

        Axis axisX = new Axis().setHasLines(true).setLineColor(Color.rgb(0x99, 0x99, 0x99)).setValues(axisValues);
        Axis axisY = new Axis().setHasLines(true).setAutoGenerated(true).setLineColor(Color.rgb(0x99, 0x99, 0x99));

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
    }

    /**
     * Tags each tab view with its TimeScale and selects only the one at selectedTab.
     */
    private void initTabs(View root) {
        for (int i = 0; i < tabIds.length; ++i) {
            View v = root.findViewById(tabIds[i]);
            v.setOnClickListener(this);
            v.setTag(tabTypes[i]);
            v.setSelected(i == selectedTab);
            tabViews[i] = v;
        }
    }

    /**
     * Returns the tag of the first selected tab, falling back to HOUR when none is selected.
     */
    public TimeScale getCurrentScoreType() {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].isSelected()) {
                return (TimeScale) tabViews[i].getTag();
            }
        }

        return TimeScale.HOUR;
    }

    /**
     * Turns one instant into a score for the given scale, using a lunar year, zero-based lunar
     * month and day; any type other than HOUR, DAY or MONTH is scored as a year.
     */
    private int calculateScore(Date date, TimeScale type) {
        Calendar gregorian = Calendar.getInstance();

        gregorian.setTime(date);
        // Fallback for a failed lunar conversion: Calendar.MONTH is already zero-based here, so
        // both paths hand a zero-based month to the horoscope setters.
        int[] ymd = {gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH), gregorian.get(Calendar.DATE)};
        try {
            ymd = LunarCalendar.solarToLunar(gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH) + 1, gregorian.get(Calendar.DATE));
            // solarToLunar is given a one-based month, and this turns the lunar month it returns
            // back to zero-based.
            ymd[1] -= 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (type == TimeScale.HOUR) {
            HourHoroscope hour = new HourHoroscope();
            // For the hour scale, the clock hour picks the time branch, while the year, month and
            // day are the lunar ones.
            hour.setHour(chartModel, ymd[0], ymd[1], ymd[2], TimeBranch.fromHour(date.getHours()));
            return computePalaceScore(hour.getHourPalace(), hour);
        }

        if (type == TimeScale.DAY) {
            DayHoroscope day = new DayHoroscope();
            day.setDay(chartModel, ymd[0], ymd[1], ymd[2]);
            return computePalaceScore(day.getDayPalace(), day);
        }

        if (type == TimeScale.MONTH) {
            MonthHoroscope month = new MonthHoroscope();
            month.setMonth(chartModel, ymd[0], ymd[1]);
            return computePalaceScore(month.getMonthPalace(), month);
        }

        Horoscope year = new Horoscope();
        year.setYear(chartModel, ymd[0]);
        return computePalaceScore(year.getYearPalace(), year);
    }

    /**
     * Moves the palace index back by the category code, modulo 12, then adds the stars' base score
     * to their transform score under the given flow's transformations.
     */
    public int computePalaceScore(int palace, Horoscope flow) {
        // Adding 12 keeps the sum non-negative for codes up to 12; for example palace 2 with code
        // 5 gives (2 + 12 - 5) % 12 = 9, and code 0 leaves the palace unchanged.
        palace = (palace + 12 - fortuneCategory.getCode()) % 12;

        List<Star> stars = chartModel.getPalaceStars(palace);
        return ScoreCalculator.baseScore(stars) +
                ScoreCalculator.transformScore(stars, StarTransform.of(flow));
    }

    /**
     * Builds getOffset() points before the current period, the current period itself, and the
     * remaining future points. The point at index getOffset() is the current period.
     */
    private ScoreSet buildScoreSet(TimeScale type) {
        scoreSet.clear();

        // Offset is the number of points before the current one and span the number from it
        // onward; for example an offset of 3 puts the current period at index 3.
        int totalItems = type.getOffset() + type.getSpan();

        Calendar gregorian = Calendar.getInstance();
        // Aligns the starting instant to the start of the current period; the hour scale keeps the
        // current hour, day starts at midnight, month on day 1, and year on the first day of
        // January.
        gregorian.set(Calendar.MINUTE, 0);
        gregorian.set(Calendar.SECOND, 0);

        if (type == TimeScale.HOUR) {

        } else if (type == TimeScale.DAY) {
            gregorian.set(Calendar.HOUR_OF_DAY, 0);
        } else if (type == TimeScale.MONTH) {
            gregorian.set(Calendar.HOUR_OF_DAY, 0);
            gregorian.set(Calendar.DATE, 1);
        } else if (type == TimeScale.YEAR) {
            gregorian.set(Calendar.HOUR_OF_DAY, 0);
            gregorian.set(Calendar.DATE, 1);
            gregorian.set(Calendar.MONTH, Calendar.JANUARY);
        }

        long base = gregorian.getTimeInMillis();
        // Saved so the set knows the aligned time the points were built from.
        scoreSet.referenceTime = base;

        for (int i = 0; i < totalItems; ++i) {
            long dt = 0;
            if (type == TimeScale.HOUR) {
                // With an offset of 3, index 0 lands three periods before base, and index 3 lands
                // on base itself.
                long deltaHours = (i - type.getOffset());
                // one point per two-hour period
                dt = base + deltaHours * 7200000L;
            } else if (type == TimeScale.DAY) {
                long deltaDay = (i - type.getOffset());
                // Steps a fixed 24 hours per point from the midnight base.
                dt = base + deltaDay * 86400000L;
            } else if (type == TimeScale.MONTH) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(gregorian.getTime());
                int year = calendar.get(Calendar.YEAR);
                // Month arithmetic goes through a month count so steps past December carry into
                // the year: current month index 10 plus 3 gives 13, so the year goes up by 13 / 12
                // = 1 and the month becomes 13 % 12 = 1.
                int month = calendar.get(Calendar.MONTH) + (i - type.getOffset());
                calendar.set(Calendar.YEAR, year + month / 12);
                // For steps before January the count goes negative, for example -2 with year + 0,
                // and the lenient Calendar rolls MONTH -2 back into November of the year before.
                calendar.set(Calendar.MONTH, month % 12);

                dt = calendar.getTimeInMillis();
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(gregorian.getTime());
                int year = calendar.get(Calendar.YEAR);
                calendar.set(Calendar.YEAR, year + (i - type.getOffset()));

                dt = calendar.getTimeInMillis();
            }

            String title = "";
            Date date = new Date(dt);
            // The current period is labelled with the scale's "now" text; the other points use the
            // short date format, and the label stays empty if formatting throws.
            if (i == type.getOffset()) {
                title = type.getNowText();
            } else {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(type.getShortFormat());
                    title = sdf.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int score = calculateScore(date, type);

            // Tracks the extremes against whatever values clear() left in the set, and
            // refreshChart uses the minimum to shift the curve.
            if (score > scoreSet.maxScore) {
                scoreSet.maxScore = score;
            }
            if (score < scoreSet.minScore) {
                scoreSet.minScore = score;
            }

            scoreSet.beans.add(new ScoreBean(title, score, date.getTime()));

            Logger.debug("i = " + i + " socre = " + score);
        }

        // Must run after every point is added. Per-point rank and the max and min texts are read
        // afterwards.
        scoreSet.computeDates(type);

        return scoreSet;
    }

    /**
     * Gives the fractional chart index of the present moment, less the library's columnsBeforeNow,
     * so that a viewport starting there leaves that many columns before now.
     */
    private float getNowIndex() {
        if (scoreSet.beans.isEmpty()) {
            return 0;
        }

        long now = System.currentTimeMillis();

        List<ScoreBean> scoreBeans = scoreSet.beans;
        // Finds the first pair of neighbouring points whose later timestamp is at or after now,
        // then adds how far now lies between them; on the day scale, 06:00 is a quarter of the way
        // from midnight, giving i + 0.25.
        for (int i = 0; i < scoreBeans.size() - 1; ++i) {
            long current = scoreBeans.get(i).timestamp;
            long next = scoreBeans.get(i + 1).timestamp;
            if (next >= now) {
                return (i + (now - current) / ((next - current) / 1.0f)) - lecho.lib.hellocharts.ChartSettings.columnsBeforeNow;
            }
        }

        // Also the result when every point lies before now, the same as for an empty set.
        return 0;
    }

    public void refreshChart() {
        TimeScale type = getCurrentScoreType();
        ScoreSet scoreSet = buildScoreSet(type);

        // Fetches the data object and its single line created in initLineChart; the new points
        // replace that line's values.
        LineChartData data = (LineChartData) lineChartView.getChartData();
        Line line = data.getLines().get(0);

        List<PointValue> existsList = line.getValues();

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<PointValue> lineValues = new ArrayList<PointValue>();

        // Shifts every value up when the minimum is negative so the curve stays at or above zero:
        // a minimum of -7 gives an offset of 7, plotting -7 at 0 and 3 at 10.
        int offset = 0;
        if (scoreSet.minScore < 0) {
            offset = -scoreSet.minScore;
        }

        // True once a previous refresh has filled the line, so that existing points can be reused.
        boolean dirty = existsList != null && !existsList.isEmpty();

        List<PointValue> showedLineValues = new ArrayList<>();
        if (dirty) {
            int viewFrom = (int) Math.floor(lineChartView.getCurrentViewport().left);
            int viewTo = (int) (Math.floor(lineChartView.getCurrentViewport().left) + lecho.lib.hellocharts.ChartSettings.visibleColumns);
            for (int i = viewFrom; i <= viewTo; ++i) {
                showedLineValues.add(existsList.get(i));
            }
        }

        float nowIndex = getNowIndex();

        // Points between the floor of nowIndex and its ceiling plus visibleColumns are reused; for
        // example nowIndex 4.25 with 6 visible columns reuses indexes 4 to 11.
        int reuseFrom = (int) Math.floor(nowIndex);
        int reuseTo = (int) (Math.ceil(nowIndex) + lecho.lib.hellocharts.ChartSettings.visibleColumns);

        for (int i = 0; i < scoreSet.beans.size(); ++i) {
            ScoreBean bean = scoreSet.beans.get(i);

            float x = i;

            PointValue lineValue = null;

            // points near the current position are reused so they can animate
            if (dirty && x >= reuseFrom && i <= reuseTo && i < existsList.size()) {
                lineValue = existsList.get(i);
                // Reused points keep their old position and get a target, so startDataAnimation
                // moves them from the old curve to the new one.
                lineValue.setTimeAndWeight(bean.timestamp, 0.0);
                lineValue.setTarget(x, (float) (bean.value + offset));

            } else {
                lineValue = new PointValue(i, (float) (bean.value + offset), bean.timestamp);
            }
            lineValues.add(lineValue);

            // The rank is encoded on the point: 1 for the highest, 2 for the lowest, 0 for the rest.
            if (bean.rank > 0) {
                lineValue.mark = 1;
            } else if (bean.rank < 0) {
                lineValue.mark = 2;
            } else {
                lineValue.mark = 0;
            }

            // Each X-axis label sits at the same index as its point.
            axisValues.add(new AxisValue(i, bean.label.toCharArray()));
        }

        // maxText and minText are only ready after computeDates has run at the end of
        // buildScoreSet.
        line.highestText = "最高" + scoreSet.maxText;
        line.lowestText = "最低" + scoreSet.minText;

        line.setValues(lineValues);
        line.setHasLabels(true);

        data.getAxisXBottom().setValues(axisValues).setTextColor(Color.parseColor("#767778"));

        // The chart must learn about the new data before the viewport moves to nowIndex and the
        // animation toward the targets starts.
        lineChartView.onChartDataChange();
        lineChartView.setCurrentViewport(nowIndex);
        lineChartView.startDataAnimation();
    }

    /**
     * Animates the viewport so its left edge sits at nowIndex; it does nothing when nowIndex is
     * zero or less, which includes the case where no points exist.
     */
    private void scrollToNow() {
        final float nowIndex = getNowIndex();
        if (nowIndex <= 0) {
            return;
        }

        Viewport v = new Viewport(lineChartView.getCurrentViewport());
        v.left = nowIndex;
        v.right = lineChartView.getViewportRight(nowIndex);
        lineChartView.setCurrentViewportWithAnimation(v);
    }


    /**
     * Chart mode and fortune mode toggle the same views in opposite ways, so a view added to one
     * must also be set in the other.
     */
    private void showChartMode() {
        titleXpText.setText("星盘详情");
        chartNameText.setText(String.format("%s的星盘", chartInfo.getDisplayName()));
        chartView.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.GONE);
        scoreBirthText.setVisibility(View.GONE);
        scoreChartInfoText.setVisibility(View.GONE);
        xzxxLayout.setVisibility(View.GONE);
        gongweiLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The title container opens the category popup only while scoreView is visible, which is what
     * this mode turns on.
     */
    private void showFortuneMode() {
        titleXpText.setText("星座运势");
        chartNameText.setText(chartInfo.getDisplayName());

        scoreBirthText.setVisibility(View.VISIBLE);
        scoreChartInfoText.setVisibility(View.VISIBLE);

        chartView.setVisibility(View.GONE);
        scoreView.setVisibility(View.VISIBLE);
        xzxxLayout.setVisibility(View.VISIBLE);
        gongweiLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then the checks below match the view by identity
        // and each branch returns.
        super.onClick(v);

        if (v == backButton) {
            finish();
            return;
        }
        if (v == panButton) {
            showChartMode();
            xingpanText.setTextColor(Color.parseColor("#FF5754"));
            yunshiText.setTextColor(Color.parseColor("#c8c8c8"));
            xingpanImage.setImageResource(R.drawable.first_xingpan_press);
            yunshiImage.setImageResource(R.drawable.first_yunshi_normal);
            return;
        }
        if (v == scoreButton) {
            showFortuneMode();
            xingpanText.setTextColor(Color.parseColor("#c8c8c8"));
            yunshiText.setTextColor(Color.parseColor("#FF5754"));
            xingpanImage.setImageResource(R.drawable.first_xingpan_normal);
            yunshiImage.setImageResource(R.drawable.first_yunsi_press);
            return;
        }

        if (v == tabViews[0] || v == tabViews[1] || v == tabViews[2] || v == tabViews[3]) {
            TimeScale type = (TimeScale) v.getTag();
            // Tapping the tab that is already selected only scrolls back to now; it does not
            // rebuild the scores.
            if (getCurrentScoreType() == type) {
                scrollToNow();
                return;
            }

            for (View tabView : tabViews) {
                tabView.setSelected(tabView == v);
            }

            // This static library setting is changed before refreshChart so that the redraw
            // started there uses the new scale's time format.
            lecho.lib.hellocharts.ChartSettings.timeFormat = type.getTimeFormat();

            refreshChart();
            return;
        }
        if (v == titleContainer) {
            if (scoreView.getVisibility() != View.VISIBLE) {
                return;
            }

            View popupContent = getLayoutInflater().inflate(R.layout.layout_popup_categories, null);
            final GridView gridView = (GridView) popupContent.findViewById(R.id.categories_gridview);
            popupContent.findViewById(R.id.categories_triangle);
            final PopupWindow popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Picking a category changes fortuneCategory, closes the popup and redraws the curve
            // with the newly shifted palace.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    fortuneCategory = ((CategoryAdapter) gridView.getAdapter()).getItems().get(position);

                    popupWindow.dismiss();

                    refreshChart();
                }
            });

            // Dims the whole activity window while the popup is open; the dismiss listener below
            // restores full opacity however the popup closes.
            setWindowAlpha(0.5f);
            // Setting a background drawable, outside touches and focus lets a tap outside or the
            // back key dismiss the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
            // Fits as many 70dp columns as the screen width allows: a 1080 px wide screen at
            // density 3 gives 1080 / 210 = 5 columns.
            gridView.setNumColumns(getResources().getDisplayMetrics().widthPixels / DensityUtil.dipToPx(getApplicationContext(), 70.0F));
            categoryAdapter = new CategoryAdapter(getApplicationContext());
            categoryAdapter.replaceItems(Arrays.asList(FortuneCategory.values()));
            gridView.setAdapter(categoryAdapter);

            int yOffset = DensityUtil.dipToPx(getApplicationContext(), 4.0F);

            // Placed under the title container and raised by 4dp.
            popupWindow.showAsDropDown(titleContainer, 0, -yOffset);
            return;
        }
        if (v == chartIconView) {
            // Repacks the current profile for ChartDetailActivity, adding a type of 4.
            Bundle bundle = IntentBundleUtils.packUserBundle(null, chartInfo);
            bundle.putInt("type", 4);
            startActivity(new Intent(this, ChartDetailActivity.class).putExtra("user", bundle));
            return;
        }
    }

    /**
     * Changes the alpha of the whole activity window, not only the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copies the user keys into the saved state so onCreate can unpack the same profile when
        // the activity is recreated.
        outState.putAll(savedArguments);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isTransparentStatus() {
        return false;
    }

    /*OnItemSelectedListener*/
    @Override
    public void onItemSelected(int position) {
        // Builds a fresh adapter only to get the enum values in declaration order; the clicked
        // position indexes that list, and the field now points to this new adapter.
        categoryAdapter = new CategoryAdapter(getApplicationContext());
        categoryAdapter.replaceItems(Arrays.asList(FortuneCategory.values()));
        fortuneCategory = categoryAdapter.getItems().get(position);
        refreshChart();
    }

    /*OnItemClickListener*/
    @Override
    public void onItemClick2(View view, String name) {

    }

    /**
     * Looks up explanation text for the tapped planet, house or aspect row and shows it in the
     * shared popup, anchored to the row's sign or info view, or to the whole row when that view is
     * missing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        popupText = null;
        if (parent == planetsListView) {
            popupText = planetAdapter.getPlanetText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(popupText)) {
                View anchor = view.findViewById(R.id.item_chart_sign);
                if (anchor == null) {
                    anchor = view;
                }

                showPopup(anchor, popupText, false, false);
            }
        } else if (parent == housesListView) {
            popupText = houseAdapter.getHouseText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(popupText)) {
                View anchor = view.findViewById(R.id.item_house_sign);
                if (anchor == null) {
                    anchor = view;
                }

                showPopup(anchor, popupText, false, false);
            }
        } else if (parent == aspectListView) {
            popupText = aspectAdapter.getAspectText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(popupText)) {
                View anchor = view.findViewById(R.id.item_aspect_info);
                if (anchor == null) {
                    anchor = view;
                }

                // Aspect popups always take the forced path, and the row's parity, even or odd,
                // picks which background drawable is used.
                showPopup(anchor, popupText, true, position % 2 == 0);
            }
        }

        // Also reached for clicks from any other list, since popupText was reset to null at the
        // start.
        if (TextUtils.isEmpty(popupText)) {
            ToastUtil.show(getApplicationContext(), "木找到~");
        }
    }

    /**
     * Creates the single popup that every list item reuses; showPopup swaps its text, animation
     * and background each time.
     */
    public void initPopup() {

        popupView = getLayoutInflater().inflate(R.layout.layout_popup_chart_info, null);
        popupBg = popupView.findViewById(R.id.popup_chart_bg);
        chartInfoPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chartInfoPopup.setBackgroundDrawable(new BitmapDrawable());
        chartInfoPopup.setOutsideTouchable(true);
        chartInfoPopup.setFocusable(true);
    }

    /**
     * Fills the shared popup with HTML text and places it below the anchor when the anchor sits in
     * the top three quarters of the screen and forceDown is false; otherwise it places the popup
     * above the anchor.
     */
    private void showPopup(final View anchor, String text, boolean forceDown, boolean showOnRight) {

        com.zenvivel.umlibrary.analytics.EventTracker.onEvent(this, "astrolabe_detail");

        int location[] = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        final int yOffset = DensityUtil.dipToPx(getApplicationContext(), 1.0F);

        TextView infoView = ((TextView) popupView.findViewById(R.id.popup_chart_info));
        infoView.setText(Html.fromHtml(text));

        // With a 1920 px high screen the limit is 1440, so an anchor at y = 1500 takes the else
        // branch and the popup is placed above it.
        if (location[1] <= screenHeight * 3 / 4 && !forceDown) {
            chartInfoPopup.setAnimationStyle(R.style.style_popup_anim);
            popupBg.setBackgroundResource(R.drawable.ic_chart_detail_popup_up_bg);

            chartInfoPopup.showAsDropDown(anchor, 0, yOffset);
        } else {
            chartInfoPopup.setAnimationStyle(R.style.style_popup_enter);

            if (forceDown) {
                if (showOnRight) {
                    popupBg.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_left);
                } else {
                    popupBg.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_right);
                }
            } else {
                popupBg.setBackgroundResource(R.drawable.ic_chart_detail_popup_down_bg);
            }

            // The popup's height is unknown until it has been laid out, so it is first shown at a
            // fixed spot and this listener moves it once measured.
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on its first call so the dismiss and re-show below happen only once
                    // per popup show.
                    popupView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int popupHeight = popupView.getMeasuredHeight();
                    int location[] = new int[2];
                    anchor.getLocationOnScreen(location);

                    chartInfoPopup.dismiss();
                    // Moves the popup's bottom edge 1dp above the anchor: an anchor at y = 1500
                    // with a 300 px popup and a 3 px offset gives y = 1197.
                    chartInfoPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - yOffset);

                }
            });
            // This first show triggers the layout pass that runs the listener above.
            chartInfoPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, yOffset);
        }
    }
}
