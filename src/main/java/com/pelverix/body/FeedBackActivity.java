/*
 * Screen where the user types feedback, which is sent as an analytics event through EventReporter
 * rather than by a request of its own. onCreate binds the back arrow, the submit text and the
 * input box, then wires the two click handlers. onResume and onPause forward the lifecycle to
 * EventReporter so the page is tracked.
 */
package com.pelverix.body;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.umlibrary.stats.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity {

    private ImageView backButton;
    private TextView submitButton;
    private EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        backButton = (ImageView) findViewById(R.id.feed_back_back);
        submitButton = (TextView) findViewById(R.id.feedback_sub);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped only for this emptiness check, so input of nothing but
                // spaces shows the prompt instead. Tabs and newlines are not stripped, so they
                // still pass.
                if(!feedbackEdit.getText().toString().replace(" ", "").equals("")){
                    // Disabled before finish() so that a second tap while the activity closes
                    // cannot report the same feedback again.
                    submitButton.setEnabled(false);
                    Map<String, String> map = new HashMap<>();
                    // The unstripped text, spaces included, is sent under the key feedback with
                    // the event id feedback.
                    map.put("feedback", String.valueOf(feedbackEdit.getText()));
                    EventReporter.onEventMap(getApplicationContext(), "feedback", map);
                    Toast.makeText(FeedBackActivity.this, "感谢反馈", Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(FeedBackActivity.this, "请填写意见", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.onPause(this);
    }
}
