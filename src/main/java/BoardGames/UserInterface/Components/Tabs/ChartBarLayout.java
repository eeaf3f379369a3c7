package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartData;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ChartLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

/// Places the bars of a column chart: each value gets an equal slot across
/// the width, and its bar is centered in the slot.
final class ChartBarLayout extends ChartLayout
{
    /// The only instance.
    final static ChartBarLayout INSTANCE = new ChartBarLayout();

    /// The smallest bar width.
    final static int MIN_WIDTH=6;

    /// The largest bar width.
    final static int MAX_WIDTH=40;

    /// The space taken off a slot's width to get its bar's width.
    final static int MARGIN=12;

    /// The height of a tick.
    final static int TICK_HEIGHT=3;

    /// The empty rectangle returned for a bar without a positive value.
    private static final Rect EMPTY_RECT= new
        Rect(0, 0, 0, 0);

    private ChartBarLayout() {}
    /// Returns the font of the chart.
    ///
    /// @param theme the theme
    static Font getFont(ThemeSheet theme)
    {
        return (Font) theme.get(StyleKeys.CHART_FONT);
    }
    /// Returns the width of one slot, at least 1.
    ///
    /// @param width    the available width
    /// @param slotCount the number of slots
    /// @return the slot width
    static int barWidth(int width, long slotCount)
    {
        // Integer division, at least 1, also for a slot count of 0 or below and for a width
        // narrower than the count. Example: width 100 and 7 slots give 14.
        return Math.toIntExact(Math.max(1L, width/Math.max(1L,
            slotCount)));
    }
    /// Returns the bar width for a slot width, kept between the bounds.
    static int clampWidth(int slotWidth)
    {
        // Example: slot width 14 gives 14-12=2, raised to 6; slot width 80 gives 68, cut to 40.
        return Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, slotWidth-MARGIN));
    }
    /// Returns the x coordinate of the center of a slot.
    static int barX(Rect area, int slotWidth, long slot)
    {
        // Example: x 10, slot width 14 and slot 2 give 10+28+7=45. Math.toIntExact throws for a
        // slot outside int range.
        return area.x()+Math.toIntExact(slot)*slotWidth+slotWidth/2;
    }
    /// Returns the tick under a slot, on the bottom edge of the area.
    ///
    /// @param slotCount the number of slots
    /// @param slot     the slot
    static Rect barRect(Rect area,
        long slotCount, long slot)
    {
        int slotWidth=barWidth(area.width(), slotCount);
        int tickWidth=clampWidth(slotWidth);
        // The tick is centered on the slot: its left edge is the slot center minus half the bar
        // width.
        int left=barX(area, slotWidth, slot)-tickWidth/2;
        // The tick fills the last TICK_HEIGHT pixels of the area.
        int top=area.y()+area.height()-TICK_HEIGHT;
        return new Rect(left, top, tickWidth, TICK_HEIGHT);
    }
    /// Returns the plot area: the bounds with a line of the chart font taken
    /// off the top and the bottom, at least 1 high.
    public Rect plotArea(Rect bounds,
        ThemeSheet theme, FontMetrics metrics)
    {
        int lineHeight=metrics.lineHeight(getFont(theme));
        // Stays at least 1 even when the bounds are shorter than two lines of the chart font.
        int height=Math.max(1, bounds.height()-lineHeight*2);
        int x=bounds.x();
        int y=bounds.y()+lineHeight;
        int width=bounds.width();
        return new Rect(x, y,
            width, height);
    }
    /// Tells whether a rectangle is not empty.
    public boolean isVisible(Rect rect)
    {
        return !rect.isEmpty();
    }
    /// Returns the bar of a slot, scaled to the largest value and at least a
    /// tick high; empty when the value is not positive.
    public Rect barBounds(Rect area,
        ThemeSheet theme, ChartData data, long slot)
    {
        double value=data.value(slot);
        // A value of zero or below gets the empty rectangle, which isVisible reports as hidden.
        if (value<=0.0) {
            return EMPTY_RECT;
        }
        // The value is cut to int, so a value below 1 yields the minimum height.
        int cutValue=(int)value;
        // The maximum is also cut to int and kept at least 1, so the division never divides by
        // zero. Example: value 30, maximum 120 and height 200 give round(200*0.25)=50.
        int maxValue=Math.max(1, (int)data.maxValue());
        int areaHeight=area.height();
        int barHeight=Math.max(TICK_HEIGHT, Math.
            round(areaHeight*((float)cutValue/maxValue)));
        int slotWidth=barWidth(area.width(), data.count());
        int visibleWidth=clampWidth(slotWidth);
        int left=barX(area, slotWidth, slot)-visibleWidth/2;
        // Bars grow upward from the bottom edge of the area.
        int y=area.y()+areaHeight-barHeight;
        return new Rect(left, y, visibleWidth, barHeight);
    }
    /// Returns the whole slot of a value, over the full height.
    public Rect slotBounds(Rect area,
        Rect newValue2, ThemeSheet theme, ChartData data, long slot)
    {
        int slotWidth=barWidth(area.width(), data.count());
        // Starts at the slot's left edge rather than its center as in barX, so the slot covers its
        // bar.
        int x=area.x()+Math.toIntExact(slot)*slotWidth;
        int y=area.y();
        int height=area.height();
        return new Rect(x, y, slotWidth, height);
    }
}
