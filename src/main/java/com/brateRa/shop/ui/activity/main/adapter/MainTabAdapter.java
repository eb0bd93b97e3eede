/*
 * Supplies a caller-given list of fragments as the pages of a FragmentStatePagerAdapter; page
 * count and content come straight from that list, and the behavior flag passes through to the base
 * class.
 */
package com.brateRa.shop.ui.activity.main.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MainTabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public MainTabAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an exception.
        return fragments == null ? 0 : fragments.size();
    }
}
