/*
 * Checks that phone contacts read by ContactLoader come back filtered, normalized, merged and
 * sorted, and that ContactsAdapter shows letter headers over them. PhoneRows is registered under
 * ContactsContract.AUTHORITY, and its query ignores everything except the projection. It always
 * returns the same seven rows, so the expected list depends only on how the loader processes them.
 */
package com.gartaro.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.adapter.ContactsAdapter;
import com.gartaro.bean.NameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Phone contacts read by ContactLoader and listed by ContactsAdapter. */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {

    /** The phone's contacts provider, holding a few phone rows. */
    public static class PhoneRows extends ContentProvider {
        /**
         * Name and number pairs. The numbers mix dashes, spaces, a +86 prefix and a landline, and
         * one name occurs twice.
         */
        static final String[][] ROWS = {
                {"张三", "138-0000-0000"}, {"李四", "+86 139 0000 0001"}, {"王五", "010-12345678"},
                {"阿明", "13600000000"}, {"Bob", "13700000000"}, {"阿芳", "13500000000"},
                {"张三", "13800000001"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor uses the caller's projection, and addRow needs one value per column. The
            // loader must therefore ask for exactly four columns: an id, the name, the number and
            // a final 0.
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < ROWS.length; i++) {
                // The row index serves as each row's id.
                c.addRow(new Object[]{i, ROWS[i][0], ROWS[i][1], 0});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mobileNumbersSortedByPinyinWithLetterHeaders() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers PhoneRows under the contacts authority so the loader's query reaches it.
        Robolectric.setupContentProvider(PhoneRows.class, ContactsContract.AUTHORITY);
        List<NameEntry> list = ContactLoader.loadContacts(app);

        // the landline is dropped, +86 and separators are stripped, the second 张三 merges into the first
        String[] codes = {"阿芳", "阿明", "Bob", "李四", "张三"};
        // Sort keys are upper-case pinyin, or the upper-cased name for Latin names, which places
        // BOB between the A and L keys.
        String[] keys = {"AFANG", "AMING", "BOB", "LISI", "ZHANGSAN"};
        // A header shows only on the first row of each initial letter: AMING follows AFANG under
        // A, so it has none.
        boolean[] heads = {true, false, true, true, true};
        assertEquals(codes.length, list.size());
        ContactsAdapter adapter = new ContactsAdapter(app);
        // The adapter gets the loaded list as is, so row i of the adapter matches entry i of the
        // list.
        adapter.replaceItems(list);
        FrameLayout parent = new FrameLayout(app);
        for (int i = 0; i < codes.length; i++) {
            assertEquals(keys[i], list.get(i).sortKey);
            View row = adapter.getView(i, null, parent);
            TextView header = (TextView) row.findViewById(R.id.item_contacts_header);
            assertEquals(codes[i], ((TextView) row.findViewById(R.id.item_contacts_txt)).getText().toString());
            // Rows without a header hide it with GONE; header rows show the first letter of the
            // sort key.
            assertEquals(heads[i] ? View.VISIBLE : View.GONE, header.getVisibility());
            if (heads[i]) {
                assertEquals(keys[i].substring(0, 1), header.getText().toString());
            }
        }
        // Index 3 is 李四: the +86 prefix and the spaces are gone from the number.
        assertEquals("13900000001", list.get(3).remark);
        // Index 4 is the merged 张三: it keeps the first row's number with the dashes removed.
        assertEquals("13800000000", list.get(4).remark);
    }
}
