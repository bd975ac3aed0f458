// Stand-in for MagicIndicator's IPagerTitleView (JitPack only, not served): a tab title, a View. The
// navigator marks it selected or not, and while the pager scrolls from page i to i + 1 it tells title i
// how far it has left (0..1) and title i + 1 how far it has entered (0..1); every other title has left
// fully (1). leftToRight: the scroll moves towards higher page indexes.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
