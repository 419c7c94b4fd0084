/*
 * Lets the user set gender, birth date and city, writing each choice to PrefStore as soon as it is
 * picked, then builds a UserProfile from those stored values on save. onResume rebinds the views
 * and listeners and shows the stored values again, so choices made on an earlier visit still count
 * toward the save checks. The date and city dialogs' callbacks update both the text views and the
 * preferences, and the gender group's listener does the same for sex. Saving checks the stored
 * values and turns the stored date string into epoch seconds. On the first run it then opens
 * MainActivity and clears the first-run flag.
 */
package com.gartaro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.UserProfile;
import com.gartaro.dialog.BirthDatePickerDialog;
import com.gartaro.dialog.CityPickerDialog;
import com.gartaro.util.PrefStore;
import com.gartaro.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseActivity {

	// 左上角返回键
	private ImageView backButton;
	// 保存按钮
	private TextView saveButton;

	// 选择性别的选择框
	private RadioGroup genderGroup;
	// 选择性别的选择框中的“男”
	private RadioButton boyButton;
	// 选择性别的选择框中的“女”
	private RadioButton girlButton;
	// 选择出生日期
	private LinearLayout birthLayout;
	// 选择出生日期的输入框
	private TextView birthText;
	// 选择城市
	private LinearLayout locationLayout;
	// 选择城市的输入框
	private TextView locationText;
	/**
	 * Created only when a save passes every check, then written back to PrefStore.
	 */
	UserProfile user;
	/**
	 * 1 when the boy button is checked, 0 for any other checked button, and -1 until the gender
	 * listener first runs; the second save check needs it set.
	 */
	int gender = -1;
	/**
	 * Set by the database lookup in the city picker callback, so it keeps -1 until a city is
	 * picked in this instance.
	 */
	int cityId = -1;
	/**
	 * Seconds since the epoch, as PrefStore's longtime keeps it; UserProfile takes milliseconds.
	 */
	long birthTimestamp = 0L;

	private String province;
	private String city;
	/**
	 * Strings from the date picker; birthYear feeds the birth-year stats event on save and is null
	 * until a date is picked in this instance.
	 */
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	int checkedGenderId;

	String birthDateText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
	}

	// 在被回退到这个Activity后,加载数据
	@Override
	public void onResume() {
		super.onResume();
		// Views and listeners are bound here rather than in onCreate, so they are bound again on
		// every resume, before the stored values below are shown.
		initViews();
		// 获取用户的信息
		UserProfile u = PrefStore.getUser(this);
		// A stored birth time of 0 means none was set, and the text keeps its layout default.
		if (u.getBirthTime() != 0) {
			// 将时间戳转化为日期的形式,es:2015-04-09
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			// The stored profile's birth time is in milliseconds, as the formatter takes it.
			String date = simpleDateFormat.format(u.getBirthTime());
			birthText.setText(date);
		}
		locationText.setText(PrefStore.getCity(this));
		// Checking a button fires the group listener set in initViews, which sets gender and
		// rewrites the sex preferences, so a restored choice passes the save checks without a new
		// tap.
		boyButton.setChecked(PrefStore.isBoy(this));
		girlButton.setChecked(PrefStore.getGirl(this));
	}

	private void initViews() {
		birthLayout = (LinearLayout) findViewById(R.id.users_brith_layout);
		locationLayout = (LinearLayout) findViewById(R.id.user_location_layout);
		boyButton = (RadioButton) findViewById(R.id.boy);
		girlButton = (RadioButton) findViewById(R.id.girl);
		backButton = (ImageView) findViewById(R.id.users_back);
		birthText = (TextView) findViewById(R.id.users_brith_txt);
		locationText = (TextView) findViewById(R.id.users_location_txt);
		saveButton = (TextView) findViewById(R.id.users_save);
		// The on-screen back button stays hidden while the first-run flag is set; a successful
		// save clears that flag after opening MainActivity.
		if (PrefStore.isFirst(this)) {
			backButton.setVisibility(View.GONE);
		} else {
			backButton.setVisibility(View.VISIBLE);
		}

		// 点击了返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 结束当前的Activity
				finish();
			}
		});

		// 点击了选择出生日期
		birthLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final BirthDatePickerDialog datePicker = new BirthDatePickerDialog(
						UserActivity.this);
				// 设置初始日期
				datePicker.setDate(2015, 4 - 1, 29);
				datePicker.show();
				datePicker
						.setOnBirthDateSetListener(new BirthDatePickerDialog.OnBirthDateSetListener() {
							@Override
							public void onBirthDateSet(String year,
									String month, String day) {
								// The display uses dashes, but the stored value uses slashes
								// because save parses it with yyyy/MM/dd, for example 1990/5/3.
								birthText.setText(year + "-" + month + "-" + day);
								birthYear = year;
								birthMonth = month;
								birthDay = day;
								 birthDateText = birthYear + "/" + birthMonth + "/" + birthDay;
									com.zenvivel.umlibrary.stats.UMStats.onEvent(UserActivity.this, "birth_date");
									PrefStore.setTime(UserActivity.this, birthYear+ "/" + birthMonth + "/" + birthDay);	
							}
						});
			}
		});

		locationLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				com.zenvivel.umlibrary.stats.UMStats.onEvent(UserActivity.this, "birth_location");
				final CityPickerDialog cityPicker = new CityPickerDialog(
						UserActivity.this);

				// 设置初始城市
				cityPicker.setInitialLocation("北京", "朝阳区");
				cityPicker.show();
				cityPicker
						.setOnCityPickedListener(new CityPickerDialog.OnCityPickedListener() {
							@Override
							public void onCityPicked(String province,
									String city) {
								locationText.setText(province + "  " + city);
								UserActivity.this.province = province;
								UserActivity.this.city = city;
								// Names already ending in 区, 县 or 市 are looked up as they are; any
								// other gets 市 appended, so 上海 is looked up as 上海市.
								if (UserActivity.this.city.endsWith("区")
										|| UserActivity.this.city.endsWith("县")
										|| UserActivity.this.city.endsWith("市")) {
									cityId = appSession.getDatabase()
											.findCityIdByName(
													UserActivity.this.city);
								} else {
									cityId = appSession.getDatabase()
											.findCityIdByName(
													UserActivity.this.city + "市");
								}
								// Both the id and the display text are stored: save checks the
								// stored id and onResume shows the stored text.
								PrefStore.setCityId(UserActivity.this, cityId);
								PrefStore.setCity(UserActivity.this, province + " " + city);
								
							}
							
						});
			}
		});

		// 当点击了保存按钮
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				com.zenvivel.umlibrary.stats.UMStats.onEvent(UserActivity.this, "birth_save");
				// These checks read PrefStore, so values picked on an earlier visit satisfy them;
				// the first missing value shows its prompt and stops the save.
				if (PrefStore.getCityId(UserActivity.this) == -1) {
					ToastUtil.show(getApplicationContext(), "请选择城市");
				} else if (PrefStore.getSex(UserActivity.this) == -1) {
					ToastUtil.show(getApplicationContext(), "请选择性别");
				} else if (PrefStore.getTime(UserActivity.this) == null) {
					ToastUtil.show(getApplicationContext(), "请选择出生日期");
				} else {
					try {
						SimpleDateFormat df = new SimpleDateFormat(
								"yyyy/MM/dd");
						Date date = df.parse(PrefStore.getTime(UserActivity.this));
						// Integer division drops the milliseconds, and the result is kept in
						// seconds.
						birthTimestamp = date.getTime() / 1000;
						// This second check reads the instance fields, not PrefStore; if it fails,
						// no message is shown and the screen stays open.
						if (cityId != 0 && gender != -1 && birthTimestamp != 0) {
							ToastUtil.show(getApplicationContext(), "保存成功");
							Map<String, String> map = new HashMap<String, String>();
							map.put("birthYears", birthYear);
							com.zenvivel.umlibrary.stats.UMStats.onEventWithParams(UserActivity.this, "birthYears",map);
							// Stored in seconds, then read back and multiplied by 1000 because
							// UserProfile takes milliseconds.
							PrefStore.setLongtime(UserActivity.this, birthTimestamp);
							user = new UserProfile(PrefStore.getSex(UserActivity.this),
									PrefStore.getLongtime(UserActivity.this) * 1000L,
									PrefStore.getCityId(UserActivity.this));
							PrefStore.setUser(UserActivity.this, user);
							// On the first run MainActivity is started before the flag is cleared
							// and this screen finishes; later runs just finish back to the
							// previous screen.
							if (PrefStore.isFirst(UserActivity.this)) {
								// 跳转到MainActivity
								startActivity(new Intent(UserActivity.this,
										MainActivity.class));
								PrefStore.setFirst(UserActivity.this, false);
								// 结束当前的Activity
								finish();
							} else {
								finish();
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
						ToastUtil.show(getApplicationContext(), "保存失败");
					}
				}
			}
		});

		genderGroup = (RadioGroup) findViewById(R.id.users_radio);
		genderGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							RadioGroup group, int checkedId) {
						checkedGenderId = group
								.getCheckedRadioButtonId();
						// Any checked id other than the boy button is handled as the girl button.
						if (checkedGenderId == R.id.boy) {
							gender = 1;
							Map<String, String> map = new HashMap<String, String>();
							map.put("xingbie", "male");
							com.zenvivel.umlibrary.stats.UMStats.onEventWithParams(UserActivity.this, "birth_gender",map);
							PrefStore.setSex(UserActivity.this, gender);
							PrefStore.setBoy(UserActivity.this, true);
							PrefStore.setGirl(UserActivity.this, false);
						} else {
							gender = 0;
							Map<String, String> map = new HashMap<String, String>();
							map.put("xingbie", "female");
							com.zenvivel.umlibrary.stats.UMStats.onEventWithParams(UserActivity.this, "birth_gender",map);
							PrefStore.setSex(UserActivity.this, gender);
							PrefStore.setBoy(UserActivity.this, false);
							PrefStore.setGirl(UserActivity.this, true);
						}
					}
				});
	}

}
