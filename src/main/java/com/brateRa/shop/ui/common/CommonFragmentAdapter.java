/*
 * Pages a fixed list of fragments that are already built. getItem returns the entry at the
 * position, and getCount returns the list size, with null counting as zero. The state pager base
 * class saves and restores fragments as pages are removed and added again. The list is stored by
 * reference.
 */
package com.brateRa.shop.ui.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> list;

    public CommonFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<Fragment> list) {
        super(fm, behavior);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }



    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
