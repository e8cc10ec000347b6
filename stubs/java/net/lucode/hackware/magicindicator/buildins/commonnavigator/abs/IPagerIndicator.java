// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), not served by any registry: the mark under the selected title, moved by the pager's page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The positions of all titles, in title order, after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
