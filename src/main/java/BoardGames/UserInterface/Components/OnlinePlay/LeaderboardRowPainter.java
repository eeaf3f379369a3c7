package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.PaintSurface;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.DropShadow;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.SkinPalette;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import BoardGames.UserInterface.Components.FrameRenderer;

/**
 * The leaderboard's row renderer: paints rank badges and formats player names.
 *
 * <p>
 * The podium ranks are painted as gold, silver and bronze discs; a favourite
 * player's name carries a star prefix.
 */
final class LeaderboardRowPainter {
    /** Podium gold. */
    static final Color GOLD_COLOR = Color.rgb(212, 175, 55);
    /** Podium silver. */
    static final Color SILVER_COLOR = Color.rgb(170, 177, 182);
    /** Podium bronze. */
    static final Color BRONZE_COLOR = Color.rgb(181, 115, 58);
    /**
     * Letter colour on a medal disc.
     */
    static final Color PLAIN_COLOR = Color.rgb(26, 26, 26);

    /**
     * The star prefix of a favourite player's name.
     */
    static final String STAR_PREFIX = "\u2605 ";

    /**
     * Ranks are one-based, and only ranks 1 to 3 get medal colours.
     */
    static final int GOLD_RANK = 1;
    static final int SILVER_RANK = 2;
    static final int BRONZE_RANK = 3;

    /** The rank badge's nominal size. */
    static final int BADGE_SIZE = 22;

    /**
     * The drop shadow under medal discs outside compact themes.
     */
    private static final DropShadow badgeShadow = new DropShadow(0.18f, 0.16f, 0.32f);

    private LeaderboardRowPainter() {
    }

    /**
     * Is this rank a podium position.
     */
    static boolean isMedalRank(final int rank) {
        return rank >= GOLD_RANK && rank <= BRONZE_RANK;
    }

    /**
     * The medal's disc colour for a podium rank.
     */
    static Color medalColor(final int rank) {
        // Every rank other than 1 or 2 yields bronze, so callers check isMedalRank first.
        if (rank == GOLD_RANK)
            return GOLD_COLOR;
        if (rank == SILVER_RANK)
            return SILVER_COLOR;
        return BRONZE_COLOR;
    }

    /**
     * The row's displayed name: {@code ★ <name>} for a favourite player, the bare
     * name otherwise.
     *
     * @param row the row.
     * @return the name text.
     */
    static String displayName(final LeaderboardRowView row) {
        final var name = row.name();
        return row.favourite() ? STAR_PREFIX + name : name;
    }

    /**
     * {@link #paintRank(PaintSurface, StyleSheet, Rect, int)} on a painter's surface and a
     * theme sheet, as the leaderboard's row skin hands them.
     */
    static void paintRank(final Painter<?> painter, final ThemeSheet theme,
            final Rect bounds, final int rank) {
        paintRank(new PaintSurface(painter.paintContext()), StyleSheet.of(theme), bounds, rank);
    }

    /**
     * Paints a rank badge's disc and its number into {@code bounds}, centring the
     * number in the disc.
     *
     * @param canvas the surface to paint into.
     * @param theme  the active presentation.
     * @param bounds the badge's layout cell.
     * @param rank   the rank shown.
     */
    static void paintRank(final PaintSurface canvas, final StyleSheet theme,
            final Rect bounds, final int rank) {
        // An empty cell is left unpainted.
        if (bounds.isEmpty())
            return;
        // The cell's width serves as the diameter and half of it as the corner radius. A 22-wide
        // square cell gives radius 11 and a full disc, while a wider cell gives a pill shape.
        final var diameter = bounds.width();
        final var cornerRadius = diameter / 2; // round corners for disc
        // Compact themes fill every disc flat. Other themes paint medal discs with badgeShadow and
        // plain ranks in the well colour without a shadow.
        final boolean flatDisc = FrameRenderer.isCompactTheme(theme);
        final Color letterColour;
        if (flatDisc && isMedalRank(rank)) {
            final var medalColour = medalColor(rank);
            canvas.fillRoundRect(bounds, cornerRadius, medalColour);
            // Medal discs always use the dark letter colour, whatever the theme's text colour is.
            letterColour = PLAIN_COLOR;
        } else if (flatDisc) {
            canvas.fillRoundRect(bounds, cornerRadius,
                    theme.get(StyleKeys.ACCENT_RAMP).primary());
            letterColour = (Color) theme.get(StyleKeys.TEXT_COLOR);
        } else if (isMedalRank(rank)) {
            final var medalColour = medalColor(rank);
            {
                badgeShadow.paintRoundRect(canvas, bounds, cornerRadius, medalColour);
            }
            letterColour = PLAIN_COLOR;
        } else {
            canvas.fillRoundRect(bounds, cornerRadius, SkinPalette.wellColor(theme));
            letterColour = (Color) theme.get(StyleKeys.TEXT_COLOR);
        }
        final var font = theme.get(StyleKeys.LABEL_FONT);
        final var text = TextContent.literal(Integer.toString(rank));
        final var metrics = canvas.fontMetrics();
        final var textWidth = canvas.textWidth(text, font);
        // The number is centred across the width. For example, diameter 22 and text width 8 place
        // it at x + 7.
        final var letterX = bounds.x() + (diameter - textWidth) / 2;
        final var lineHeight = metrics.lineHeight(font);
        // Vertically centre the line, then offset to its baseline.
        final var baseline = bounds.y()
                + (bounds.height() - lineHeight) / 2
                + metrics.ascent(font);
        canvas.drawText(text, letterX, baseline, font, letterColour);
    }
}
