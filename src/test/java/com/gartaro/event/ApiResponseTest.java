/*
 * Drives response objects through setBody or setError and then process(). Every ApiResponse posted
 * on the default EventBus is collected through onEvent. Registering before and unregistering after
 * each test keeps collection within one test, so the asserted counts start from zero. The tests
 * check status codes, parsed fields, failure messages and the login-expired flag. They also check
 * that UserInfoResponse writes the parsed user into the shared AppSession, which the test restores
 * afterwards.
 */
package com.gartaro.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gartaro.app.AppSession;
import com.gartaro.bean.UserProfile;
import com.gartaro.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/** Responses parse their JSON and post themselves on EventBus; UserInfoResponse fills the session. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {
    /**
     * Read right after process() returns. This relies on EventBus 2.4 delivering onEvent on the
     * posting thread by default, which makes delivery synchronous here.
     */
    private final List<ApiResponse> posted = new ArrayList<>();

    /** EventBus 2.4 subscriber method. */
    public void onEvent(ApiResponse response) {
        posted.add(response);
    }

    @Before
    public void register() {
        // Without registration nothing is collected, and every size assertion fails.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void parsedResponseIsPosted() {
        ItemListResponse items = new ItemListResponse();
        // info holds a JSON array written as a string, so it is parsed after the outer object;
        // each item's img field lands in its image field.
        items.setBody(200, "{\"code\":1,\"info\":\"[{\\\"title\\\":\\\"白羊\\\",\\\"img\\\":\\\"a.png\\\"}]\"}").process();
        TokenStatusResponse pending = new TokenStatusResponse("k");
        // For this response type, a status of -2 maps to STATUS_PENDING.
        pending.setBody(200, "{\"status\":-2}").process();

        assertEquals(2, posted.size());
        // Posting order follows the order of the process() calls, and the posted object is the
        // same instance.
        assertSame(items, posted.get(0));
        assertEquals(ApiResponse.STATUS_OK, items.statusCode);
        assertEquals("白羊", items.items.get(0).title);
        assertEquals("a.png", items.items.get(0).image);
        assertEquals(TokenStatusResponse.STATUS_PENDING, pending.statusCode);
    }

    @Test
    public void failuresArePostedWithTheirMessage() {
        // Five kinds of failure: malformed JSON, an empty body, status 0 without msg, status -10
        // with a msg, and an HTTP 500 given through setError.
        ApiResponse badJson = new StatusResponse().setBody(200, "{status:");
        ApiResponse empty = new StatusResponse().setBody(200, "");
        ApiResponse noMsg = new TokenResponse().setBody(200, "{\"status\":0}");
        ApiResponse expired = new StatusResponse().setBody(200, "{\"status\":-10,\"msg\":\"ok\"}");
        ApiResponse server = new StatusResponse().setError(500);
        for (ApiResponse r : new ApiResponse[]{badJson, empty, noMsg, expired, server}) {
            r.process();
            // Each one ends as STATUS_FAILED and is still posted, which the count of five
            // confirms.
            assertEquals(ApiResponse.STATUS_FAILED, r.statusCode);
        }
        assertEquals(5, posted.size());
        assertEquals("数据解析错误", badJson.getMessage());
        assertEquals("获取数据失败", empty.getMessage());
        assertEquals("数据解析错误", noMsg.getMessage());
        assertEquals("", expired.getMessage()); // parseBody never ran
        assertTrue(expired.loginExpired);
        assertFalse(badJson.loginExpired);
        assertEquals("服务器异常", server.getMessage());
    }

    @Test
    public void userInfoIsStoredInTheSession() {
        AppSession session = AppSession.getInstance();
        UserProfile original = session.getUserProfile();
        // Swaps in the profile held by PrefStore; finally puts the original back so other tests
        // keep their session.
        session.setUserProfile(PrefStore.getUser(RuntimeEnvironment.getApplication()));
        try {
            UserInfoResponse info = new UserInfoResponse(session, "tok");
            // The token comes from the constructor, not the JSON. birthday is given in seconds and
            // read back times 1000, as 1500000000000 ms. cityid "x" can't be parsed, so the city
            // falls back to 1001. yyl "1" gives calendar type 1.
            info.setBody(200, "{\"status\":1,\"userinfo\":{\"mobile\":\"138\",\"name\":\"张三\",\"birthday\":\"1500000000\","
                    + "\"img\":\"i.png\",\"sex\":\"1\",\"cityid\":\"x\",\"yyl\":\"1\"}}").process();
            assertSame(info, posted.get(0));
            assertEquals(ApiResponse.STATUS_OK, info.statusCode);
            UserProfile p = session.getUserProfile();
            assertEquals("张三", p.getName());
            assertEquals("138", p.getNum());
            assertEquals("tok", p.getToken());
            assertEquals(1500000000000L, p.getBirthTime());
            assertEquals(1001, p.getCityId()); // unreadable city id
            assertEquals(1, p.getSex());
            assertEquals(1, p.getCalendarType());
            // With these fields filled, the session reports the profile as complete.
            assertTrue(session.isProfileComplete());
        } finally {
            session.setUserProfile(original);
        }
    }
}
