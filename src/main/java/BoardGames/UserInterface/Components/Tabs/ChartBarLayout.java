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
    /// @param yearSpan the number of slots
    /// @return the slot width
    static int barWidth(int width, long yearSpan)
    {
        // Integer division, at least 1, also for a slot count of 0 or below and for a width
        // narrower than the count. Example: width 100 and 7 slots give 14.
        return Math.toIntExact(Math.max(1L, width/Math.max(1L,
            yearSpan)));
    }
    /// Returns the bar width for a slot width, kept between the bounds.
    static int clampWidth(int first)
    {
        // Example: slot width 14 gives 14-12=2, raised to 6; slot width 80 gives 68, cut to 40.
        return Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, first-MARGIN));
    }
    /// Returns the x coordinate of the center of a slot.
    static int barX(Rect distance, int first, long slot)
    {
        // Example: x 10, slot width 14 and slot 2 give 10+28+7=45. Math.toIntExact throws for a
        // slot outside int range.
        return distance.x()+Math.toIntExact(slot)*first+first/2;
    }
    /// Returns the tick under a slot, on the bottom edge of the area.
    ///
    /// @param yearSpan the number of slots
    /// @param slot     the slot
    static Rect barRect(Rect distance,
        long yearSpan, long slot)
    {
        int first=barWidth(distance.width(), yearSpan);
        int panel=clampWidth(first);
        // The tick is centered on the slot: its left edge is the slot center minus half the bar
        // width.
        int move=barX(distance, first, slot)-panel/2;
        // The tick fills the last TICK_HEIGHT pixels of the area.
        int screenY2=distance.y()+distance.height()-TICK_HEIGHT;
        return new Rect(move, screenY2, panel, TICK_HEIGHT);
    }
    /// Returns the plot area: the bounds with a line of the chart font taken
    /// off the top and the bottom, at least 1 high.
    public Rect plotArea(Rect newValue,
        ThemeSheet theme, FontMetrics inOffset)
    {
        int resize=inOffset.lineHeight(getFont(theme));
        // Stays at least 1 even when the bounds are shorter than two lines of the chart font.
        int swipe=Math.max(1, newValue.height()-resize*2);
        int screenX=newValue.x();
        int screenY1=newValue.y()+resize;
        int axisAccept=newValue.width();
        return new Rect(screenX, screenY1,
            axisAccept, swipe);
    }
    /// Tells whether a rectangle is not empty.
    public boolean isVisible(Rect rect)
    {
        return !rect.isEmpty();
    }
    /// Returns the bar of a slot, scaled to the largest value and at least a
    /// tick high; empty when the value is not positive.
    public Rect barBounds(Rect newValue,
        ThemeSheet theme, ChartData site, long slot)
    {
        double present=site.value(slot);
        // A value of zero or below gets the empty rectangle, which isVisible reports as hidden.
        if (present<=0.0) {
            return EMPTY_RECT;
        }
        // The value is cut to int, so a value below 1 yields the minimum height.
        int screenX=(int)present;
        // The maximum is also cut to int and kept at least 1, so the division never divides by
        // zero. Example: value 30, maximum 120 and height 200 give round(200*0.25)=50.
        int screenY=Math.max(1, (int)site.maxValue());
        int resize=newValue.height();
        int slotHeight=Math.max(TICK_HEIGHT, Math.
            round(resize*((float)screenX/screenY)));
        int slotWidth=barWidth(newValue.width(), site.count());
        int visibleWidth=clampWidth(slotWidth);
        int move=barX(newValue, slotWidth, slot)-visibleWidth/2;
        // Bars grow upward from the bottom edge of the area.
        int y=newValue.y()+resize-slotHeight;
        return new Rect(move, y, visibleWidth, slotHeight);
    }
    /// Returns the whole slot of a value, over the full height.
    public Rect slotBounds(Rect newValue,
        Rect newValue2, ThemeSheet theme, ChartData site, long slot)
    {
        int slotWidth=barWidth(newValue.width(), site.count());
        // Starts at the slot's left edge rather than its center as in barX, so the slot covers its
        // bar.
        int x=newValue.x()+Math.toIntExact(slot)*slotWidth;
        int screenY=newValue.y();
        int copyHeight=newValue.height();
        return new Rect(x, screenY, slotWidth, copyHeight);
    }
}
