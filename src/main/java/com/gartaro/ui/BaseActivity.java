/*
 * Base screen that subclasses customise by overriding boolean hooks. It makes every screen full
 * screen with no title, reports resume and pause to PageAnalytics, and registers with the default
 * EventBus for its lifetime when asked. setContentView inflates the layout, makes sure AppSession
 * exists, then calls initViews and initData in that order. getResources keeps the font scale at 1
 * whatever the system setting is.
 */
package com.gartaro.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.umlibrary.PageAnalytics;
import com.gartaro.app.AppSession;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	protected View headerView;
	protected TextView titleView;
	protected TextView subtitleView;
	protected View bottomView;
	protected AppSession appSession;
	protected Button actionButton;
    protected boolean destroyed;

	protected boolean isPageStatisticsEnabled() {
		return true;
	}

	protected boolean shouldUseCustomFont() {
		return false;
	}

	protected boolean isEventBusEnabled() {
		return false;
	}

	protected boolean isTitleBarHidden() {
		return false;
	}

	protected boolean hasBackButton() {
		return false;
	}

	protected boolean showsTitleBar() {
		return false;
	}

	protected boolean isTransparentStatus() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration comes before super.onCreate and is undone in onDestroy, so an opted-in
		// screen can receive posts on the default bus, such as ApiResponse objects, from creation
		// until destruction.
		if (isEventBusEnabled()) {
			EventBus.getDefault().register(this);
		}
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, which is why it is called here
		// and not in setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isPageStatisticsEnabled()) {
			PageAnalytics.INSTANCE.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isPageStatisticsEnabled()) {
			PageAnalytics.INSTANCE.onPause(this);
		}
	}

    public MyApp getApp() {
        return (MyApp) getApplication();
    }

	protected void initData() {
	}

	@Override
	public void setContentView(int layoutResID) {
		View rootView = getLayoutInflater().inflate(layoutResID, null);
		super.setContentView(rootView);
		// appSession is null only on the first call for this activity, so init runs then. If it
		// fails, the error is logged and getInstance is still called.
		if (appSession == null) {
            try {
                AppSession.init(this);
            }catch (Exception e) {
                Log.e("joker", "e" + e);
            }
        }
		appSession = AppSession.getInstance();
		// Views are wired before data is loaded, so initData can rely on fields that initViews
		// set.
		initViews(rootView);
		initData();
	}

	public void exit() {
		finish();
	}

	protected void setHeaderBackground(int backgroundRes) {
		headerView.setBackgroundResource(backgroundRes);
	}

	protected void initViews(View rootView) {
	}

	protected void setClickListeners(View... comps) {
		for (View item : comps) {
			item.setOnClickListener(this);
		}
	}

	protected void setActionButtonListener(View.OnClickListener listener) {
		// actionButton is not assigned in this class, so a subclass must set it before calling
		// this.
		actionButton.setOnClickListener(listener);
	}

	@Override
    @Deprecated
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
        destroyed = true;
		if (isEventBusEnabled()) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Calling getResources here resets a changed font scale before the new configuration is
		// applied.
		if (newConfig.fontScale != 1)
			getResources();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// Any non-default font scale, such as 1.3 from the system settings, is replaced by a
		// default Configuration, so text is sized at scale 1.
		if (res.getConfiguration().fontScale != 1) {
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
		return res;
	}
}
