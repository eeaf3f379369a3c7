/*
 * Pure static helpers that turn raw card state into display values: status kind, clamped width,
 * length-capped text, bounded range, summary label, player order and text rows. Labels placed in
 * rows or the summary pass through truncateText, and orderPlayers decides which name playerRow
 * treats as first.
 */
package BoardGames.UserInterface.Components;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Display decisions for the card's status, players and text rows. */
final class CardTextBuilder {

    /** Card width as a percentage of the given width. */
    static final int WIDTH_SCALE = 155;

    /** Narrowest card width. */
    static final int MIN_WIDTH = 29;

    /** Longest label kept, in chars. */
    static final int MAX_TEXT_LENGTH = 1024;

    private CardTextBuilder() {
    }

    /**
     * Rendering wins; SYSTEM_INFORMATION is chosen only while booting with a blank status and no
     * asynchronous work, else STATUS_TEXT.
     */
    static StatusKind statusFor(boolean booting, boolean rendering,
            String statusText, boolean asynchronous) {
        // Checked first, so a null status throws even while rendering.
        String status = Objects.requireNonNull(statusText, "statusText");
        if (rendering) {
            return StatusKind.PROGRESS;
        }
        boolean hasStatus = asynchronous || !status.isBlank();
        if (booting && !hasStatus) {
            return StatusKind.SYSTEM_INFORMATION;
        }
        return StatusKind.STATUS_TEXT;
    }

    /**
     * Floors negatives at zero, scales by 155 percent, then clamps into [29, 512]: 200 gives 310,
     * 10 gives 15 then 29, 400 gives 620 then 512.
     */
    static int clampWidth(int windowWidth) {
        int preferred = Math.max(0, windowWidth) * WIDTH_SCALE / 100;
        return Math.min(512,
                Math.max(MIN_WIDTH, preferred));
    }

    static String truncateText(String text) {
        String value = Objects.requireNonNull(text, "value");
        if (value.length() <= MAX_TEXT_LENGTH) {
            return value;
        }
        // A trailing high surrogate is dropped too, so a cut result has 1023 or 1024 chars.
        int end = MAX_TEXT_LENGTH;
        // Do not cut a surrogate pair in half.
        if (Character.isHighSurrogate(value.charAt(end - 1))) {
            end--;
        }
        return value.substring(0, end);
    }

    /**
     * High is at least 1 and current lies in [0, high]: raw -3 with rawHigh 0 gives 0 of 1.
     */
    static BoundedRange makeRange(int raw, int rawHigh, String key,
            boolean descriptive) {
        int high = Math.max(1, rawHigh);
        int current = Math.min(Math.max(0, raw), high);
        return new BoundedRange(current, high, key, descriptive);
    }

    /**
     * Disabled collapses the toolbar; otherwise it stays visible, labelled with the primary label,
     * else the secondary, plus a space and the lower-cased status, or empty without a status or a
     * label.
     */
    static LabelResult buildSummary(SummaryInput input) {
        SummaryInput summary = Objects.requireNonNull(input, "input");
        if (!summary.isEnabled()) {
            return new LabelResult("", ToolbarVisibility.COLLAPSED);
        }
        if (!summary.hasStatus()) {
            return new LabelResult("", ToolbarVisibility.VISIBLE);
        }

        String normalised = summary.status().toLowerCase();
        if (summary.hasPrimary()) {
            return new LabelResult(truncateText(summary.primaryLabel() + " "
                    + normalised), ToolbarVisibility.VISIBLE);
        }
        if (summary.hasSecondary()) {
            return new LabelResult(truncateText(summary.secondaryLabel() + " "
                    + normalised), ToolbarVisibility.VISIBLE);
        }
        return new LabelResult("", ToolbarVisibility.VISIBLE);
    }

    /**
     * Mirroring puts the black name and its active flag first; playerRow highlights the first slot
     * from offset zero.
     */
    static PlayerPair orderPlayers(boolean mirrored, String white,
            String black, boolean whiteActive, boolean blackActive) {
        String whiteLabel = Objects.requireNonNull(white, "whitePlayer");
        String blackLabel = Objects.requireNonNull(black, "blackPlayer");
        if (mirrored) {
            return new PlayerPair(blackLabel, blackActive,
                    whiteLabel, whiteActive);
        }
        return new PlayerPair(whiteLabel, whiteActive,
                blackLabel, blackActive);
    }

    /**
     * Fixed row order: identifier (skipped when null, empty or on the first move), players when
     * given, variant unless null or main, then always the current / total row; the list is
     * unmodifiable.
     */
    static List<TextRow> buildRows(RowInput input) {
        RowInput row = Objects.requireNonNull(input, "input");
        ArrayList<TextRow> rows = new ArrayList<>(4);

        String identifier = row.identifier();
        boolean firstMove = row.isFirstMove();
        boolean hasIdentifier = identifier != null && !identifier.isEmpty();
        if (hasIdentifier && !firstMove) {
            rows.add(textRow(identifier, Tone.GAME_IDENTIFIER));
        }

        PlayerPair players = row.players();
        if (players != null) {
            rows.add(playerRow(players, row));
        }

        String variant = row.variant();
        boolean nonMainVariant = variant != null
                && !variant.equals("main");
        if (nonMainVariant) {
            rows.add(textRow(variant, Tone.VARIANT));
        }

        rows.add(textRow(row.current() + " / " + row.total(), Tone.NEUTRAL));
        return List.copyOf(rows);
    }

    private static TextRow textRow(String text, Tone tone) {
        String stable = truncateText(text);
        return new TextRow(stable, tone, 0, 0);
    }

    private static TextRow playerRow(PlayerPair players, RowInput input) {
        String white = players.firstName();
        String black = players.secondName();
        String timerText = input.timerText();
        // A missing timer becomes empty, leaving two spaces between the names.
        if (timerText == null) {
            timerText = "";
        }
        String joined = truncateText(white + " " + timerText + " " + black);
        int joinedLength = joined.length();

        // With both active only the first is highlighted; the span is its length, clipped to the
        // truncated text.
        if (players.isFirstActive()) {
            int end = Math.min(white.length(), joinedLength);
            return new TextRow(joined, Tone.NEUTRAL, 0, end);
        }
        if (!players.isSecondActive()) {
            return new TextRow(joined, Tone.NEUTRAL, 0, 0);
        }

        // Offset of the second name: "Ann", "5:00", "Bob" joins to "Ann 5:00 Bob", start 3+1+4+1 =
        // 9, span min(3, 12-9) = 3.
        int start = white.length() + 1 + timerText.length() + 1;
        // Truncation may have cut the second name off entirely; then nothing is highlighted.
        if (start >= joinedLength) {
            return new TextRow(joined, Tone.NEUTRAL, 0, 0);
        }
        int end = Math.min(black.length(), joinedLength - start);
        return new TextRow(joined, Tone.NEUTRAL, start, end);
    }
}
