// Stand-in for the Hyphenate (Easemob) customer-service chat screen: with no chat server it only
// shows its title and the service IM number (views built in code).
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChatActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SERVICE_IM_NUMBER = "service_im_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView numberView = new TextView(this);
        numberView.setText("客服号: " + getIntent().getStringExtra(EXTRA_SERVICE_IM_NUMBER));
        numberView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(titleView);
        root.addView(numberView);
        setContentView(root);
    }
}
