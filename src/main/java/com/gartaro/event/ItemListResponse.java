/*
 * Turns a list response into ImageItem objects, one for each element of the array under "info",
 * each taking its title and img fields.
 */
package com.gartaro.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gartaro.view.ImageItem;

public class ItemListResponse extends ApiResponse {
    public List<ImageItem> items = new ArrayList<ImageItem>();

    @Override
    public void parseBody(JSONObject node) throws JSONException {
        int status = node.getInt("code");
        // code 1 replaces the whole list. Any other code keeps the earlier items and takes the
        // server's msg as the failure text.
        if (status == 1) {
            items.clear();
            // info is read as text and then parsed again into an array.
            JSONArray array = new JSONArray(node.getString("info"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject n = array.getJSONObject(i);
                ImageItem item = new ImageItem();
                item.title = n.getString("title");
                item.image = n.getString("img");
                items.add(item);
            }
            statusCode = STATUS_OK;
        } else {
            message = node.getString("msg");
            statusCode = STATUS_FAILED;
        }
    }
}
