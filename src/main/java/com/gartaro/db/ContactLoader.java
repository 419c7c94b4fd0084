/*
 * Reads every phone row from the system contacts and keeps those whose number, once +86, hyphens
 * and spaces are removed, has 11 digits and starts with 1. Each kept row becomes a NameEntry with
 * the display name, an upper-case pinyin sort key, the raw number and the cleaned number. A
 * TreeSet lets NameEntry's own ordering set the order and merge equal entries. A last pass flags
 * the first entry of each leading-letter group as selected.
 */
package com.gartaro.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.gartaro.bean.NameEntry;
import com.gartaro.util.Logger;
import com.gartaro.util.PinyinConverter;
import com.gartaro.util.PinyinOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ContactLoader {

    public static List<NameEntry> loadContacts(Context context) {
        List<NameEntry> result = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};

        // A null cursor skips all work, and an empty list is returned.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                null, null, null);
        if (cursor != null) {
            Set<NameEntry> realList = new TreeSet<>();
            PinyinConverter converter = new PinyinConverter(context);
            try {
                while (cursor.moveToNext()) {
                    String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    NameEntry nameEntry = new NameEntry();
                    nameEntry.code = displayName;
                    nameEntry.sortKey = converter.convert(displayName, "", PinyinOptions.DEFAULT_FORMAT).toUpperCase();

                    nameEntry.value = num;
                    // For example, +86 139-1234-5678 becomes 13912345678, which passes the check
                    // below.
                    String plainNum = num.replace("+86", "").replaceAll("-", "").replaceAll(" ", "");

                    if (plainNum.startsWith("1") && plainNum.length() == 11) {
                        nameEntry.remark = plainNum;
                        realList.add(nameEntry);
                    }
                    Logger.log("num = " + num + ", realNum=" + nameEntry.remark + ", s=" + plainNum);
                }
            } finally {
                // Closed in finally, so a failure while reading rows still releases the cursor.
                cursor.close();
            }
            // The set is sorted now; sort keys AN, AO, BAI flag the first and third entries, since
            // only a change of first letter starts a group.
            String preKey = null;
            for (NameEntry nameEntry : realList) {
                if (!TextUtils.isEmpty(nameEntry.sortKey)) {
                    String key = nameEntry.sortKey.substring(0, 1);
                    if (!key.equals(preKey)) {
                        nameEntry.selected = true;
                        preKey = key;
                    }
                } else {
                    // An empty key resets the previous letter, so the next non-empty key always
                    // starts a new group.
                    preKey = "";
                    nameEntry.sortKey = "";
                }

            }
            result.addAll(realList);
        }
        return result;
    }
}
