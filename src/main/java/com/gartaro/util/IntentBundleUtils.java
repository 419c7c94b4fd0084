/*
 * Static helpers for Intent extras and for carrying a UserProfile through a Bundle under fixed
 * string keys. packUserBundle writes the profile's fields, and unpackUserBundle reads the same
 * keys back into a new profile. It then loads the profile's location from the session database and
 * computes its chart before returning it.
 */
package com.gartaro.util;

import android.content.Intent;
import android.os.Bundle;

import com.gartaro.app.AppSession;
import com.gartaro.bean.UserProfile;

public class IntentBundleUtils {

	public static int getIntentType(Intent intent) {
		// Returns 0 when the intent has no type extra.
		return intent.getIntExtra("type", 0);
	}

	public static void putIntentInfo(Intent intent, String info) {
		intent.putExtra("info", info);
	}

	public static String getIntentInfo(Intent intent) {
		return intent.getStringExtra("info");
	}

	public static Bundle packUserBundle(Bundle bundle, UserProfile user) {
		// A null bundle is replaced by a new one; otherwise the fields are added to the caller's
		// bundle, overwriting any values under the same keys.
		if (bundle == null) bundle = new Bundle();
		// The "id" key holds the row id and "u_type" the user type; unpackUserBundle reads the
		// same keys, so both must change together.
		bundle.putInt("id", user.rowId);
		bundle.putString("num", user.getNum());
		bundle.putString("token", user.getToken());
		bundle.putString("name", user.getDisplayName());
		bundle.putString("icon", user.getIcon());
		bundle.putInt("sex", user.getSex());
		bundle.putLong("birth", user.getBirthTime());
		bundle.putInt("birth_type", user.getCalendarType());
		bundle.putInt("city_id", user.getCityId());
		bundle.putInt("u_type", user.userType);
		bundle.putString("data", user.data);
		return bundle;
	}

	public static UserProfile unpackUserBundle(AppSession session, Bundle bundle) {
		String num = bundle.getString("num");
		String token = bundle.getString("token");
		String name = bundle.getString("name");
		String icon = bundle.getString("icon");
		// Missing int and long keys read as 0 and missing strings as null, so a bundle not filled
		// by packUserBundle gives a profile of default values.
		int sex = bundle.getInt("sex");
		long birth = bundle.getLong("birth");
		int birthType = bundle.getInt("birth_type");
		int cityId = bundle.getInt("city_id");
		int id = bundle.getInt("id");
		int uType = bundle.getInt("u_type");
		String data = bundle.getString("data");
		UserProfile user = new UserProfile();
		user.setNum(num);
		user.setToken(token);
		user.setDisplayName(name);
		// The single name key fills both the display name and the name.
		user.setName(name);
		user.setIcon(icon);
		user.setSex(sex);
		user.setBirthTime(birth);
		user.setCalendarType(birthType);
		user.setCityId(cityId);
		user.rowId = id;
		user.userType = uType;
		user.data = data;
		user.loadLocation(session.getDatabase());
		user.computeChart();
		return user;
	}

}
