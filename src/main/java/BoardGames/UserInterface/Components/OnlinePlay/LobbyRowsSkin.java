/*
 * Paints the visible rows of a virtual list backed by a RatingsLeaderboard. The overridden a(...)
 * walks the visible indices, derives each row's top from its index and clips its height against
 * the row area. It hands that rectangle to the control and paints only rows that keep some height.
 * A compact theme gets FrameRenderer's checkbox look; otherwise drawRowFrame paints background,
 * divider and border. drawRowText then lays out a rank badge, two right-aligned texts and two left
 * texts whose widths leave room for them.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.BaseSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlBorders;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ControlPainters;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinSupport;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualRows;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Paint;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextMetrics;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRun;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColorMath;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeBorder;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import BoardGames.UserInterface.Components.FrameRenderer;

final class LobbyRowsSkin extends BaseSkin {
    static final int ROW_HEIGHT = 56;
    /**
     * The padding constants are design values passed through ThemeMetricsSpec.a before use.
     */
    private static final int PAD_TOP = 6;
    private static final int PAD_BOTTOM = 6;
    private static final int PAD_LEFT = 10;
    private static final int PAD_RIGHT = 12;
    private static final int PAD_SMALL = 10;
    private static final int PAD_GAP = 10;
    /**
     * Mix ratios for the focus tint; the larger one applies when ColorMath.b reports true for the
     * background.
     */
    private static final float EDGE_RATIO_LARGE = 0.12f;
    private static final float EDGE_RATIO_SMALL = 0.07f;
    LobbyRowsSkin() { super(true); }

    @Override
    protected void a(final VirtualRows control, final Painter p, final int visible) {
        final RatingsLeaderboard model = (RatingsLeaderboard)control.x();
        final ThemeSheet theme = p.a().b();
        final Rect combined = control.H();
        final Rect bounds = control.b();
        final int rowHeight = control.o();
        final int focusIndex = control.f();
        final boolean listFocused = control.I();
        final int rowX = bounds.b();
        final int rowWidth = bounds.d();
        final int maxBottom = combined.c() + combined.e();
        final boolean showFocusRing = SkinSupport.a(p, control.J());
        p.b(bounds);
        for (int index = 0; index < visible; index++) {
            final long row = control.d(index);
            final long leaderboardRow = control.e(index);
            final int top = combined.c() + index * rowHeight;
            // With combined.c() 100, combined.e() 150 and rowHeight 56, index 2 starts at 212 and
            // keeps 38. Index 3 starts at 268 and keeps 0, so it is passed to control.a but not
            // painted.
            final int clippedHeight = Math.max(0, Math.min(rowHeight, maxBottom - top));
            control.a(row, leaderboardRow, new Rect(rowX, top, rowWidth, clippedHeight), control.b(index));
            if (clippedHeight == 0) {
                continue;
            }
            final Rect rowBounds = new Rect(rowX, top, rowWidth, rowHeight);
            final LeaderboardRowView source = model.a(row);
            // Selection needs control.e() true and control.v() equal to this index's leaderboard
            // row; focus needs the list focused and the index to match control.f().
            final boolean selected = control.e() && control.v() == leaderboardRow;
            final boolean focused = listFocused && index == focusIndex;
            // True for row values 1, 3, 5 and so on; negative odd values give -1 here and count as
            // false.
            final boolean rowEven = row % 2L == 1L;
            if (FrameRenderer.isCompactTheme(theme)) {
                FrameRenderer.drawCheckmarkBox(p, rowBounds, listFocused, selected, listFocused && control.a(leaderboardRow), focused);
                // The compact branch always passes selected as false, so its text keeps the accent
                // paints even on the selected row.
                drawRowText(p, theme, rowBounds, source, false, listFocused);
                if (selected && showFocusRing) {
                    FrameRenderer.drawFocusRing(p, rowBounds);
                }
            } else {
                drawRowFrame(p, theme, rowBounds, rowEven, focused, selected, listFocused);
                drawRowText(p, theme, rowBounds, source, selected, listFocused);
            }
        }
        p.j();
    }

    private static void drawRowFrame(final Painter p, final ThemeSheet theme, final Rect rowBounds, final boolean rowEven, final boolean focused, final boolean selected, final boolean listFocused) {
        // The divider key depends only on list focus, so it is the same for selected and
        // unselected rows.
        final Paint divider = theme.a(listFocused ? StyleKeys.B : StyleKeys.x);
        // Background precedence: an unfocused list paints StyleKeys.y on every row. Otherwise a
        // selected row gets StyleKeys.D, and only the rest use the alternating keys with the focus
        // tint.
        if (!listFocused) {
            p.a(rowBounds, theme.a(StyleKeys.y));
        } else if (selected) {
            p.a(rowBounds, theme.a(StyleKeys.D));
        } else {
            Paint background = theme.a(rowEven ? StyleKeys.f : StyleKeys.e);
            if (focused) {
                background = ColorMath.a(background, theme.a(StyleKeys.j), ColorMath.b(background) ? EDGE_RATIO_LARGE : EDGE_RATIO_SMALL);
            }
            ControlBorders.a(p, rowBounds, 0, background);
        }
        // The divider is a strip one unit high on the row's last line, drawn over whichever
        // background was chosen.
        p.a(new Rect(rowBounds.b(), rowBounds.c() + rowBounds.e() - 1, rowBounds.d(), 1), divider);
        if (listFocused && selected) {
            final ThemeBorder focusBorder = theme.a(StyleKeys.M);
            ControlPainters.a(p, rowBounds);
            ControlPainters.a(p, rowBounds, focusBorder);
        }
    }

    private static void drawRowText(final Painter p, final ThemeSheet theme, final Rect rowBounds, final LeaderboardRowView source, final boolean selected, final boolean listFocused) {
        final TextStyle primary = theme.a(StyleKeys.bk);
        final TextStyle secondary = theme.a(StyleKeys.bm);
        final TextStyle tertiary = theme.a(StyleKeys.bu);
        final TextMetrics metrics = p.d();
        final int topPad = ThemeMetricsSpec.a(theme, PAD_TOP);
        final int bottomPad = ThemeMetricsSpec.a(theme, PAD_BOTTOM);
        final int leftPad = rowBounds.b() + ThemeMetricsSpec.a(theme, PAD_LEFT);
        final int rightPad = rowBounds.b() + rowBounds.d() - ThemeMetricsSpec.a(theme, PAD_RIGHT);
        final Paint primaryRender = selectRowRender(theme, StyleKeys.v, selected, listFocused);
        final Paint secondaryRender = selectRowRender(theme, StyleKeys.w, selected, listFocused);
        final int rankSize = ThemeMetricsSpec.a(theme, 22);
        // The badge is centered vertically: with a row 56 high and a badge size of 22, it starts
        // 17 below the row's top.
        final int rankY = rowBounds.c() + (rowBounds.e() - rankSize) / 2;
        LeaderboardRowPainter.paintRank(p, theme, new Rect(leftPad, rankY, rankSize, rankSize), source.b());
        final int rightY = rowBounds.c() + topPad + metrics.b(secondary);
        final TextRun primaryText = TextRun.b(source.e());
        // The top right text is measured and drawn with the secondary style but the primary paint;
        // its width is what the name must leave free.
        final int primaryWidth = p.a(primaryText, secondary);
        p.a(primaryText, rightPad - primaryWidth, rightY, secondary, primaryRender);
        // This baseline is shared by the lower right text and the lower left text.
        final int tertiaryBaseline = rowBounds.c() + rowBounds.e() - bottomPad - metrics.a(tertiary) + metrics.b(tertiary);
        final TextRun tertiaryText = TextRun.b(source.f());
        final int tertiaryWidth = p.a(tertiaryText, tertiary);
        p.a(tertiaryText, rightPad - tertiaryWidth, tertiaryBaseline, tertiary, secondaryRender);
        final int contentLeft = leftPad + rankSize + ThemeMetricsSpec.a(theme, PAD_SMALL);
        final int columnGap = ThemeMetricsSpec.a(theme, PAD_GAP);
        // If ThemeMetricsSpec.a returns its input, a row at x 0 and width 400 gives leftPad 10,
        // rightPad 388 and contentLeft 42. A top text 60 wide then leaves 388 - 60 - 10 - 42 =
        // 276, and the floor of 0 keeps narrow rows from yielding a negative width.
        final int nameMaxWidth = Math.max(0, rightPad - primaryWidth - columnGap - contentLeft);
        p.a(TextRun.b(LeaderboardRowPainter.displayName(source)), contentLeft, rowBounds.c() + topPad + metrics.b(primary), primary, primaryRender, nameMaxWidth);
        // The lower left text is bounded the same way by the lower right text's width.
        final int tertiaryMaxWidth = Math.max(0, rightPad - tertiaryWidth - columnGap - contentLeft);
        p.a(TextRun.b(source.d()), contentLeft, tertiaryBaseline, tertiary, secondaryRender, tertiaryMaxWidth);
    }

    private static Paint selectRowRender(final ThemeSheet theme, final ThemeKey<Paint> accentKey, final boolean selected, final boolean listFocused) {
        // An unfocused list uses StyleKeys.x for all text, the same key as its divider, whatever
        // the selection.
        if (!listFocused) {
            return theme.a(StyleKeys.x);
        }
        return selected ? theme.a(StyleKeys.E) : theme.a(accentKey);
    }
}
