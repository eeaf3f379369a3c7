/*
 * Serves a player's recent games to a virtual list as one column of cards, one row per game, and
 * paints each card. The constructor freezes a copy of the rows and indexes them by game id, so
 * row-to-id and id-to-row lookups agree for the model's lifetime. The static resultFor, outcome
 * and resultLabel classify a finished game as win, draw, loss or none for a given player and give
 * its badge text. paintCell reads each row's own result code and label, shortening text that does
 * not fit through fitText.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CellPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListModel;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Font;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetrics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import online.model.GameEndReason;
import online.model.GameResult;

/** Player Detail list of game cards with a single column. */
final class PlayerDetailCards implements VirtualListModel {
    /**
     * These result codes are shared by resultFor and resultLabel; paintCell compares row result
     * codes with the literals 0 and 1 rather than with these names.
     */
    static final int RESULT_NONE = 0;
    static final int RESULT_WIN = 1;
    static final int RESULT_DRAW = 2;
    static final int RESULT_LOSS = 3;
    static final int CARD_COUNT = 52;
    /**
     * This is the id of the single column, as returned by getColumnId and accepted by
     * getColumnIndex.
     */
    private static final long ENTRY_ID = 10;
    private static final int ROW_HEIGHT = 660;
    private final long playerId;
    private final List<RecentGameRow> games;
    private final String heading;
    private final Map<Long, Integer> rowByGameId;

    PlayerDetailCards(long playerId, List<RecentGameRow> games,
            String heading) {
        this.playerId = playerId;
        // The list is copied so that later changes to the caller's list cannot shift rows out of
        // step with rowByGameId.
        this.games = List.copyOf(games);
        this.heading = Objects.requireNonNull(heading, "heading");
        HashMap<Long, Integer> rows = new HashMap<>();
        for (int row = 0; row < this.games.size(); row++) {
            // put returns the previous row for a repeated game id, so a duplicate is rejected
            // instead of silently pointing the id at its last row.
            if (rows.put(this.games.get(row).getGameId(), row) != null) {
                throw new IllegalArgumentException("Player Detail lists one game twice");
            }
        }
        rowByGameId = Map.copyOf(rows);
    }

    /** Classifies one game from the viewed player's perspective. */
    static int resultFor(int viewedPlayer, GameResult game) {
        int firstPlayer = game.getFirstPlayerId();
        int secondPlayer = game.getSecondPlayerId();
        // Comparing the two tests rules out both a player in neither seat and one in both seats.
        // With viewed 7 and players 7 and 9, the tests give true and false, so classification goes
        // on; id 0 counts as no player.
        if (viewedPlayer == 0
                || (viewedPlayer == firstPlayer) == (viewedPlayer == secondPlayer)) {
            return RESULT_NONE;
        }
        GameEndReason reason = GameEndReason.fromCode(game.getEndReasonCode());
        // Aborted games carry no result, even when a winner id is set.
        if (reason == GameEndReason.ABORTED) {
            return RESULT_NONE;
        }
        if (reason == GameEndReason.DRAW_AGREED || reason == GameEndReason.DRAW_REPETITION
                || reason == GameEndReason.DRAW_STALEMATE
                || reason == GameEndReason.DRAW_MATERIAL || reason == GameEndReason.DRAW_MOVE_LIMIT) {
            return RESULT_DRAW;
        }
        int winner = game.getWinnerId();
        // A missing winner, or one outside the two seats, gives no result rather than a loss.
        if (winner == 0 || (winner != firstPlayer && winner != secondPlayer)) {
            return RESULT_NONE;
        }
        return winner == viewedPlayer ? RESULT_WIN : RESULT_LOSS;
    }

    /** Classifies a finished game of the player's profile from the viewed player's perspective. */
    static int outcome(int viewedPlayer, Protocol.Data.GameSummary game) {
        // Adapts a protocol summary so both entry points share one set of rules.
        return resultFor(viewedPlayer, new GameResult(game.firstPlayerId(), game.secondPlayerId(),
                game.endReasonCode(), game.winnerId()));
    }

    /** Formats result badge. */
    static String resultLabel(int result) {
        // Anything but win, loss or draw, including unknown codes, gets the same fallback badge.
        return result == RESULT_WIN
                ? "W"
                : result == RESULT_LOSS ? "L" : result == RESULT_DRAW ? "\u00bd" : "\u2014";
    }

    /** The card of the game with the given id, or null; the same as {@link #findGame(long)}. */
    RecentGameRow cardFor(long gameId) {
        return findGame(gameId);
    }

    RecentGameRow findGame(long gameId) {
        // The lookup goes through the index built in the constructor; an unknown id gives null
        // rather than an exception.
        Integer row = rowByGameId.get(gameId);
        return row == null ? null : games.get(row);
    }

    @Override
    public long getModelId() {
        return playerId;
    }

    @Override
    public long getRowCount() {
        return games.size();
    }

    @Override
    public long getRowId(long rowIndex) {
        return gameAt(rowIndex).getGameId();
    }

    @Override
    public long getRowIndex(long gameId) {
        Integer row = rowByGameId.get(gameId);
        return row == null ? -1 : row;
    }

    @Override
    public long getColumnCount() {
        return 1;
    }

    @Override
    public long getColumnId(long columnIndex) {
        checkSingleColumn(columnIndex);
        return ENTRY_ID;
    }

    @Override
    public long getColumnIndex(long columnIndex) {
        // Despite the parameter name, this takes a column id: only ENTRY_ID maps to index 0, and
        // any other id maps to -1.
        return columnIndex == ENTRY_ID ? 0 : -1;
    }

    @Override
    public int getRowHeight(long columnIndex) {
        checkSingleColumn(columnIndex);
        return ROW_HEIGHT;
    }

    @Override
    public void describeColumn(long columnIndex, TextBuffer stream) {
        checkSingleColumn(columnIndex);
        stream.clear();
        stream.append(heading);
    }

    @Override
    public void describeCell(long rowIndex, long columnIndex, TextBuffer stream) {
        checkSingleColumn(columnIndex);
        RecentGameRow game = gameAt(rowIndex);
        String opponent = game.getOpponentName();
        String watcherCount = game.getResultLabel();
        String endDate = game.getDateText();
        stream.clear();
        stream.append(opponent);
        stream.append(", ");
        stream.append(watcherCount);
        stream.append(", ");
        stream.append(endDate);
    }

    public boolean isCellEnabled(long rowIndex, long columnIndex) {
        checkSingleColumn(columnIndex);
        // This call only throws for a row index outside the list; every existing row is enabled.
        gameAt(rowIndex);
        return true;
    }

    public void paintCell(CellPainter cell) {
        RecentGameRow game = gameAt(cell.getRow());
        Rect bounds = cell.getBounds();
        Theme theme = cell.getSkinContext().getTheme();
        int spacing = ThemeMetrics.scale(theme, 4);
        int padding = ThemeMetrics.scale(theme, 8);
        int rounding = ThemeMetrics.scale(theme, 6);
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // The card plate is inset by spacing on each side; a cell too small for any inner area
        // paints nothing.
        int innerWidth = Math.max(0, width - (spacing * 2));
        int innerHeight = Math.max(0, height - (spacing * 2));
        if (innerWidth == 0 || innerHeight == 0) {
            return;
        }
        int x = bounds.getX();
        int y = bounds.getY();
        Rect plate = new Rect(x + spacing,
                y + spacing, innerWidth, innerHeight);
        Color selectedAccent = cell.getTextColor();
        Color border = (Color) theme.get(ThemeKey.CARD_BORDER);
        boolean selected = cell.isSelected();
        // A selected card gets no background fill, and its border takes the cell's text color.
        if (selected) {
            border = selectedAccent;
        } else {
            cell.fillRoundRect(plate, rounding, (Color) theme.get(ThemeKey.CARD_BACKGROUND));
        }
        cell.strokeRoundRect(plate, rounding, border, 1);

        Font baseFont = cell.getFont();
        String fontFamily = baseFont.getFamily();
        double textSize = baseFont.getSize();
        Font titleFont = new Font(fontFamily, textSize,
                FontWeight.BOLD);
        int baseLineHeight = cell.getLineHeight(baseFont);
        int baseAscent = cell.getAscent(baseFont);
        int titleLineHeight = cell.getLineHeight(titleFont);
        int titleAscent = cell.getAscent(titleFont);
        int lineGap = ThemeMetrics.scale(theme, 2);
        int contentHeight = titleLineHeight + lineGap + baseLineHeight;
        // The title line, a small gap and the date line form one block centered vertically in the
        // plate, never starting above its top.
        int textTop = plate.getY() + Math.max(0, (innerHeight - contentHeight) / 2);
        int textX = plate.getX() + padding;

        String resultLabel = game.getResultLabel();
        int labelWidth = cell.measureWidth(StyledText.of(resultLabel),
                titleFont);
        int minimumResultWidth = ThemeMetrics.scale(theme, 28);
        int maximumResultWidth = ThemeMetrics.scale(theme, 80);
        // The badge fits its label plus padding, at least the minimum, but never more than the
        // maximum or a third of the inner width. A 20 wide label, padding 8 and inner width 300
        // give max(28, 36) = 36 against a cap of min(80, 100) = 80, so 36. When a third of the
        // width is below the minimum, the cap wins.
        int resultWidth = Math.min(Math.max(minimumResultWidth, labelWidth + (padding * 2)),
                Math.min(maximumResultWidth, innerWidth / 3));
        int resultHeight = Math.min(innerHeight, baseLineHeight + padding);
        int resultX = plate.getX() + innerWidth - padding - resultWidth;
        int resultY = plate.getY() + ((innerHeight - resultHeight) / 2);
        Rect resultBounds = new Rect(resultX, resultY,
                resultWidth, resultHeight);
        Color sideText = (Color) theme.get(ThemeKey.SECONDARY_TEXT);
        int resultCode = game.getResultCode();
        // Code 1 uses the positive accent, code 0 the secondary text color, and any other code the
        // cell's text color.
        Color resultAccent = resultCode == 1
                ? (Color) theme.get(ThemeKey.POSITIVE_ACCENT)
                : selectedAccent;
        if (resultCode == 0) {
            resultAccent = sideText;
        }
        // Selected or disabled cells draw everything in the cell's text color.
        if (selected || !cell.isEnabled()) {
            sideText = selectedAccent;
            resultAccent = selectedAccent;
        }
        cell.strokeRoundRect(resultBounds, rounding, resultAccent, 1);

        int textWidth = Math.max(0, resultX - padding - textX);
        StyledText playerName = fitText(cell, game.getOpponentName(), titleFont,
                textWidth);
        StyledText date = fitText(cell, game.getDateText(), baseFont, textWidth);
        cell.drawText(playerName, textX, textTop + titleAscent,
                titleFont, selectedAccent);
        cell.drawText(date, textX, textTop + titleLineHeight + lineGap
                + baseAscent, baseFont, sideText);

        StyledText resultText = fitText(cell, resultLabel, titleFont,
                Math.max(0, resultWidth - padding));
        int resultTextWidth = cell.measureWidth(resultText, titleFont);
        cell.drawText(resultText,
                resultX + ((resultWidth - resultTextWidth) / 2), resultY + ((resultHeight - titleLineHeight) / 2)
                        + titleAscent,
                titleFont, resultCode == 0 ? sideText : selectedAccent);
    }

    private RecentGameRow gameAt(long rowIndex) {
        // Row indices beyond int range are rejected with ArithmeticException, and List.get rejects
        // the rest.
        int index = Math.toIntExact(rowIndex);
        return games.get(index);
    }

    private static StyledText fitText(CellPainter cell,
            String value, Font font, int available) {
        StyledText full = StyledText.of(value);
        if (cell.measureWidth(full, font) <= available) {
            return full;
        }
        StyledText ellipsis = StyledText.of("\u2026");
        // If even the ellipsis alone does not fit, nothing is drawn for this text.
        if (cell.measureWidth(ellipsis, font) > available) {
            return StyledText.of("");
        }
        int end = value.length();
        int lower = 0;
        int upper = value.codePointCount(0, end);
        while (lower < upper) {
            // A binary search over code points finds the longest prefix that still fits with an
            // ellipsis. Rounding the midpoint up lets lower advance when upper is lower + 1, so
            // the loop ends, and counting code points keeps surrogate pairs whole. With 10 code
            // points the first try is 5; if it fits, the next is 8, and if that fails, upper drops
            // to 7.
            int codePointCount = lower + ((upper - lower + 1) / 2);
            int candidateEnd = value.offsetByCodePoints(0, codePointCount);
            StyledText candidate = StyledText.of(value.substring(0, candidateEnd) + "\u2026");
            if (cell.measureWidth(candidate, font) <= available) { lower = codePointCount; } else { upper = codePointCount - 1; }
        }
        int fittingEnd = value.offsetByCodePoints(0, lower);
        return StyledText.of(value.substring(0, fittingEnd) + "\u2026");
    }

    private static void checkSingleColumn(long columnIndex) {
        // Every column-indexed method goes through here, so any index but 0 throws.
        if (columnIndex != 0) {
            throw new IndexOutOfBoundsException("Player Detail cards have one column");
        }
    }
}
