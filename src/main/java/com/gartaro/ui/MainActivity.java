/*
 * Drives the app's home screen. It loads the stored user profile, computes a natal chart and a
 * fortune-score line chart from it, and switches between a horoscope tab and an astrolabe tab,
 * alongside menu and web actions. onCreate sets the content view, optionally runs a three-step
 * guide, then builds the sliding side menu and the reusable chart-detail popup. onResume reloads
 * the profile through loadAstrolabe, which recomputes the chart and calls refreshChart.
 * refreshChart reads the selected period button and fills the shared scoreSet via buildScoreSet,
 * which scores each time slot with computeScore and computePalaceScore for the selected fortune
 * category, and puts the points into the single line that initChart created. Period buttons, the
 * category popup and the horoscope list each change that state and call refreshChart again, while
 * rows on the astrolabe tab open a text popup placed above or below the tapped row.
 */
package com.gartaro.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.global.WebViewAPI;

import com.zenvivel.umlibrary.stats.EventStats;
import com.pelverix.body.FeedBackActivity;
import com.pelverix.body.PrivacyPolicyActivity;
import com.gartaro.R;
import com.gartaro.adapter.CategoryAdapter;
import com.gartaro.adapter.ChartAspectAdapter;
import com.gartaro.adapter.HoroscopeClassifyAdapter;
import com.gartaro.adapter.HouseAdapter;
import com.gartaro.adapter.PlanetAdapter;
import com.gartaro.adapter.SignAdapter;
import com.gartaro.adapter.UserAdapter;
import com.gartaro.app.AppSession;
import com.gartaro.bean.FortuneCategory;
import com.gartaro.bean.ScoreBean;
import com.gartaro.bean.ScoreSet;
import com.gartaro.bean.SignInfo;
import com.gartaro.bean.TimeScale;
import com.gartaro.bean.UserProfile;
import com.gartaro.constant.ZodiacConstants;
import com.gartaro.db.ContactDao;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.DensityUtil;
import com.gartaro.util.Logger;
import com.gartaro.util.PrefStore;
import com.gartaro.util.ScreenshotUtil;
import com.gartaro.util.ToastUtil;
import com.gartaro.view.ChartView;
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
import com.igexin.sdk.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.my.getuilibrary.GeTuiIntentService;
import com.my.getuilibrary.GeTuiService;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.AbstractChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, HoroscopeClassifyAdapter.OnItemSelectedListener, HoroscopeClassifyAdapter.OnItemClickListener {

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    /**
     * periodTypes, periodViewIds and periodViews are parallel arrays. Index i pairs a time scale
     * with its button id and, after bindPeriodButtons, with the bound view, so all three must keep
     * the same length and order.
     */
    private TimeScale[] periodTypes = new TimeScale[]{
            TimeScale.HOUR,
            TimeScale.DAY,
            TimeScale.MONTH,
            TimeScale.YEAR,
    };
    /**
     * Index into the parallel period arrays of the button selected at creation. Index 1 selects
     * the DAY button, so the chart first shows daily scores.
     */
    private int defaultPeriodIndex = 1;
    private int[] periodViewIds = new int[]{
            R.id.first_score_type_hour,
            R.id.first_score_type_day,
            R.id.first_score_type_month,
            R.id.first_score_type_year,
    };
    /**
     * Sized from periodViewIds so that bindPeriodButtons can fill one slot per button id.
     */
    private View[] periodViews = new View[periodViewIds.length];
    /**
     * Fortune category whose palace offset computePalaceScore subtracts. It is changed by the
     * category popup and by the horoscope category list, and each change is followed by
     * refreshChart.
     */
    private FortuneCategory selectedCategory = FortuneCategory.CaiYun;
    private RecyclerView yunshiRecycler, mxysRecycler, xztzRecycler;
    private TextView usersBirthText, usersSignText;
    private TextView feedUsText;
    private TextView startsTag, signTag;
    private UserProfile userChart;
    private View scoreView;
    private ChartView chartView;
    private ImageView moreImage;
    private ImageView titleShareImage;
    ImageView menuHeadImage;
    RelativeLayout recyclerLayout;
    RelativeLayout yunLayout;
    LinearLayout usersInfoLayout;
    LinearLayout panLayout;
    LinearLayout mandxLayout;
    LinearLayout baicLayout, priLayout, goodLayout, userMenuLayout;
    LinearLayout caiyunBtnLayout, yunshiBtnLayout, xingpanBtnLayout, h5Layout;
    LinearLayout firstALayout;
    TextView xingpanText, yunshiText, caiyunText, versionText, titleText, xingpanBText;
    ImageView xingzuoImage, xingpanImage, yunshiImage, caiyunImage, menuImage, shareImage, xinpanImage;
    RelativeLayout titleLayout, titleBar;
    /**
     * Taken from the current profile in loadAstrolabe. computeScore and computePalaceScore read
     * it, so it must be loaded before any score set is built.
     */
    private ZiweiChart ziweiChart;
    private ClipboardManager clipboardManager = null;
    private LineChartView lineChartView;
    /**
     * Single ScoreSet reused by every buildScoreSet call. It is cleared and refilled each time, so
     * the object refreshChart receives is this same field.
     */
    private ScoreSet scoreSet = new ScoreSet();
    private FrameLayout slide1Layout, slide2Layout, slide3Layout, allLayout;
    /**
     * Page opened in the in-app web view by the side menu's h5 entry and by the caiyun button.
     */
    private final String shareUrl = "http://short.tv163.com/s/fc6f2fe1ebf611e99c4f7cd30ae45c2e";
    /**
     * One popup, created once in initChartInfoPopup and reused for every planet, house and aspect
     * detail. showChartInfoPopup swaps its text, background and animation on each use.
     */
    private PopupWindow chartInfoPopup;
    private PlanetAdapter planetAdapter;
    private HouseAdapter houseAdapter;
    private ChartAspectAdapter aspectAdapter;
    private ListView planetsListView, housesListView;
    private XListView aspectListView;
    private View popupChartBg;
    private View chartInfoView;
    /**
     * Holds the detail text of the last tapped chart row. onItemClick resets it to null first, so
     * the not-found toast reflects only the current tap.
     */
    private String popupText;
    private ScrollView firstScrollView;
    private TextView chartLatLngText, chartPlaceText, chartTimeText;

    /**
     * Push, session, density and content view are set up before the guide check. The guide branch
     * uses allLayout and the slide layouts, which initViews assigns from the content view, so they
     * must already be bound here. When PrefStore reports the guide flag, the first slide stays as
     * laid out and the click chain from initSlideListeners leads to the main layout. Otherwise the
     * main layout is shown and the first slide is hidden at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //push
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        AppSession.init(MainActivity.this);
        AstroUtils.initScreenDensity(this.getApplicationContext());
        setContentView(R.layout.activity_main);
        if (PrefStore.isYindao(this)) {
            initSlideListeners();
        } else {
            allLayout.setVisibility(View.VISIBLE);
            slide1Layout.setVisibility(View.GONE);
        }
        initSlidingMenu(); //初始化侧滑菜单
        initChartInfoPopup();
    }

    /**
     * Chains the three guide slides. Each tap hides the current slide and shows the next one. The
     * third tap reveals the main layout and clears the guide flag in PrefStore, so onCreate skips
     * the guide on later launches.
     */
    private void initSlideListeners() {
        slide1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide1Layout.setVisibility(View.GONE);
                slide2Layout.setVisibility(View.VISIBLE);
            }
        });

        slide2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide2Layout.setVisibility(View.GONE);
                slide3Layout.setVisibility(View.VISIBLE);
            }
        });
        slide3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slide3Layout.setVisibility(View.GONE);
                allLayout.setVisibility(View.VISIBLE);
                PrefStore.setYindao(MainActivity.this, false);
            }
        });
    }

    /**
     * Returns a null or empty list unchanged. Otherwise it logs each profile's name with its lunar
     * date when calendar type is 1 and its solar date otherwise. It then returns a new TreeSet
     * ordered from smallest to largest daysToBirthday.
     */
    private Collection<UserProfile> sortByTime(List<UserProfile> profiles) {
        if (profiles == null || profiles.isEmpty()) return profiles;
        for (UserProfile profile : profiles) {
            Logger.debug(profile.getName() + ", " +
                    (profile.getCalendarType() == 1
                            ? profile.lunarDate.toString() : profile.solarDate.toString()));
            // daysToBirthday is read by the comparator below, so it must be computed for every
            // profile before they are added to the set.
            profile.computeDaysToBirthday();
        }
        // The comparator never returns 0. The TreeSet therefore keeps every profile, even ones
        // with equal daysToBirthday, and sorts ascending by daysToBirthday. For equal values the
        // order depends on insertion, and lookups such as contains() cannot find an element.
        Set<UserProfile> sortedProfiles = new TreeSet<UserProfile>(new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                UserProfile contact1 = (UserProfile) obj1;
                UserProfile contact2 = (UserProfile) obj2;
                if (contact1.daysToBirthday > contact2.daysToBirthday) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        sortedProfiles.addAll(profiles);
        return sortedProfiles;
    }

    /**
     * Runs on every return to the screen, so edits made in UserActivity show up here. It first
     * resets the bottom tabs to the horoscope highlight, which matches the showHoroscopeTab call
     * made from loadAstrolabe. It then rereads the profile for the sign and birth date and
     * rebuilds the chart, with fresh planet, house and aspect adapters fed from userChart.
     */
    @Override
    public void onResume() {
        super.onResume();
        xingpanText.setTextColor(Color.parseColor("#c8c8c8"));
        yunshiText.setTextColor(Color.parseColor("#FF5754"));
        xingpanImage.setImageResource(R.drawable.first_xingpan_normal);
        yunshiImage.setImageResource(R.drawable.first_yunsi_press);
        caiyunText.setTextColor(Color.parseColor("#c8c8c8"));
        caiyunImage.setImageResource(R.drawable.main_caiyun_normal);
        /*资料显示里面*/
        UserProfile user = PrefStore.getUser(this);
        // The profile's birth time is in milliseconds.
        int index = AstroUtils.getSignIndexByTime(user.getBirthTime());
        SignInfo signInfo = AstroUtils.getSignByIndex(index);
        usersSignText.setText(signInfo.name);
        xingzuoImage.setImageResource(signInfo.iconRes);
        // The same millisecond birth time is formatted as year-month-day in the device's default
        // time zone. The result is also reused in the astrolabe title line below.
        String birthDate = new SimpleDateFormat("yyyy-MM-dd").format(user.getBirthTime());
        usersBirthText.setText(birthDate);
        xingpanBText.setText(signInfo.name + "  " + birthDate);
        /*menu星座资料*/
        menuHeadImage.setImageResource(signInfo.iconRes);
        xinpanImage.setImageResource(signInfo.iconRes);
        // loadAstrolabe assigns userChart, so it has to run before the adapters below read houses,
        // planets and signs from it.
        loadAstrolabe();

        planetAdapter = new PlanetAdapter(this);
        houseAdapter = new HouseAdapter(this);
        aspectAdapter = new ChartAspectAdapter(this);
        planetsListView.setAdapter(planetAdapter);
        housesListView.setAdapter(houseAdapter);
        aspectListView.setAdapter(aspectAdapter);
        planetAdapter.setData(userChart.getHouses(), userChart.getPlanets(), userChart.getSigns());
        houseAdapter.setData(userChart.getHouses(), userChart.getPlanets(), userChart.getSigns());
        aspectAdapter.setAspects(userChart.getPlanets());
        // Calendar type 1 selects the lunar date text and any other value the solar one, the same
        // rule sortByTime uses when logging.
        if (userChart.getCalendarType() == 1) {
            chartTimeText.setText(userChart.lunarDate.toString());
        } else {
            chartTimeText.setText(userChart.solarDate.toString());
        }
        chartPlaceText.setText(userChart.cityName);
        chartLatLngText.setText(userChart.coordinates);
    }

    SlidingMenu slidingMenu;

    /**
     * The menu is attached over the activity content and its layout is set before any lookup,
     * because the menu rows found below live in that menu layout. Each row handler starts its
     * target screen or action and then toggles the menu closed.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);// 滑动位置
        // Margin touch mode lets the menu be dragged open only from the screen edge, so swipes on
        // the charts and lists inside the content stay with those views.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 可以滑动区域
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 菜单余留部分
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.leftmenu);

        baicLayout = (LinearLayout) findViewById(R.id.baic_layout);
        priLayout = (LinearLayout) findViewById(R.id.pri_layout);
        baicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        FeedBackActivity.class);
                startActivity(intent);
                slidingMenu.toggle();
            }
        });
        priLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        PrivacyPolicyActivity.class);
                startActivity(intent);
                slidingMenu.toggle();
            }
        });
        feedUsText = (TextView) findViewById(R.id.feed_us_txt);
        versionText = (TextView) findViewById(R.id.verson_txt);
        // getVersionName returns an empty string when the package lookup fails, so the label is
        // left blank in that case.
        versionText.setText(getVersionName(this, this.getPackageName()));
        menuHeadImage = (ImageView) findViewById(R.id.menu_head);
        userMenuLayout = (LinearLayout) findViewById(R.id.uesrs_menu);
        // Copies a fixed feedback contact to the clipboard as plain text and confirms with a
        // toast. Unlike the other menu rows, this one leaves the menu open.
        feedUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clipboardManager = (ClipboardManager) MainActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("val", "feedback@mail.example");
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(MainActivity.this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
            }
        });
        userMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,
                        UserActivity.class);
                startActivity(intent);
                EventStats.onEvent(MainActivity.this, "birth_menu_click");
                slidingMenu.toggle();
            }
        });
        goodLayout = (LinearLayout) findViewById(R.id.good_layout);
        goodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket(MainActivity.this, MainActivity.this.getPackageName());
                EventStats.onEvent(MainActivity.this, "thumbs_up_click");
                slidingMenu.toggle();
            }
        });
        h5Layout = (LinearLayout) findViewById(R.id.h5_layout);
        h5Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewAPI.getInstance().startWebViewActivity(MainActivity.this, shareUrl);
                EventStats.onEvent(MainActivity.this, "menu_h5_click");
                slidingMenu.toggle();
            }
        });
    }

    /**
     * Reads versionName through PackageManager. Any exception, such as the package not being
     * found, yields an empty string instead of propagating.
     */
    public static String getVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Rebuilds the chart state from the stored profile, falling back to UserProfile.createDefault
     * when none is stored. ziweiChart is taken from the profile, and any location is applied
     * before computeChart runs. The result feeds chartView; then refreshChart rescores the line
     * chart and showHoroscopeTab switches back to the horoscope tab.
     */
    private void loadAstrolabe() {
        userChart = PrefStore.getUser(this);
        if (userChart == null) {
            userChart = UserProfile.createDefault();
        }
        ziweiChart = userChart.getChart();

        // The location is loaded from the session's database only when a session exists.
        if (appSession != null) {
            userChart.loadLocation(appSession.getDatabase());
        }

        userChart.computeChart();
        chartView.setData(userChart.getHouses(), userChart.getPlanets());
        refreshChart();
        showHoroscopeTab();
    }


    /**
     * Binds every view of the main layout and sets up the three horizontal lists, the tag
     * switches, the profile and share handlers, and then the period buttons and the line chart.
     * The chart-detail list views are bound here but receive their adapters only in onResume.
     */
    @Override
    protected void initViews(View v) {
        xingzuoImage = (ImageView) v.findViewById(R.id.xingzuoimg);
        titleText = (TextView) v.findViewById(R.id.first_txt);
        menuImage = (ImageView) v.findViewById(R.id.menu_image);
        usersBirthText = (TextView) v.findViewById(R.id.first_users_birth);
        moreImage = (ImageView) v.findViewById(R.id.first_more);
        yunshiRecycler = (RecyclerView) v.findViewById(R.id.first_yunshitem);
        mxysRecycler = (RecyclerView) v.findViewById(R.id.first_mxys);
        xztzRecycler = (RecyclerView) v.findViewById(R.id.first_xztz);
        usersSignText = (TextView) v.findViewById(R.id.first_users_xingzuo);
        //星座运势的recycler
        LinearLayoutManager yunshimanager = new LinearLayoutManager(this);
        yunshimanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager mxysmanager = new LinearLayoutManager(this);
        mxysmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager xztzmanager = new LinearLayoutManager(this);
        xztzmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yunshiRecycler.setLayoutManager(yunshimanager);
        mxysRecycler.setLayoutManager(mxysmanager);
        xztzRecycler.setLayoutManager(xztzmanager);

        //星座运势
        HoroscopeClassifyAdapter horoscopeClassifyAdapter = new HoroscopeClassifyAdapter(this, categoryNames);
        yunshiRecycler.setAdapter(horoscopeClassifyAdapter);
        horoscopeClassifyAdapter.setOnItemSelectedListener(this);
        horoscopeClassifyAdapter.setOnItemClickListener(this);
        //明星运势
        UserAdapter userAdapter = new UserAdapter(ContactDao.getDefaultContacts(), this);
        mxysRecycler.setAdapter(userAdapter);
        //星座特征
        //适配屏幕
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each sign card is the screen width less 30 dp on each side. On a 1080 px wide screen at
        // density 3, that is 1080 - 2 * 90 = 900 px.
        final int itemWidth = screenWidth - DensityUtil.dipToPx(getApplicationContext(), 30.0f) * 2;
        signList = new ArrayList<>();
        signList.addAll(ZodiacConstants.getZodiacSigns());
        SignAdapter signAdapter = new SignAdapter(signList, this, itemWidth);
        xztzRecycler.setAdapter(signAdapter);
        //tag切换
        startsTag = (TextView) v.findViewById(R.id.starts_tag);
        signTag = (TextView) v.findViewById(R.id.xingzuo_tag);
        xingpanBText = (TextView) v.findViewById(R.id.xingpan_b);
        xingpanBtnLayout = (LinearLayout) v.findViewById(R.id.xingpanbtn_layout);
        caiyunBtnLayout = (LinearLayout) v.findViewById(R.id.caiyunbtn_layout);
        // Highlights the caiyun tab in the bottom bar but only opens the web page, so the visible
        // tab content does not change. onResume restores the horoscope highlight when the user
        // comes back.
        caiyunBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xingpanText.setTextColor(Color.parseColor("#c8c8c8"));
                yunshiText.setTextColor(Color.parseColor("#c8c8c8"));
                xingpanImage.setImageResource(R.drawable.first_xingpan_normal);
                yunshiImage.setImageResource(R.drawable.first_yunshi_normal);
                caiyunText.setTextColor(Color.parseColor("#FF5754"));
                caiyunImage.setImageResource(R.drawable.main_caiyun_press);
                WebViewAPI.getInstance().startWebViewActivity(MainActivity.this, shareUrl);
                EventStats.onEvent(MainActivity.this, "caiyun_h5_click");
            }
        });
        yunshiBtnLayout = (LinearLayout) v.findViewById(R.id.yunshibtn_layout);
        panLayout = (LinearLayout) v.findViewById(R.id.pan_layout);
        firstALayout = (LinearLayout) v.findViewById(R.id.first_a_lyout);
        usersInfoLayout = (LinearLayout) v.findViewById(R.id.users_imformation_layout);
        recyclerLayout = (RelativeLayout) v.findViewById(R.id.recycler_layout);
        mandxLayout = (LinearLayout) v.findViewById(R.id.mandx_layout);
        xingpanImage = (ImageView) v.findViewById(R.id.xingpan_img);
        xingpanText = (TextView) v.findViewById(R.id.xingpan_txt);
        caiyunImage = (ImageView) v.findViewById(R.id.caiyun_img);
        caiyunText = (TextView) v.findViewById(R.id.caiyun_txt);
        yunshiImage = (ImageView) v.findViewById(R.id.yunshi_img);
        xinpanImage = (ImageView) v.findViewById(R.id.xinpan_a);
        yunshiText = (TextView) v.findViewById(R.id.yunshi_txt);
        chartView = (ChartView) v.findViewById(R.id.first_chart_view);
        scoreView = v.findViewById(R.id.first_score_view);
        //运势状态总Layout
        yunLayout = (RelativeLayout) v.findViewById(R.id.first_layout_yun);
        //所有title 区域Layout
        titleLayout = (RelativeLayout) v.findViewById(R.id.first_title_layout);
        titleBar = (RelativeLayout) v.findViewById(R.id.first_title);
        allLayout = (FrameLayout) v.findViewById(R.id.fist_all_layout);
        lineChartView = (LineChartView) v.findViewById(R.id.first_chart_linechart);
        slide1Layout = (FrameLayout) v.findViewById(R.id.slide1_framelayout);
        slide2Layout = (FrameLayout) v.findViewById(R.id.slide2_framelayout);
        slide3Layout = (FrameLayout) v.findViewById(R.id.slide3_framelayout);
        //tag切换事件
        startsTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startsTag.setTextColor(Color.parseColor("#ff5757"));
                signTag.setTextColor(Color.parseColor("#c8c8c8"));
                mxysRecycler.setVisibility(View.VISIBLE);
                xztzRecycler.setVisibility(View.GONE);
            }
        });
        signTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startsTag.setTextColor(Color.parseColor("#c8c8c8"));
                signTag.setTextColor(Color.parseColor("#ff5757"));
                mxysRecycler.setVisibility(View.GONE);
                xztzRecycler.setVisibility(View.VISIBLE);
            }
        });
        //用户资料点击修改事件
        usersInfoLayout = (LinearLayout) v.findViewById(R.id.users_imformation_layout);
        // Opens UserActivity with request code 6666. Any profile change made there reaches this
        // screen through onResume, which rereads the profile from PrefStore.
        usersInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventStats.onEvent(MainActivity.this, "birth_click");
                Intent intent = new Intent(MainActivity.this, UserActivity.class);
                MainActivity.this.startActivityForResult(intent, 6666);
            }
        });

        // Period buttons are bound before any refreshChart runs, because getSelectedPeriod reads
        // the selected state set there.
        bindPeriodButtons(v);
        initChart();
        // The tab buttons and the more icon passed here are handled by the matching branches in
        // onClick below.
        setClickListeners(moreImage, yunshiBtnLayout, xingpanBtnLayout, chartView);
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.toggle();
            }
        });
        firstScrollView = (ScrollView) v.findViewById(R.id.first_scrollview);
        // While a finger is on the line chart, the scroll view is told not to intercept touches,
        // so horizontal drags pan the chart instead of scrolling the page. The flag is cleared
        // when the touch ends.
        lineChartView.setOnTouchViewListener(new AbstractChartView.OnTouchViewListener() {
            @Override
            public void onTouchEnd(MotionEvent event) {
                firstScrollView.requestDisallowInterceptTouchEvent(false);
            }

            @Override
            public void onTouchStart(MotionEvent event) {
                firstScrollView.requestDisallowInterceptTouchEvent(true);
            }
        });
        firstScrollView.scrollTo(0, 0);
        shareImage = (ImageView) v.findViewById(R.id.first_share);

        chartLatLngText = (TextView) v.findViewById(R.id.chart_latlng);
        chartPlaceText = (TextView) v.findViewById(R.id.chart_place);
        chartTimeText = (TextView) v.findViewById(R.id.chart_time);
        planetsListView = (ListView) v.findViewById(R.id.chart_planets_listview);
        housesListView = (ListView) v.findViewById(R.id.chart_houses_listview);
        aspectListView = (XListView) v.findViewById(R.id.chart_aspect_listview);
        planetsListView.setOnItemClickListener(this);
        housesListView.setOnItemClickListener(this);
        aspectListView.setOnItemClickListener(this);
        titleShareImage = (ImageView) v.findViewById(R.id.first_title_share);
        // The title bar is hidden and shareImage shown at once, and the screenshot is taken 1000
        // ms later so the capture reflects that swap after the views have redrawn. After the share
        // sheet opens, the bar and shareImage are switched back.
        titleShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UMImage image = new UMImage(MainActivity.this, ScreenshotUtil.capture(MainActivity.this));
                        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                        // This assignment replaces the one above, so QUALITY is the compression
                        // style the image carries.
                        image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
                        new ShareAction(MainActivity.this)
                                .withMedia(image)
                                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                                .setCallback(shareListener)
                                .open();
                        titleBar.setVisibility(View.VISIBLE);
                        shareImage.setVisibility(View.GONE);
                        //友盟
                        EventStats.onEvent(MainActivity.this, "share_click");
                    }
                }, 1000);
                titleBar.setVisibility(View.GONE);
                shareImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reports share outcomes to EventStats with the platform name under the SHARE_MEDIA key.
     * Success and error go out as separate events, a cancel goes only to the log, and the start
     * callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Map<String, String> map = new HashMap<>();
            map.put("SHARE_MEDIA", share_media.name());
            EventStats.onEventWithParams(MainActivity.this, "share_success", map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Map<String, String> map = new HashMap<>();
            map.put("SHARE_MEDIA", share_media.name());
            EventStats.onEventWithParams(MainActivity.this, "share_fail", map);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("share", share_media.toString());
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Creates the chart's single line, with an empty value list, as entry 0 of the data.
     * refreshChart fetches getLines().get(0) and replaces its values and the bottom axis labels,
     * so this must run before any refresh, and the line list must keep that entry.
     */
    private void initChart() {
        List<AxisValue> refs = new ArrayList<AxisValue>();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        Line line = new Line(values);
        int lineColor = Color.rgb(242, 18, 90);
        line.setColor(lineColor);
        line.setShape(ValueShape.CIRCLE);
        line.setStrokeWidth(4);
        line.setPointRadius(4);
        line.setHasPoints(true);
        line.setCubic(false);
        line.setFilled(true);

        lines.add(line);

        LineChartData data = new LineChartData(lines);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(data);
        lineChartView.setZoomEnabled(false);

        int refsColor = Color.rgb(153, 153, 153);
        // The bottom axis starts with an empty value list that refreshChart fills with one label
        // per score slot. The left axis generates its own values.
        Axis refLine = new Axis().setHasLines(true).setLineColor(refsColor).setValues(refs);
        Axis axis = new Axis().setHasLines(true).setAutoGenerated(true).setLineColor(refsColor);

        data.setAxisXBottom(refLine);
        data.setAxisYLeft(axis);
    }

    CategoryAdapter categoryAdapter;
    /**
     * Six names shown by the horoscope category list. Their positions are mapped onto
     * FortuneCategory.values() in onItemSelected.
     */
    List<String> categoryNames = new ArrayList<String>(Arrays.asList("综合运", "桃花运", "游戏运", "出行运", "父母运", "财富运"));
    List<UserProfile> planetList;
    List<SignInfo> signList;

    /**
     * For each index, binds the button to this activity's onClick and tags it with its TimeScale,
     * so onClick and getSelectedPeriod can read the scale back. Only the default index is
     * selected, and periodViews then holds the views in the same order as the ids.
     */
    private void bindPeriodButtons(View v) {
        for (int i = 0; i < periodViewIds.length; ++i) {
            final View tv = v.findViewById(periodViewIds[i]);
            tv.setOnClickListener(this);
            tv.setTag(periodTypes[i]);
            tv.setSelected(i == defaultPeriodIndex);
            periodViews[i] = tv;
        }
    }

    /**
     * Returns the tag of the first selected period button, or HOUR if none is selected.
     */
    public TimeScale getSelectedPeriod() {
        for (int i = 0; i < periodViews.length; ++i) {
            View v = periodViews[i];
            if (v.isSelected()) {
                return (TimeScale) v.getTag();
            }
        }
        return TimeScale.HOUR;
    }

    /**
     * Turns a slot time into the year, month and day that the horoscope classes take, then scores
     * the palace for the given scale. The Gregorian fields are kept as a fallback if the lunar
     * conversion throws. In both paths the month ends up zero-based, since Calendar months start
     * at 0 and the lunar result is decremented.
     */
    private int computeScore(Date date, TimeScale scale) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int[] ymd = new int[]{
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DATE)
        };
        try {
            // The converter takes a one-based month, hence the + 1 here and the decrement after
            // the call.
            ymd = LunarCalendar.solarToLunar(
                    c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1,
                    c.get(Calendar.DATE));
            ymd[1]--; // 农历计算库月份从1开始
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HOUR scores the two-hour branch containing the slot's hour of day. DAY, MONTH and the
        // final branch, reached by YEAR, score the day, month and year palace and pass
        // progressively fewer date fields.
        if (scale == TimeScale.HOUR) {
            HourHoroscope h = new HourHoroscope();
            h.setHour(ziweiChart, ymd[0], ymd[1], ymd[2],
                    TimeBranch.fromHour(date.getHours()));
            return computePalaceScore(h.getHourPalace(), h);
        } else if (scale == TimeScale.DAY) {
            DayHoroscope h = new DayHoroscope();
            h.setDay(ziweiChart, ymd[0], ymd[1], ymd[2]);
            return computePalaceScore(h.getDayPalace(), h);
        } else if (scale == TimeScale.MONTH) {
            MonthHoroscope h = new MonthHoroscope();
            h.setMonth(ziweiChart, ymd[0], ymd[1]);
            return computePalaceScore(h.getMonthPalace(), h);
        } else {
            Horoscope h = new Horoscope();
            h.setYear(ziweiChart, ymd[0]);
            return computePalaceScore(h.getYearPalace(), h);
        }
    }

    /**
     * Adds the base score of the stars in the category's palace to the score from their transforms
     * for the given horoscope. The same palace can therefore score differently from one period
     * slot to the next.
     */
    public int computePalaceScore(int palace,
                                  Horoscope horoscope) {
        // Wraps the palace index into 0..11. Adding 12 first keeps the sum non-negative when the
        // category's palace offset exceeds palace; for example, palace 2 with offset 5 gives (12
        // + 2 - 5) % 12 = 9. An offset above 12 + palace would still go negative.
        int categoryPalace = (12 + palace - this.selectedCategory.getCode()) % 12;
        List<Star> stars = this.ziweiChart.getPalaceStars(categoryPalace);
        int score = ScoreCalculator.baseScore(stars);

        score += ScoreCalculator.transformScore(stars,
                StarTransform.of(horoscope));
        return score;
    }

    /**
     * Builds offset + span slots around the current period, with slot index offset landing on the
     * current one, and scores each slot. The current time is first truncated to the start of its
     * hour, day, month or year, so slot times fall on period boundaries and slot offset equals
     * that truncated time.
     */
    private ScoreSet buildScoreSet(TimeScale scale) {
        scoreSet.clear();
        // For example, a scale with offset 3 and span 8 would give eleven slots, and slot 3 would
        // be the current one.
        final int count = scale.getOffset() + scale.getSpan();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        // HOUR keeps the current hour and only the minutes and seconds are zeroed.
        if (scale == TimeScale.HOUR) {
        } else if (scale == TimeScale.DAY) {
            now.set(Calendar.HOUR_OF_DAY, 0);
        } else if (scale == TimeScale.MONTH) {
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.DAY_OF_MONTH, 1);
        } else if (scale == TimeScale.YEAR) {
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.MONTH, Calendar.JANUARY);
        }

        final long ts = now.getTimeInMillis();
        scoreSet.referenceTime = ts;
        for (int i = 0; i < count; ++i) {
            long slotTime = ts;
            if (scale == TimeScale.HOUR) {
                // Hour slots are two hours apart, matching the two-hour branches computeScore
                // scores. With offset 3, slot 0 is 6 hours before the truncated time. The trailing
                // 1000L makes the product a long.
                slotTime = ts + (i - scale.getOffset()) * 60 * 60 * 2 * 1000L;
            } else if (scale == TimeScale.DAY) {
                // Day slots step in whole 24-hour amounts of milliseconds from midnight.
                slotTime = ts + (i - scale.getOffset()) * 60 * 60 * 24 * 1000L;
            } else if (scale == TimeScale.MONTH) {
                // Month slots shift the month field and carry whole years. With the current month
                // March (2) and i - offset = 11, month becomes 13, so the year goes up by 1 and
                // month becomes 1, which is February. A negative shift keeps a negative month,
                // which the lenient default Calendar rolls back into the previous year. The day
                // was already set to 1, so no day spills into the next month.
                Calendar c = Calendar.getInstance();
                c.setTime(now.getTime());
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH) + (i - scale.getOffset());
                year += month / 12;
                month = month % 12;
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, month);
                slotTime = c.getTimeInMillis();
            } else {
                Calendar c = Calendar.getInstance();
                c.setTime(now.getTime());
                int year = c.get(Calendar.YEAR) + (i - scale.getOffset());
                c.set(Calendar.YEAR, year);
                slotTime = c.getTimeInMillis();
            }

            String label = "";
            final Date date = new Date(slotTime);
            // The slot at index offset gets the scale's now text. Every other slot is labelled
            // with the scale's short date format, and a format error leaves that label empty.
            if (i == scale.getOffset()) {
                label = scale.getNowText();
            } else {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            scale.getShortFormat());
                    label = sdf.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            int score = computeScore(date, scale);
            // maxScore ends up as the highest score in the set and minScore as the lowest.
            // Their starting values come from clear().
            if (score > scoreSet.maxScore)
                scoreSet.maxScore = score;
            if (score < scoreSet.minScore)
                scoreSet.minScore = score;
            scoreSet.beans.add(new ScoreBean(label, score, date.getTime()));
            Logger.debug("i = " + i + " socre = " + score);
        }
        scoreSet.computeDates(scale);
        return scoreSet;
    }

    /*
     * 返回当前时间的图象x坐标
     */
    private float currentChartX() {
        // Returns 0 for an empty set. Otherwise it finds the first pair of slots whose later
        // timestamp is at or after now, interpolates the fractional index between them, and
        // subtracts the library's columnsBeforeNow.
        if (scoreSet.beans.isEmpty()) {
            return 0;
        }
        final long now = System.currentTimeMillis();
        List<ScoreBean> beans = scoreSet.beans;
        for (int i = 0; i < beans.size() - 1; ++i) {
            ScoreBean bean = beans.get(i);
            ScoreBean nextBean = beans.get(i + 1);
            if (nextBean.timestamp >= now) {
                long t1 = bean.timestamp;
                long t2 = nextBean.timestamp;
                // With slots at 10:00 and 12:00, now at 11:00 and i = 3, this gives 3 + 1 / 2 =
                // 3.5, less columnsBeforeNow. Dividing by (t2 - t1) / 1f makes it a float
                // division.
                return i + (now - t1) / ((t2 - t1) / 1f) - lecho.lib.hellocharts.ChartSettings.columnsBeforeNow;
            }
        }
        // Reached with a single slot, or when every later slot is before now; the result is the
        // chart's left edge.
        return 0;
    }

    public void refreshChart() {
        TimeScale scale = getSelectedPeriod();
        ScoreSet set = buildScoreSet(scale);

        LineChartData data = (LineChartData) lineChartView
                .getChartData();
        Line line = data
                .getLines().get(0);
        List<PointValue> itemValues = line.getValues();
        List<AxisValue> labels = new ArrayList<AxisValue>();
        List<PointValue> values = new ArrayList<PointValue>();
        int gap = 0;
        // When the lowest score is negative, every score is shifted up by its magnitude, so the
        // plotted line stays at or above 0. With minScore -3, a score of 5 is drawn at 8.
        if (set.minScore < 0) {
            gap = -set.minScore;
        }
        boolean hasValue = true;
        if (itemValues == null || itemValues.isEmpty()) {
            hasValue = false;
        }

        List<PointValue> visibleValues = new ArrayList<PointValue>();

        if (hasValue) {
            int from = (int) Math.floor(lineChartView.getCurrentViewport().left); // 获取当前视窗的x坐标
            int to = (int) (Math.floor(lineChartView.getCurrentViewport().left) + lecho.lib.hellocharts.ChartSettings.visibleColumns);
            for (int i = from; i <= to; ++i) {
                visibleValues.add(itemValues.get(i));
            }
        }
        // The reuse window runs from the floor of the current x to its ceiling plus the visible
        // column count. The loop below also clips it to the old point count.
        float now = currentChartX();
        int reuseFrom = (int) Math.floor(now);
        int reuseTo = (int) (Math.ceil(now) + lecho.lib.hellocharts.ChartSettings.visibleColumns);

        for (int i = 0; i < set.beans.size(); ++i) {
            ScoreBean b = set.beans.get(i);
            PointValue p;
            if (hasValue && i >= reuseFrom && i <= reuseTo && i < itemValues.size()) {
                p = itemValues.get(i);
                p.setTimeAndWeight(b.timestamp, 0.0);
                p.setTarget(i, (float) (b.value + gap));
            } else {
                p = new PointValue(i, (float) (b.value + gap), b.timestamp);
            }
            values.add(p);
            // The sign of the slot's rank becomes the point's mark: 1 for positive, 2 for
            // negative, 0 for zero.
            if (b.rank > 0) {
                p.mark = 1;
            } else if (b.rank < 0) {
                p.mark = 2;
            } else {
                p.mark = 0;
            }
            labels.add(new AxisValue(i, b.label.toCharArray()));
        }
        // Texts for the highest and lowest points come from the score set's maxText and minText.
        line.highestText = "最高" + set.maxText;
        line.lowestText = "最低" + set.minText;

        line.setValues(values);
        line.setHasLabels(true);
        Axis xAxis = data.getAxisXBottom();
        xAxis.setValues(labels);
        xAxis.setTextColor(Color.parseColor("#767778"));

        // The data change is announced first; then the viewport moves to the current time and the
        // point targets are animated.
        lineChartView.onChartDataChange();
        lineChartView.setCurrentViewport(now);
        lineChartView.startDataAnimation();
    }

    /**
     * Animates the viewport so its left edge sits at the current-time x, with the right edge from
     * getViewportRight. It does nothing when that x is 0 or less, which covers an empty set and a
     * time past the last slot. The viewport is copied first so the chart's current one is not
     * changed in place.
     */
    private void scrollChartToNow() {
        float now = currentChartX();
        if (now <= 0) {
            return;
        }
        Viewport viewport = new Viewport(lineChartView.getCurrentViewport());
        viewport.left = now;
        viewport.right = lineChartView
                .getViewportRight(now);
        lineChartView.setCurrentViewportWithAnimation(viewport);
    }

    /**
     * Shows only the natal chart view and hides every block of the horoscope tab. showHoroscopeTab
     * sets the same eight views the other way round, so a view added to one method must be added
     * to both.
     */
    private void showAstrolabeTab() {
        titleText.setText("我的星盘");
        EventStats.onEvent(this, "tab_astrolabe");
        chartView.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.GONE);
        firstALayout.setVisibility(View.GONE);
        usersInfoLayout.setVisibility(View.GONE);
        mandxLayout.setVisibility(View.GONE);
        recyclerLayout.setVisibility(View.GONE);
        panLayout.setVisibility(View.GONE);
        yunLayout.setVisibility(View.GONE);
    }

    /**
     * Mirror of showAstrolabeTab. loadAstrolabe calls it, so each profile reload returns the
     * screen to this tab.
     */
    private void showHoroscopeTab() {
        titleText.setText("首页");
        EventStats.onEvent(this, "tab_horoscope");
        chartView.setVisibility(View.GONE);
        scoreView.setVisibility(View.VISIBLE);
        firstALayout.setVisibility(View.VISIBLE);
        usersInfoLayout.setVisibility(View.VISIBLE);
        mandxLayout.setVisibility(View.VISIBLE);
        recyclerLayout.setVisibility(View.VISIBLE);
        panLayout.setVisibility(View.VISIBLE);
        yunLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the bottom tab buttons, the four period buttons and the more icon after the base
     * handler. Tab clicks switch the content and swap each tab's color and icon between the red
     * pressed state and the gray normal state.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == xingpanBtnLayout) {
            showAstrolabeTab();
            xingpanText.setTextColor(Color.parseColor("#FF5754"));
            yunshiText.setTextColor(Color.parseColor("#c8c8c8"));
            xingpanImage.setImageResource(R.drawable.first_xingpan_press);
            yunshiImage.setImageResource(R.drawable.first_yunshi_normal);
            caiyunText.setTextColor(Color.parseColor("#c8c8c8"));
            caiyunImage.setImageResource(R.drawable.main_caiyun_normal);
        } else if (v == yunshiBtnLayout) {
            showHoroscopeTab();
            xingpanText.setTextColor(Color.parseColor("#c8c8c8"));
            yunshiText.setTextColor(Color.parseColor("#FF5754"));
            xingpanImage.setImageResource(R.drawable.first_xingpan_normal);
            yunshiImage.setImageResource(R.drawable.first_yunsi_press);
            caiyunText.setTextColor(Color.parseColor("#c8c8c8"));
            caiyunImage.setImageResource(R.drawable.main_caiyun_normal);
        } else if (v == periodViews[0] || v == periodViews[1]
                || v == periodViews[2] || v == periodViews[3]) { // 时段切换点击事件
            TimeScale scale = (TimeScale) v.getTag();
            // Tapping the already selected period does not rebuild the chart; it only scrolls back
            // to the current time.
            if (getSelectedPeriod() == scale) {
                scrollChartToNow();
                return;
            }
            // Selection must be updated before refreshChart, which reads the scale through
            // getSelectedPeriod. The library's shared time format is also switched to the new
            // scale before the refresh.
            for (View pv : periodViews) {
                pv.setSelected(pv == v);
            }
            lecho.lib.hellocharts.ChartSettings.timeFormat = scale.getTimeFormat();
            refreshChart();
            // Each period sends the same event name with its own key and value pair.
            if (v == periodViews[0]) {
                Map<String, String> map = new HashMap<>();
                map.put("Hour", "hour");
                EventStats.onEventWithParams(this, "horoscope_times", map);
            }
            if (v == periodViews[1]) {
                Map<String, String> map = new HashMap<>();
                map.put("Date", "date");
                EventStats.onEventWithParams(this, "horoscope_times", map);
            }
            if (v == periodViews[2]) {
                Map<String, String> map = new HashMap<>();
                map.put("Month", "month");
                EventStats.onEventWithParams(this, "horoscope_times", map);
            }
            if (v == periodViews[3]) {
                Map<String, String> map = new HashMap<>();
                map.put("Year", "year");
                EventStats.onEventWithParams(this, "horoscope_times", map);
            }
        } else if (v == moreImage) {
            // The category popup opens only while the horoscope tab's score view is visible.
            if (scoreView.getVisibility() != View.VISIBLE) {
                return;
            }
            View categoriesview = getLayoutInflater().inflate(R.layout.layout_popup_categories, null);
            final GridView categoriesGrid = (GridView) categoriesview.findViewById(R.id.categories_gridview);
            categoriesview.findViewById(R.id.categories_triangle);
            // The popup is rebuilt on every tap. A background drawable together with outside touch
            // and focus lets a tap outside or the back key dismiss it, and the dismiss listener
            // undoes the dimming applied below.
            final PopupWindow popupWindow = new PopupWindow(categoriesview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            categoriesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions map to FortuneCategory.values(), the list given to the adapter
                    // below.
                    selectedCategory = ((CategoryAdapter) categoriesGrid.getAdapter()).getItems().get(position);
                    popupWindow.dismiss();
                    refreshChart();
                }
            });
            setWindowAlpha(0.5f);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
            final int itemWidth = DensityUtil.dipToPx(getApplicationContext(), 70);
            final int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The column count is screen width divided by 70 dp using integer division. A 1080 px
            // screen at density 3 gives 1080 / 210 = 5 columns.
            final int count = screenWidth / itemWidth;
            categoriesGrid.setNumColumns(count);
            categoryAdapter = new CategoryAdapter(getApplicationContext());
            categoryAdapter.replaceItems(Arrays.asList(FortuneCategory.values()));
            categoriesGrid.setAdapter(categoryAdapter);

            final int offset = DensityUtil.dipToPx(getApplicationContext(), 4.0f);
            // The negative y offset of 4 dp draws the popup slightly over the bottom edge of the
            // more icon.
            popupWindow.showAsDropDown(moreImage, 0, -offset);
        }
    }


    /**
     * Dims or restores the whole window through its alpha: 0.5 while the category popup is open
     * and 1.0 after it is dismissed.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes(); //获取窗口当前的参数值
        lp.alpha = alpha;    //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * An adapter is built here only to get FortuneCategory.values() as a list. The position from
     * the horoscope list picks the category, and the chart is rescored for it.
     */
    @Override
    public void onItemSelected(int position) { //星座运势点击事件
        categoryAdapter = new CategoryAdapter(getApplicationContext());
        categoryAdapter.replaceItems(Arrays.asList(FortuneCategory.values()));
        selectedCategory = categoryAdapter.getItems().get(position);
        refreshChart();
    }

    @Override
    public void onItemClick2(View view, String signName) {
    }


    /**
     * Serves the planet, house and aspect lists. Each asks its adapter for detail text from the
     * session database at the tapped position and, when there is text, shows the detail popup
     * anchored on the row's sign or info view, or on the whole row when that view is missing.
     * Aspect rows alternate the arrow side, left for even positions and right for odd ones.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) { //星盘item点击事件
        popupText = null;
        if (parent == planetsListView) {
            popupText = planetAdapter.getPlanetText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(popupText)) {
                View signView = view.findViewById(R.id.item_chart_sign);
                if (signView == null) signView = view;
                showChartInfoPopup(signView, popupText, false, false);
            }
        } else if (parent == housesListView) {
            popupText = houseAdapter.getHouseText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(popupText)) {
                View signView = view.findViewById(R.id.item_house_sign);
                if (signView == null) signView = view;
                showChartInfoPopup(signView, popupText, false, false);
            }
        } else if (parent == aspectListView) {
            popupText = aspectAdapter.getAspectText(appSession.getDatabase(), position);
            if (!TextUtils.isEmpty(popupText)) {
                View infoView = view.findViewById(R.id.item_aspect_info);
                if (infoView == null) infoView = view;
                showChartInfoPopup(infoView, popupText, true, position % 2 == 0);
            }
        }
        if (TextUtils.isEmpty(popupText)) {
            // Shown for a tap on any of the three lists when no detail text was found.
            ToastUtil.show(getApplicationContext(), "木找到~");
        }
    }

    /**
     * Creates the single detail popup once, from onCreate. showChartInfoPopup later changes only
     * its text, background and animation.
     */
    public void initChartInfoPopup() {
        chartInfoView = getLayoutInflater().inflate(R.layout.layout_popup_chart_info, null);

        popupChartBg = chartInfoView.findViewById(R.id.popup_chart_bg);
        chartInfoPopup = new PopupWindow(chartInfoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        chartInfoPopup.setBackgroundDrawable(new BitmapDrawable());
        chartInfoPopup.setOutsideTouchable(true);
        chartInfoPopup.setFocusable(true);
    }

    /**
     * Places the detail popup above the anchor for aspect rows, or when the anchor's top lies in
     * the bottom quarter of the screen. Otherwise it goes below the anchor. Either way a 1 dp gap
     * is left.
     */
    private void showChartInfoPopup(final View anchor, String text, boolean isAspect,
                                    boolean pointLeft) {
        EventStats.onEvent(this, "astrolabe_detail");
        final int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;
        final int gap = DensityUtil.dipToPx(getApplicationContext(), 1);

        TextView infoText = (TextView) chartInfoView
                .findViewById(R.id.popup_chart_info);
        // The detail text is parsed as HTML, so markup in the stored text is rendered rather than
        // shown literally.
        infoText.setText(Html.fromHtml(text));

        // On a 1920 px tall screen the threshold is 1920 * 3 / 4 = 1440 px, computed in integer
        // arithmetic.
        if (location[1] > screenHeight * 3 / 4 || isAspect) {
            chartInfoPopup.setAnimationStyle(R.style.style_popup_enter);
            if (isAspect) {
                if (pointLeft) {
                    popupChartBg
                            .setBackgroundResource(R.drawable.ic_chart_detail_popup_down_left);
                } else {
                    popupChartBg
                            .setBackgroundResource(R.drawable.ic_chart_detail_popup_down_right);
                }
            } else {
                popupChartBg
                        .setBackgroundResource(R.drawable.ic_chart_detail_popup_down_bg);
            }

            // The popup's height is unknown until its new text is laid out. This one-shot
            // listener, removed as soon as it runs, measures the height and re-shows the popup at
            // anchor y - height - gap. An anchor at y 1500 with a 300 px popup and a 3 px gap
            // lands at 1197.
            chartInfoView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            chartInfoView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            final int height = chartInfoView.getMeasuredHeight();
                            int[] location = new int[2];
                            anchor.getLocationOnScreen(location);
                            chartInfoPopup.dismiss();
                            chartInfoPopup.showAtLocation(anchor,
                                    Gravity.NO_GRAVITY, location[0], location[1]
                                            - height - gap);
                        }
                    });
            // This first show at the top of the screen triggers the layout pass that the listener
            // above waits for.
            chartInfoPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, gap);
        } else {
            chartInfoPopup.setAnimationStyle(R.style.style_popup_anim);
            popupChartBg
                    .setBackgroundResource(R.drawable.ic_chart_detail_popup_up_bg);
            chartInfoPopup.showAsDropDown(anchor, 0, gap);
        }
    }


    /**
     * Opens the store page for the package through a market URI. When no app can handle it,
     * startActivity throws and a toast is shown instead.
     */
    public void openMarket(Context context, String currentPackageName) {
        Uri uri = Uri.parse("market://details?id=" + currentPackageName);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Couldn't launch the market !",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Results are also passed to the share API, so share flows started from this screen can
     * deliver their outcome to shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity once the base teardown has run.
        UMShareAPI.get(this).release();
    }
}
