/*
 * Holds static data for the main screen's five-tab bar: parallel arrays of titles and of normal
 * and pressed icons, indexed by tab position. getTabView inflates one tab view from these arrays.
 */
package com.brateRa.shop.ui.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brateRa.shop.R;

public class DataGenerator {

    /**
     * Index order is shared with mTabRes and mTabResPressed. getTabView's position must be 0 to 4,
     * or the array access throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] mTabTitle = {
            "首页",
            "爆品推荐",
            "赚钱",
            "省钱",
            "我的"
    };

    public static final int[] mTabRes = {
            R.drawable.tabbar_index_white_unselected,
            R.drawable.tabbar_index_white_unselected,
            R.drawable.tabbar_index_white_unselected,
            R.drawable.tabbar_index_white_unselected,
            R.drawable.tabbar_index_white_unselected
    };

    /**
     * getTabView sets only the mTabRes icon, and mTabResPressed is not read anywhere in this
     * class.
     */
    public static final int[] mTabResPressed = {
            R.drawable.tabbar_index_white_selected,
            R.drawable.tabbar_index_white_selected,
            R.drawable.tabbar_index_white_selected,
            R.drawable.tabbar_index_white_selected,
            R.drawable.tabbar_index_white_selected
    };



    public static View getTabView(Context context, int position) {
        // The layout is inflated with a null root, so its root layout params are not applied until
        // the caller adds the view to a parent.
        View view = LayoutInflater.from(context).inflate(R.layout.main_tabbar_pager_title_layout, null);
        ImageView tabImg = view.findViewById(R.id.title_img);
        tabImg.setImageResource(mTabRes[position]);
        TextView tabText = view.findViewById(R.id.title_text);
        tabText.setText(mTabTitle[position]);
        return view;
    }
}
