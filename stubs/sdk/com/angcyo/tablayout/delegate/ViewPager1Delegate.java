// Stand-in for the DslTabLayout library: links a DslTabLayout and a ViewPager both ways.
package com.angcyo.tablayout.delegate;

import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;

public class ViewPager1Delegate {

    public static final class Companion {

        public static void install(final ViewPager viewPager, final DslTabLayout tabLayout) {
            tabLayout.setOnTabSelectedListener(viewPager::setCurrentItem);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    tabLayout.setSelectedIndex(position);
                }
            });
            tabLayout.setSelectedIndex(viewPager.getCurrentItem());
        }
    }
}
