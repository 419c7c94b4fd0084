/*
 * Tests ContactDao's storage of contacts and messages against the Robolectric application. The
 * tests cover adding, listing, updating, fetching and deleting users, ordering users by days to
 * their next birthday, and counting unread messages. Rows go in through the DAO, or straight
 * through the content resolver for messages, and are read back through the DAO. list() passes the
 * shared AppSession singleton, and its profile token decides whether phone contacts are listed.
 * Any token set on it is cleared again before the test ends, so later tests don't inherit it.
 */
package com.gartaro.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.gartaro.app.AppSession;
import com.gartaro.bean.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Contacts and messages kept by MyProvider (authority com.gartaro.provider1) through ContactDao. */
@RunWith(RobolectricTestRunner.class)
public class ContactsStoreTest {

    /**
     * Robolectric's application context, passed as the Context to every DAO call and to the
     * content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * What comes back depends on the session profile's token: without one, phone contacts are left
     * out.
     */
    private List<UserProfile> list() {
        return ContactDao.loadUsers(app, AppSession.getInstance());
    }

    @Test
    public void addUpdateDeleteList() {
        // Adds a user of type 1 with no icon; the call must report success.
        assertTrue(ContactDao.addUser(app, "张三", 1001, 1, null, 631152000000L, false));
        // a phone contact (type 2) is kept but listed only for a signed-in profile
        UserProfile phone = new UserProfile();
        phone.setNum("13800000000");
        phone.setDisplayName("李四");
        assertTrue(ContactDao.addContact(app, phone));
        // With no token set, only the added user is listed, not the phone contact.
        List<UserProfile> users = list();
        assertEquals(1, users.size());
        UserProfile u = users.get(0);
        assertEquals("张三", u.getName());
        assertEquals(1001, u.getCityId());
        assertEquals(631152000000L, u.getBirthTime());
        assertEquals(1, u.userType);
        // A token on the shared profile makes the phone contact appear as well; the finally block
        // puts null back even if the assertion fails.
        AppSession.getInstance().getUserProfile().setToken("t");
        try {
            assertEquals(2, list().size());
        } finally {
            AppSession.getInstance().getUserProfile().setToken(null);
        }

        assertTrue(ContactDao.updateUserByNum(app, u.getNum(), "王五", 1002, 0, "file:///sdcard/b.png", 700000000000L, true));
        // A null number matches no row, so nothing is updated and false comes back.
        assertFalse(ContactDao.updateUserByNum(app, null, "x", 1, 0, null, 1L, false));
        UserProfile w = ContactDao.getContactById(app, u.rowId);
        assertEquals("王五", w.getName());
        assertEquals(1002, w.getCityId());
        assertEquals(700000000000L, w.getBirthTime());
        assertEquals(1, w.getCalendarType());
        assertEquals("file:///sdcard/b.png", w.getIcon());
        // Updates by row id with a plain path; the next assertion only checks that the display
        // name reads back the new name.
        assertTrue(ContactDao.updateUserById(app, u.rowId, "赵六", 1001, 1, "/sdcard/a.png", 631152000000L, false));
        assertEquals("赵六", ContactDao.getContactById(app, u.rowId).getDisplayName());
        // an icon kept unchanged already has its prefix
        assertTrue(ContactDao.updateUserById(app, u.rowId, "赵六", 1001, 1, "file:///sdcard/a.png", 631152000000L, false));
        // The stored icon equals the one passed, with no second prefix added.
        assertEquals("file:///sdcard/a.png", ContactDao.getContactById(app, u.rowId).getIcon());

        // The first delete removes the row, so the lookup returns null, and deleting the same id
        // again returns false.
        assertTrue(ContactDao.deleteById(app, u.rowId));
        assertNull(ContactDao.getContactById(app, u.rowId));
        assertFalse(ContactDao.deleteById(app, u.rowId));
        // No user remains and no token is set, so the listing is empty even though the phone
        // contact is still stored.
        assertTrue(list().isEmpty());
    }

    /**
     * Builds a 1992 time at noon whose month and day are today's plus the given offset. The offset
     * is applied before the year is forced, so an offset of 10 on any day gives the date ten days
     * ahead, moved into 1992. Only month and day then matter for days to the birthday.
     */
    private static long birthIn1992(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, daysFromToday);
        c.set(Calendar.YEAR, 1992);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c.getTimeInMillis();
    }

    @Test
    public void sortedByNextBirthday() {
        // birthday yesterday comes round last; today counts as not yet passed; equal days are both kept
        int[] offsets = {-1, 200, 0, 10, 10};
        String[] names = {"yesterday", "later", "today", "soon", "soon too"};
        for (int i = 0; i < offsets.length; i++) {
            ContactDao.addUser(app, names[i], 1001, 1, null, birthIn1992(offsets[i]), false);
        }
        List<String> order = new ArrayList<>();
        List<Integer> days = new ArrayList<>();
        // getSortedUsers fills daysToBirthday on each profile, and the assertions expect ascending
        // order of that count.
        for (UserProfile u : ContactDao.getSortedUsers(app, AppSession.getInstance())) {
            order.add(u.getName());
            days.add(u.daysToBirthday);
        }
        // Expected order: today at 0 days, the two at 10 days in either order, later at 200, then
        // yesterday, whose next birthday is about a year away.
        assertEquals("today", order.get(0));
        assertEquals("later", order.get(3));
        assertEquals("yesterday", order.get(4));
        // The two tied entries may come in either order, so only their presence is checked.
        assertTrue(order.containsAll(java.util.Arrays.asList("soon", "soon too")));
        assertEquals(Integer.valueOf(0), days.get(0));
        assertEquals(Integer.valueOf(10), days.get(1));
        assertEquals(Integer.valueOf(10), days.get(2));
    }

    /**
     * Inserts a message row straight through the resolver at MSGS_URI, setting only type, read
     * flag and title.
     */
    private void addMsg(int type, int isRead) {
        ContentValues cv = new ContentValues();
        cv.put("type", type);
        cv.put("is_read", isRead);
        cv.put("title", "t");
        app.getContentResolver().insert(MyProvider.MSGS_URI, cv);
    }

    @Test
    public void unreadCount() {
        assertEquals(0, ContactDao.countUnread(app));
        addMsg(0, 0);
        addMsg(1, 0);
        addMsg(0, 1);
        addMsg(-1, 0);
        // read messages and those of type -1 don't count
        assertEquals(2, ContactDao.countUnread(app));
        // After resetAllTypes, no message counts as unread.
        ContactDao.resetAllTypes(app);
        assertEquals(0, ContactDao.countUnread(app));
    }
}
