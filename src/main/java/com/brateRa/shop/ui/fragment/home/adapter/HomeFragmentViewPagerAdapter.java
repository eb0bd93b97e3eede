/*
 * Fills a ViewPager with one image fragment per HomeBgModel and makes it loop, because positions
 * wrap around the list. resetData swaps in a new list. getItemId and getItemPosition together make
 * the pager drop its old fragments instead of reusing them.
 */
package com.brateRa.shop.ui.fragment.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.ui.fragment.home.fragment.PlaceholderFragment;

import java.util.List;

public class HomeFragmentViewPagerAdapter extends FragmentPagerAdapter {
    List<HomeBgModel> list;
    /** Bumped by resetData, so the pages of a new list get new fragments. */
    private int resetCount;

    @Override
    public int getCount() {
        if (list ==null || list.isEmpty())return 0;
        // With two or more models the count is Integer.MAX_VALUE, so swiping never reaches an end.
        // One model gives a single, non-looping page.
        return list.size()==1?1:Integer.MAX_VALUE;
    }

    public HomeFragmentViewPagerAdapter(@NonNull FragmentManager fm, List<HomeBgModel> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list =list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Wraps the virtual position onto the list, e.g. with 3 models position 7 shows 7 % 3 = 1.
        return PlaceholderFragment.newInstance(list.get(position%list.size()));
    }

    @Override
    public long getItemId(int position) {
        // resetCount fills the high 32 bits and the position the low bits. With resetCount 1 and
        // position 5 the id is 4294967301, which no earlier list used.
        return ((long) resetCount << 32) + position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone, so each notifyDataSetChanged rebuilds all pages.
        return POSITION_NONE;
    }

    /**
     * 重新设置刷新数据
     */
    public void resetData(List<HomeBgModel> imgList) {
        if (list != null){
            // Empties the previous list object in place, so the first notify sees a count of 0.
            list.clear();
            notifyDataSetChanged();
        }
        list = imgList;
        resetCount++;
        notifyDataSetChanged();
    }
}
