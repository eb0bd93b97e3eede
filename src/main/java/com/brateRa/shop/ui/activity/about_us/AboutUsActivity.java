package com.brateRa.shop.ui.activity.about_us;

import android.widget.TextView;

import com.brateRa.shop.MyApplication;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseActivity;

/**
 * 关于我们：应用名和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        initToolbar(findViewById(R.id.main_tool_bar), "关于我们");
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("版本 " + MyApplication.versionName);
    }

    @Override
    protected void initData() {
    }
}
