/*
 * Copies the user's details from a successful response into the session's UserProfile and stores
 * it back. It also attaches the token given at construction and sets the user type to 3. Every
 * field under "userinfo" is required: a missing one throws, and process then reports a parse
 * error. Numeric fields that fail to parse fall back to defaults instead of failing.
 */
package com.gartaro.event;

import com.gartaro.app.AppSession;
import com.gartaro.bean.UserProfile;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends ApiResponse {
    private String token;
    private AppSession session;

    public UserInfoResponse(AppSession session, String token) {
        this.token = token;
        this.session = session;
    }

    @Override
    public void parseBody(JSONObject doc) throws JSONException {
        int status = doc.getInt("status");
        if (status == 1) {
            JSONObject docUserinfo = doc.getJSONObject("userinfo");
            String num = docUserinfo.getString("mobile");
            String name = docUserinfo.getString("name");
            String birthday = docUserinfo.getString("birthday");
            String img = docUserinfo.getString("img");
            String sex = docUserinfo.getString("sex");
            String cityId = docUserinfo.getString("cityid");
            String calendarType = docUserinfo.getString("yyl");

            // A cityid that is not an integer keeps the default of 1001.
            int cid = 1001;
            try {
                cid = Integer.parseInt(cityId);
            } catch (Exception e) {
            }

            long birthTime = 0;
            try {
                // birthday is in seconds and is multiplied by 1000 to get milliseconds, so "86400"
                // gives 86400000. Text that does not parse leaves 0.
                birthTime = Long.parseLong(birthday) * 1000;
            } catch (Exception e) {
            }

            int type = 0;
            try {
                // A yyl value that fails to parse leaves the calendar type at 0.
                type = Integer.parseInt(calendarType);
            } catch (Exception e) {
            }

            UserProfile profile = session.getUserProfile();
            profile.setName(name);
            profile.setDisplayName(name);
            profile.setNum(num);

            profile.setToken(token);
            profile.setBirthTime(birthTime);
            profile.setCalendarType(type);
            profile.setCityId(cid);
            profile.setIcon(img);

            // Only "1" maps to sex 1; any other sex value gives 0.
            boolean isMale = "1".equals(sex);
            profile.setSex(isMale ? 1 : 0);
            profile.userType = 3;
            session.setUserProfile(profile);

            statusCode = STATUS_OK;
        } else {
            statusCode = STATUS_FAILED;
            // msg is optional on failure, unlike the success fields, so when it is absent
            // getMessage returns an empty string.
            if (doc.has("msg"))
                message = doc.getString("msg");
        }
    }
}
