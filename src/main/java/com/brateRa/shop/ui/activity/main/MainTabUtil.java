/*
 * Maps a tab code from the tab configuration to the fragment that fills that tab, building a new
 * instance on each call.
 */
package com.brateRa.shop.ui.activity.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brateRa.shop.ui.fragment.home.HomeFragment;
import com.brateRa.shop.ui.fragment.hot.HotFragmentNew2;
import com.brateRa.shop.ui.fragment.mine.MineFragment;
import com.brateRa.shop.ui.fragment.save.SaveMoneyFragment;
import com.brateRa.shop.ui.fragment.webview_fragment.WebViewFragment;

public class MainTabUtil {
    public final static String CODE_HOME = "SEARCH_HOME";
    public final static String CODE_HOT = "RECOMMEND_HOME";
    public final static String CODE_MAKE = "MAKE_MONEY_HOME";
    public final static String CODE_SAVE = "SAVE_MONEY_HOME";
    public final static String CODE_MINE = "MINE_HOME";
    public final static String CODE_BRAND = "BRAND_ACTIVITY_HOME";

    public static Fragment getFragmentByCode(String code) {
        if (CODE_HOME.equals(code)) {
            return new HomeFragment();
        }
        if (CODE_HOT.equals(code)) {
            return new HotFragmentNew2();
        }
        if (CODE_MAKE.equals(code)) {
            // MAKE_MONEY_HOME gets a plain empty fragment with no content of its own.
            return new Fragment();
        }
        if (CODE_SAVE.equals(code)) {
            return new SaveMoneyFragment();
        }
        if (CODE_MINE.equals(code)) {
            return new MineFragment();
        }
        // Any other code, including BRAND_ACTIVITY_HOME and null, falls through to a web view
        // fragment whose arguments carry isFromHome set to true.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFromHome", true);
        fragment.setArguments(args);
        return fragment;
    }
}
