/*
 * Membership purchase screen with gold, diamond and forever buttons. onResume calls
 * refreshVipState, which marks a tier as owned when its ConfigPrefs flag is set and VipExpiry says
 * its stored time is not before today. onClick routes each button by view id and starts
 * PaymentSdk.pay for the gold tier or forever tier when they are not yet held. The payment
 * callback only shows a toast when a payment is not completed; it writes no membership flag.
 */
package com.pelverix.body;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.payment.PaymentSdk;

public class MoveVIPActivity extends AppCompatActivity implements View.OnClickListener {
    private Button goldButton;
    private Button diamondButton;
    private Button foreverButton;
    private ImageView backButton;

    /**
     * Purchase type tags that onClick passes into startPayment.
     */
    private final String foreverType = "forever";
    private final String diamondType = "diamond";
    private final String goldType = "gold";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_vip);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshVipState();
    }

    /**
     * Runs on every resume. It only ever applies the owned text and pressed background and never
     * puts back the unowned look, so a tier that lapses while the screen stays open keeps showing
     * as owned.
     */
    private void refreshVipState(){
        if(ConfigPrefs.isForeverVip(this) && !VipExpiry.isDateBeforeToday(this,ConfigPrefs.getLongMillisVip(this))){
            foreverButton.setText(R.string.ido_vip_forever_true);
            foreverButton.setBackgroundResource(R.drawable.vip_press);
        }

        // The gold tier reads its time from getLongMillisDa, while the forever tier reads
        // getLongMillisVip.
        if(ConfigPrefs.isGoldVip(this) && !VipExpiry.isDateBeforeToday(this,ConfigPrefs.getLongMillisDa(this))){
            goldButton.setText(R.string.ido_vip_forever_true);
            goldButton.setBackgroundResource(R.drawable.vip_press);
        }
    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }




    private void initViews() {
        goldButton = (Button) findViewById(R.id.gold_vip_btn);
        diamondButton = (Button) findViewById(R.id.diamond_vip_btn);
        foreverButton = (Button) findViewById(R.id.forever_vip_btn);
        backButton = (ImageView) findViewById(R.id.vip_back);

        goldButton.setOnClickListener(this);
        diamondButton.setOnClickListener(this);
        foreverButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.gold_vip_btn) {// 黄金
            // A gold payment starts only when the gold flag is off and its stored time is before
            // today. Any other combination does nothing and shows no message.
            if(!ConfigPrefs.isGoldVip(this) && VipExpiry.isDateBeforeToday(this,ConfigPrefs.getLongMillisDa(this))){
                startPayment("YOUR_APP_ID", 0.01d, "打赏", "打赏开发者", goldType);
            }
        } else if (id == R.id.forever_vip_btn) {// 永久
            if(!ConfigPrefs.isForeverVip(MoveVIPActivity.this)){
                // The forever tier checks only its flag, not a stored time, and shows a toast when
                // it is already held.
                startPayment("YOUR_APP_ID", 0.01d, getResources().getString(R.string.app_name), getResources().getString(R.string.app_name) + "去广告", foreverType);
            } else {
                Toast.makeText(MoveVIPActivity.this,"您已经开通了会员",Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.vip_back) {
            finish();
        }
    }

    /**
     * A true result shows nothing here; a false result shows a short toast saying the payment was
     * not completed.
     */
    private void startPayment(String appId, double price, String title, String subject,  final String buyType) {
        PaymentSdk.pay(this, appId, price, title, subject, new PaymentSdk.PayCallback() {
            @Override
            public void onResult(boolean paid) {
                if (!paid) {
                    Toast.makeText(MoveVIPActivity.this, "支付未完成", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



}
