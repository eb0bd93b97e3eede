// Stand-in for the MagicIndicator library: the indicator of a CommonNavigator (a View drawn over
// the titles).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onTitlesProvided(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
