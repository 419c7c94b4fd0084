/*
 * Runs the first-launch walkthrough: a ViewPager of four inflated pages with a row of dot
 * indicators, where the last page's start button leaves for UserActivity. onCreate builds the
 * pages, wires the pager and dots, and keeps the selected dot in step with the current page. If
 * PrefStore says this isn't the first launch, it opens MainActivity instead and finishes.
 */
package com.gartaro.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvivel.umlibrary.UMEventTracker;
import com.gartaro.R;
import com.gartaro.adapter.ViewPagerAdapter;
import com.gartaro.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class GuildActivity extends BaseActivity {

    private List<View> pageViews;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private View startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild);
        // finish() does not return from onCreate, so the setup below still runs after MainActivity
        // is started.
        if (!PrefStore.isFirst(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // initPages must come first: it creates pagerAdapter, which initViewPager uses, and
        // assigns startButton, which is wired below.
        initPages();
        initViewPager();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one dot is selected, the one matching the page. dot_layout needs at
                // least as many children as there are pages, or getChildAt returns null here.
                for (int i = 0; i < pageViews.size(); i++) {
                    View dotView = dotLayout.getChildAt(i);
                    if (i == position) {
                        dotView.setSelected(true);
                    } else {
                        dotView.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMEventTracker.INSTANCE.onEvent(GuildActivity.this, "birth_first_page_view");
                Intent intent = new Intent(GuildActivity.this, UserActivity.class);
                // UserActivity is started only if an activity resolves for the intent, but the
                // guide finishes either way.
                if (getPackageManager().resolveActivity(intent, PackageManager
                    .MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * The pages are shown in list order: guild1, guild2, guild4, then guild3, which holds the
     * start button.
     */
    private void initPages() {
        pageViews = new ArrayList<>();
        View guildview;
        guildview = getLayoutInflater().inflate(R.layout.view_guild1, null, false);
        pageViews.add(guildview);
        guildview = getLayoutInflater().inflate(R.layout.view_guild2, null, false);
        pageViews.add(guildview);
        guildview = getLayoutInflater().inflate(R.layout.view_guild4, null, false);
        ImageView img = (ImageView) guildview.findViewById(R.id.guild2_img);
        pageViews.add(guildview);
        guildview = getLayoutInflater().inflate(R.layout.view_guild3, null, false);
        startButton = guildview.findViewById(R.id.start_button);
        RelativeLayout layout = (RelativeLayout) guildview.findViewById(R.id.layout);
        pageViews.add(guildview);
        pagerAdapter = new ViewPagerAdapter(pageViews);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.guild_viewpager);
        viewPager.setAdapter(pagerAdapter);
        dotLayout = (LinearLayout) findViewById(R.id.dot_layout);
        // Selects the first dot by hand, because onPageSelected does not fire for the initial
        // page.
        dotLayout.getChildAt(0).setSelected(true);
    }

}
