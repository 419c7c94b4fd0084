package com.gartaro.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.gartaro.app.AppSession;
import com.gartaro.bean.UserProfile;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class ContactDao {
	public static boolean addContact(Context context,
			UserProfile newUser) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("num", newUser.getNum());
		if (newUser.getNum() != null) {
			newUser.getNum().length();
		}
		cv.put("contact_name", newUser.getDisplayName());
		// Type 2 marks a contact added from a profile. Such rows are hidden by loadUsers until the
		// session's profile is complete.
		cv.put("type", 2);
		// New rows start with last update time 0 until markUpdated stamps them. It is stored as
		// text and read back with getLong.
		cv.put("last_update_time", "0");

		Uri uri = cr.insert(MyProvider.CONTACTS_URI, cv);
		long id = ContentUris.parseId(uri);

		// parseId gives -1 when the returned URI has no id segment, which counts as failure.
		return id >= 0;
	}

	public static boolean addUser(Context context, String name,
			int cityId, int sex, String icon, long birthday,
			boolean isLunarCalendar) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("contact_name", name);
		cv.put("name", name);
		cv.put("city_id", cityId);
		cv.put("sex", sex);
		if (!TextUtils.isEmpty(icon)) {
			cv.put("icon", "file://" + icon);
		}
		cv.put("birth_time", birthday);
		cv.put("type", 1);
		// The same random id goes into both data and num, so markUpdated (matches data) and
		// updateUserByNum/deleteByNum (match num) all reach this row.
		String rand = AstroUtils.generateRandomId() + "";
		cv.put("data", rand);
		cv.put("num", rand);
		cv.put("birthday_type", isLunarCalendar ? 1 : 0);
		cv.put("last_update_time", "0");

		Uri uri = cr.insert(MyProvider.CONTACTS_URI, cv);
		long id = ContentUris.parseId(uri);

		return id >= 0;
	}

	public static boolean updateUserByNum(Context context, String num,
			String name, int cityId, int sex, String icon,
			long birthday, boolean isLunarCalendar) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		// Only name is written here, not contact_name, and it is written even when empty.
		cv.put("name", name);
		cv.put("city_id", cityId);
		cv.put("sex", sex);

		if (!TextUtils.isEmpty(icon)) {
			// The prefix is added only when missing, so saving an icon that was read back from the
			// table does not double it. An empty icon leaves the stored one unchanged.
			cv.put(
					"icon",
					icon.startsWith("file") ? icon
							: "file://" + icon);
		}
		cv.put("birth_time", birthday);
		cv.put("birthday_type", isLunarCalendar ? 1 : 0);

		// a null num matches no row
		int row = num == null ? 0 : cr.update(MyProvider.CONTACTS_URI, cv,
				"num=?", new String[] { num });
		return row > 0;
	}

	public static boolean updateUserById(Context context, int id,
			String name, int cityId, int sex, String icon,
			long birthday, boolean isLunarCalendar) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		// An empty name leaves both name columns unchanged.
		if (!TextUtils.isEmpty(name)) {
			cv.put("contact_name", name);
			cv.put("name", name);
		}

		cv.put("city_id", cityId);
		cv.put("sex", sex);

		if (!TextUtils.isEmpty(icon)) {
			cv.put(
					"icon",
					icon.startsWith("file") ? icon
							: "file://" + icon);
		}
		cv.put("birth_time", birthday);
		cv.put("birthday_type", isLunarCalendar ? 1 : 0);

		int row = cr.update(MyProvider.CONTACTS_URI, cv,
				"_id=" + id, null);
		return row > 0;
	}

	public static boolean deleteById(Context context, int contactId) {
		ContentResolver cr = context.getContentResolver();
		int row = cr.delete(MyProvider.CONTACTS_URI, "_id"
				+ "=" + contactId, null);
		return row > 0;
	}

	// 将 last_update_time 更新为当前时间
	public static boolean markUpdated(Context context, String data) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("last_update_time",
				System.currentTimeMillis() + "");
		int row = cr.update(MyProvider.CONTACTS_URI, cv,
				"data=?", new String[] { data });
		return row > 0;
	}

	public static boolean deleteByNum(Context context, UserProfile contact) {
		ContentResolver cr = context.getContentResolver();
		String[] numbs = new String[1];
		numbs[0] = contact.getNum();
		int row = cr.delete(MyProvider.CONTACTS_URI, "num=?",
				numbs);
		return row > 0;
	}

	public static List<UserProfile> loadUsers(Context context,
			AppSession session) {
		ContentResolver cr = context.getContentResolver();

		Cursor cursor = null;
		List<UserProfile> contacts = new ArrayList<UserProfile>();
		try {
			Logger.log("is_login = " + session.isProfileComplete());
			// With a complete profile every row is returned; otherwise only rows with type 1 (the
			// ones addUser creates) are returned.
			if (session.isProfileComplete()) {
				cursor = cr.query(MyProvider.CONTACTS_URI, null, null,
						null, null);
			} else {
				cursor = cr.query(MyProvider.CONTACTS_URI, null,
						"type=1",
						null, null);
			}
			// The do/while reads the first row before testing, so it runs only after the count
			// check shows a row exists.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				do {
					UserProfile profile = fromCursor(cursor);
					contacts.add(profile);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}

	public static Collection<UserProfile> getSortedUsers(Context context,
			AppSession session) {
		List<UserProfile> contacts = loadUsers(context, session);
		// An empty list is returned as is, so callers get either a sorted set or an empty list.
		if (contacts != null && !contacts.isEmpty()) {
			for (UserProfile c : contacts) {

				// The comparator below reads daysToBirthday, so it must be filled in for every
				// user before the set is built.
				c.computeDaysToBirthday();
			}
			// never returns 0, so users with equal values are all kept
			TreeSet<UserProfile> treeSet = new TreeSet<UserProfile>(
					new Comparator<UserProfile>() {

						@Override
						public int compare(UserProfile lhs,
								UserProfile rhs) {
							return compareUsers(lhs, rhs);
						}

						public int compareUsers(UserProfile lhs,
								UserProfile rhs) {
							// Equal daysToBirthday values compare as -1, so the newly added user
							// goes before the ones already in the set; users with the same value
							// end up in reverse load order.
							return lhs.daysToBirthday > rhs.daysToBirthday ? 1 : -1;
						}

					});
			treeSet.addAll(contacts);
			return treeSet;
		}

		return contacts;
	}

	public static UserProfile getContactById(Context context,
			int id) {
		Cursor cursor = null;
		try {
			// Runs once. Returning from inside the try still closes the cursor in the finally
			// block.
			do {
				ContentResolver cr = context.getContentResolver();
				cursor = cr.query(MyProvider.CONTACTS_URI, null,
						"_id=" + id, null, null);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					return fromCursor(cursor);
				}
			} while (false);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Reads the row the cursor is on and does not move the cursor.
	 */
	private static UserProfile fromCursor(Cursor cursor) {
		int idIdx = cursor.getColumnIndex("_id");
		int numIdx = cursor.getColumnIndex("num");
		int nameIdx = cursor.getColumnIndex("name");
		int displayNameIdx = cursor
				.getColumnIndex("contact_name");
		int cityIdx = cursor.getColumnIndex("city_id");
		int sexIdx = cursor.getColumnIndex("sex");
		int iconIdx = cursor.getColumnIndex("icon");
		int birthIdx = cursor.getColumnIndex("birth_time");
		int birthTypeIdx = cursor
				.getColumnIndex("birthday_type");
		int typeIdx = cursor.getColumnIndex("type");
		int dataIdx = cursor.getColumnIndex("data");
		int lastUpdateIdx = cursor
				.getColumnIndex("last_update_time");

		int id = cursor.getInt(idIdx);
		String num = cursor.getString(numIdx);
		String name = cursor.getString(nameIdx);
		String displayName = cursor.getString(displayNameIdx);
		int city = cursor.getInt(cityIdx);
		int sex = cursor.getInt(sexIdx);
		String icon = cursor.getString(iconIdx);
		long birth = cursor.getLong(birthIdx);
		// 1 means lunar calendar, matching how addUser and the update methods write birthday_type.
		int isLunar = cursor.getInt(birthTypeIdx);
		int type = cursor.getInt(typeIdx);
		String data = cursor.getString(dataIdx);
		long lastUpdate = cursor.getLong(lastUpdateIdx);

		UserProfile profile = new UserProfile(id, num, name, displayName,
				city, sex, icon, birth, isLunar, lastUpdate);
		profile.userType = type;
		profile.data = data;

		return profile;
	}

	public static List<UserProfile> filterWithBirthTime(
			Context context, UserProfile newUser) {
		List<UserProfile> contacts = loadUsers(context,
				AppSession.getInstance());
		List<UserProfile> ret = new ArrayList<UserProfile>();
		Iterator<UserProfile> it = contacts.iterator();
		while (it.hasNext()) {
			UserProfile contact = it.next();
			// A birth time of 0 is treated as not set, so those contacts are left out.
			if (contact.getBirthTime() != 0) {
				ret.add(contact);
			}
		}
		return ret;
	}

	/**
	 * 聊天未读消息数
	 */
	public static int countUnread(Context context) {
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			// resetAllTypes sets every message's type to -1, so right after it this count is 0.
			String selection = "type!='-1' and is_read=0";
			cursor = cr.query(MyProvider.MSGS_URI, null, selection, null,
					null);
			cursor.moveToFirst();
			return cursor.getCount();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * These contacts are built in memory only and are never inserted into the provider.
	 */
	public static List<UserProfile> getDefaultContacts() {
		List<UserProfile> all = new ArrayList<UserProfile>();
		all.add(buildContact("\u8521\u5f90\u5764",
				"assets://icon/caixukun.png", "10013", 1, 277,
				901987200000L, 0));
		all.add(buildContact("\u9648\u7acb\u519c",
				"assets://icon/chenlinong.png", "10001", 1, 464,
				970502400000L, 0));
		all.add(buildContact("\u6768\u8d85\u8d8a",
				"assets://icon/yangcy.png", "10002", 0, 169,
				901814400000L, 0));

		all.add(buildContact("\u5b5f\u7f8e\u5c90",
				"assets://icon/mengmq.png", "10003", 0, 250,
				908380800000L, 0));
		all.add(buildContact("\u5434\u5ba3\u4eea",
				"assets://icon/wuxy.png", "10004", 0, 355,
				791049600000L, 0));
		all.add(buildContact("\u8303\u4e1e\u4e1e",
				"assets://icon/fancc.png", "10005", 1, 226,
				961084800000L, 0));
		all.add(buildContact("\u8d75\u4e3d\u9896",
				"assets://icon/zhaoly.png", "10006", 0, 111,
				561312000000L, 0));
		all.add(buildContact("\u8fea\u4e3d\u70ed\u5df4",
				"assets://icon/dilireba.png", "10007", 0, 440,
				707500800000L, 0));
		all.add(buildContact("\u738b\u4fca\u51ef ",
				"assets://icon/wangjk.png", "10008", 1, 104,
				937843200000L, 0));
		all.add(buildContact("\u9ec4\u5b50\u97ec",
				"assets://icon/huangzt.png", "10009", 1, 226,
				736272000000L, 0));
		all.add(buildContact("\u738b\u6e90",
				"assets://icon/wangy.png", "10010", 1, 104,
				973612800000L, 0));
		all.add(buildContact("\u6613\u70ca\u5343\u73ba",
				"assets://icon/yiyqx.png", "10011", 1, 288,
				975340800000L, 0));
		all.add(buildContact("\u5f20\u827a\u5174",
				"assets://icon/zhangyx.png", "10012", 1, 277,
				686764800000L, 0));
		return all;
	}

	private static UserProfile buildContact(String name, String icon,
			String num, int sex, int cityId, long birthday,
			int dateType) {
		UserProfile contact = new UserProfile();
		contact.setName(name);
		contact.setIcon(icon);
		contact.setDisplayName(contact.getName());
		contact.setNum(num);
		contact.setSex(sex);
		contact.setCityId(cityId);
		contact.setBirthTime(birthday);
		contact.setCalendarType(dateType);
		// -2 keeps built-in contacts apart from stored rows, which use type 1 or 2.
		contact.userType = -2;
		return contact;
	}

	public static void resetAllTypes(Context context) {
		ContentResolver cr = context.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("type", "-1");
		cr.update(MyProvider.MSGS_URI, cv, null, null);
	}

}
