/*
 * Prepares process-wide helpers once per process: it hands the application context to ToastUtil,
 * registers NetworkWatch, reads the installed versionName into a static field for H5 pages, then
 * initialises MobSDK.
 */
package com.brateRa.shop;

import android.app.Application;
import android.content.pm.PackageManager;

import com.mob.MobSDK;
import com.brateRa.shop.network.NetworkWatch;
import com.brateRa.shop.utils.ToastUtil;

public class MyApplication extends Application {

    /**
     * H5 通过 getVersion 取的版本号
     */
    public static String versionName;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.initToastContext(this);
        NetworkWatch.register(this);
        try {
            // versionName stays null if this lookup fails.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 分享用 MobSDK.getContext()
        MobSDK.init(this);
    }
}
