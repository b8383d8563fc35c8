// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): the mark under the tabs that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void setTitleViews(List<View> titleViews);
}
