/*
 * Saves and reads small user settings with SharedPreferences. Most settings get their own private
 * preferences file, holding a key of the same name. Every write uses commit(), which saves
 * synchronously before it returns. The user profile is kept apart: birth time, sex and city id
 * share the "user" file and are written, read and cleared together. The value saved by setSex
 * lives in its own "sex" file and is separate from the "sex" key inside "user".
 */
package com.gartaro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartaro.bean.UserProfile;

public class PrefStore {

	/**
	 * Stores the push token under key "push" in the "push" file, replacing any earlier token.
	 */
	public static void setPush(Context context, String token) {
		SharedPreferences.Editor editor = context.getSharedPreferences("push",
				Context.MODE_PRIVATE).edit();
		editor.putString("push", token);
		editor.commit();
	}

	/**
	 * Builds a profile from the "user" file, using birth time 0, sex 1 and city id 1001 when
	 * nothing is saved. userType is set to 3 whatever was stored, since setUser does not write it.
	 */
	public static UserProfile getUser(Context context) {
		SharedPreferences userSp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		long birthTime = userSp.getLong("birth", 0);
		int gender = userSp.getInt("sex", 1);
		int cityId = userSp.getInt("city_id", 1001);

		UserProfile user = new UserProfile();
		user.setBirthTime(birthTime);
		user.setCityId(cityId);
		user.setSex(gender);
		user.userType = 3;
		return user;
	}

	public static void setSex(Context context, int sex) {
		SharedPreferences sp = context.getSharedPreferences("sex", Context.MODE_PRIVATE);
		sp.edit().putInt("sex", sex).commit();
	}

	/**
	 * Returns -1 when setSex has never been called.
	 */
	public static int getSex(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sex", Context.MODE_PRIVATE);
		int sex = sp.getInt("sex", -1);
		return sex;
	}

	public static void setLongtime(Context context, long longtime) {
		SharedPreferences sp = context.getSharedPreferences("longtime", Context.MODE_PRIVATE);
		sp.edit().putLong("longtime", longtime).commit();
	}

	/**
	 * Returns 0 when nothing has been saved.
	 */
	public static long getLongtime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("longtime", Context.MODE_PRIVATE);
		long longtime = sp.getLong("longtime", 0);
		return longtime;
	}

	public static void setSave(Context context, Boolean save) {
		SharedPreferences sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		sp.edit().putBoolean("save", save).commit();
	}

	public static Boolean getSave(Context context) {
		SharedPreferences sp = context.getSharedPreferences("save", Context.MODE_PRIVATE);
		boolean save = sp.getBoolean("save", false);
		return save;
	}

	public static void setTime(Context context, String time) {
		SharedPreferences sp = context.getSharedPreferences("time", Context.MODE_PRIVATE);
		sp.edit().putString("time", time).commit();
	}

	public static String getTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("time", Context.MODE_PRIVATE);
		// The default date text is returned when no time has been saved.
		String time = sp.getString("time", "1980/12/31");
		return time;
	}

	public static void setCityId(Context context, int cityId) {
		SharedPreferences sp = context.getSharedPreferences("cityId", Context.MODE_PRIVATE);
		sp.edit().putInt("cityId", cityId).commit();
	}

	public static int getCityId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("cityId", Context.MODE_PRIVATE);
		// Returns -1 when no city id has been saved.
		int cityId = sp.getInt("cityId", -1);
		return cityId;
	}

	public static void setCity(Context context, String city) {
		SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
		sp.edit().putString("city", city).commit();
	}

	public static String getCity(Context context) {
		SharedPreferences sp = context.getSharedPreferences("city", Context.MODE_PRIVATE);
		// The default is a prompt asking the user to pick a city.
		String city = sp.getString("city", "请选择城市");
		return city;
	}

	/**
	 * The boy and girl flags are stored in separate files, so both can be true or both false. Each
	 * defaults to false.
	 */
	public static boolean isBoy(Context context) {
		SharedPreferences sp = context.getSharedPreferences("boy", Context.MODE_PRIVATE);
		boolean isBoy = sp.getBoolean("boy", false);
		return isBoy;
	}

	public static void setBoy(Context context, Boolean boy) {
		SharedPreferences sp = context.getSharedPreferences("boy", Context.MODE_PRIVATE);
		sp.edit().putBoolean("boy", boy).commit();
	}

	public static Boolean getGirl(Context context) {
		SharedPreferences sp = context.getSharedPreferences("girl", Context.MODE_PRIVATE);
		boolean isGirl = sp.getBoolean("girl", false);
		return isGirl;
	}

	public static void setGirl(Context context, Boolean isGirl) {
		SharedPreferences sp = context.getSharedPreferences("girl", Context.MODE_PRIVATE);
		sp.edit().putBoolean("girl", isGirl).commit();
	}

	/**
	 * Defaults to true, so this reports a first run until setFirst(false) is saved.
	 */
	public static boolean isFirst(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		boolean isFirst = sp.getBoolean("isfirst", true);
		return isFirst;
	}

	public static void setFirst(Context context, Boolean isFirst) {
		SharedPreferences sp = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isfirst", isFirst).commit();
	}

	/**
	 * Stored in the "isyindao" file under the key "isfirst". Because the file differs, it shares
	 * no value with isFirst. Defaults to true.
	 */
	public static boolean isYindao(Context context) {
		SharedPreferences sp = context.getSharedPreferences("isyindao", Context.MODE_PRIVATE);
		boolean isYindao = sp.getBoolean("isfirst", true);
		return isYindao;
	}

	public static void setYindao(Context context, Boolean isYindao) {
		SharedPreferences sp = context.getSharedPreferences("isyindao", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isfirst", isYindao).commit();
	}

	/**
	 * Writes all three profile fields in one edit so they are saved together. user must not be
	 * null.
	 */
	public static void setUser(Context context, UserProfile user) {
		SharedPreferences userSp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userSp.edit().putLong("birth", user.getBirthTime())
				.putInt("sex", user.getSex())
				.putInt("city_id", user.getCityId()).commit();
	}

	/**
	 * Removes every key in the "user" file, after which getUser returns its defaults.
	 */
	public static void clearUser(Context context) {
		SharedPreferences userSp = context.getSharedPreferences("user",
				Context.MODE_PRIVATE);
		userSp.edit().clear().commit();
	}

	/**
	 * Returns 0 until setDbVersion is first called.
	 */
	public static int getDbVersion(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		int version = sp.getInt("db_version", 0);
		return version;
	}

	public static void setDbVersion(Context context, int version) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		sp.edit().putInt("db_version", version).commit();
	}

}
