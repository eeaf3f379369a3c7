package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGamesCore.Settings.BoardGameLocalization;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;

import online.protocol.GameInfo;
import online.protocol.GameRecord2;
import online.protocol.TableStatus;
import online.protocol.TableType;
import online.protocol.TimeControl;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The rules behind the Tables page: which tables are listed, in what order,
 * how the clock on a table card reads and how urgent it looks, and how page
 * ranges are described.
 *
 * <p>Nothing in it paints or talks to the network. It turns records that were
 * already received into the rows, cards, and figures the panel shows.
 */
public final class TableListings {
    /** Upper bound on the rows the list holds. */
    static final int MAX_LISTED_TABLES = 4096;

    /** Upper bound on the viewer's own seeks. */
    static final int MAX_SEEK_LISTINGS = 64;

    /** Separator used between details that share a line. */
    private static final String WIDE_SEPARATOR = "  \u00b7  ";
    /**
     * Narrower separator for details inside one part of a line, such as rated, assist and watcher
     * count.
     */
    private static final String SEPARATOR = " \u00b7 ";

    /** Real-time clocks: under this much left the reading is critical. */
    private static final long REAL_TIME_CRITICAL_MILLIS = 30_000L;
    /** Postal games: under this, the reading is urgent. */
    private static final long POSTAL_URGENT_MILLIS = 24L * 3_600_000L;
    /** Postal games: under this, the reading is critical. */
    private static final long POSTAL_CRITICAL_MILLIS = 4L * 3_600_000L;

    /**
     * Shown for a negative duration, which stands for a side with no clock reading.
     */
    private static final String NO_TIME_PLACEHOLDER = "--:--";

    /**
     * The zone is read once, when the class loads, so a later change to the system zone does not
     * show in formatted times.
     */
    private static final DateTimeFormatter DATE_TIME_FORMAT = createDateTimeFormatter();

    /**
     * Holds only static helpers and is never instantiated.
     */
    private TableListings() {
    }

    /**
     * Whether the viewer's filter wants a table in the list at all, before
     * any ordering is applied.
     *
     * <p>When tournaments are shown, a tournament or named table is listed
     * regardless of the other type and status toggles.
     */
    static boolean matchesFilter(GameRecord2 table, RowOptions filter) {
        // Keeps nulls out of the kept list, so the row builders can read every record without a
        // null check.
        if (table == null) {
            return false;
        }

        TableType type = table.tableType();
        String name = table.tableName();
        boolean named = name != null && !name.isBlank();
        // A blank name does not count, so whitespace-only names fall back to the type label.
        boolean tournamentTable = type == TableType.TOURNAMENT || named;

        // With tournaments shown, such tables skip every later toggle. With them hidden, only
        // TOURNAMENT-typed tables drop out; a named table of another type still goes through the
        // type and status toggles.
        if (filter.showTournaments()) {
            if (tournamentTable) {
                return true;
            }
        } else if (type == TableType.TOURNAMENT) {
            return false;
        }

        if (type == TableType.REAL_TIME && !filter.showRealTime()) {
            return false;
        }
        if (type == TableType.POSTAL && !filter.showPostal()) {
            return false;
        }
        if (type == TableType.ANALYSIS && !filter.showAnalysis()) {
            return false;
        }

        // A null or unknown status passes all three status checks, and an unknown type passes the
        // type checks.
        TableStatus status = table.status();
        if (status == TableStatus.WAITING && !filter.showWaiting()) {
            return false;
        }
        if (status == TableStatus.LIVE && !filter.showLive()) {
            return false;
        }
        return status != TableStatus.CONCLUDED || filter.showConcluded();
    }

    /**
     * Orders two listed tables: waiting tables first, then tables that
     * involve a friend, then everything else; within a group live tables come
     * first, then the highest table id. Returns a negative number when
     * {@code a} should be listed before {@code b}.
     */
    static int compareTables(GameRecord2 a, GameRecord2 b, IntOpenHashSet friendUserIds) {
        boolean aWaiting = a != null && a.status() == TableStatus.WAITING;
        boolean bWaiting = b != null && b.status() == TableStatus.WAITING;
        boolean aFriend = a != null && containsAnyId(a.xPlayerId(), a.oPlayerId(), friendUserIds);
        boolean bFriend = b != null && containsAnyId(b.xPlayerId(), b.oPlayerId(), friendUserIds);

        // Group 0 is waiting, 1 is friend, 2 is the rest. Waiting wins even when a friend is
        // seated, so a waiting friend's table is not ranked above other waiting tables.
        int aGroup = aWaiting ? 0 : aFriend ? 1 : 2;
        int bGroup = bWaiting ? 0 : bFriend ? 1 : 2;
        if (aGroup != bGroup) {
            return Integer.compare(aGroup, bGroup);
        }

        boolean aLive = a != null && a.status() == TableStatus.LIVE;
        boolean bLive = b != null && b.status() == TableStatus.LIVE;
        if (aLive != bLive) {
            return aLive ? -1 : 1;
        }

        // A null record sorts as id -1, after every real id. Arguments are swapped so higher ids
        // come first, for example 42 before 17.
        long aCreated = a != null ? a.tableId() : -1L;
        long bCreated = b != null ? b.tableId() : -1L;
        return Long.compare(bCreated, aCreated);
    }

    private static boolean containsAnyId(int first, int second, IntOpenHashSet ids) {
        if (ids == null) {
            return false;
        }

        // Zero marks an empty seat and is never looked up.
        if (first != 0 && ids.contains(first)) {
            return true;
        }

        return second != 0 && ids.contains(second);
    }


    /**
     * One-page spec for the given total row count: the whole list is on one
     * screen, so there is no previous page and no next page.
     */
    public static PageInfo singlePage(
            int totalRows,
            BoardGameLocalization localization) {
        Objects.requireNonNull(localization, "localization");
        // An empty list yields an all-zero spec with an empty range text.
        if (totalRows <= 0) {
            return new PageInfo(0, 0, 0, false, false, "");
        }
        String range = formatRange(1, totalRows, localization);
        return new PageInfo(1, totalRows, totalRows, false, false, range);
    }

    /**
     * The page slice starting at {@code pageStart}, clamped into the list.
     *
     * <p>{@code hasNextPageFlag} is OR'd with the plain "range end is short
     * of {@code totalRows}" check, so a server that says "more" without
     * saying how many is still believed.
     */
    static PageInfo paginate(
            int pageStart,
            int pageSize,
            int totalRows,
            boolean hasNextPageFlag,
            BoardGameLocalization localization) {
        Objects.requireNonNull(localization, "localization");
        // Zero or negative sizes are rejected because they would make an empty or inverted range.
        if (pageSize < 1) {
            throw new IllegalArgumentException("a page holds at least one row");
        }
        if (totalRows <= 0) {
            return new PageInfo(0, 0, 0, false, false, "");
        }

        // The start is clamped into 0 to totalRows-1, so a page past the end shows the last row.
        // For example start 100, size 25 and 60 rows gives rows 60-60. Start 50 gives 51-60.
        int start = Math.min(Math.max(0, pageStart), totalRows - 1);
        int from = start + 1;
        int to = Math.min(start + pageSize, totalRows);
        String range = formatRange(from, to, localization);
        // True when rows exist before this page.
        boolean first = start > 0;
        boolean next = hasNextPageFlag || to < totalRows;
        return new PageInfo(from, to, totalRows, first, next, range);
    }

    private static String formatRange(
            int from,
            int to,
            BoardGameLocalization localization) {
        // {0} and {1} in the localized text are replaced with the 1-based first and last row
        // numbers.
        return localization.ONLINE_PLAY_RATINGS_LEADERBOARD_RANGE
                .text()
                .replace("{0}", String.valueOf(from))
                .replace("{1}", String.valueOf(to));
    }

    /**
     * Builds the Tables-page rows from raw records: filtered by the stored
     * preferences, ordered waiting first then friends then the rest, and
     * capped at {@link #MAX_LISTED_TABLES}.
     */
    public static List<TableRow> tableRows(
            List<GameRecord2> gameList,
            RowOptions filter,
            IntOpenHashSet friendUserIds,
            int myUserId,
            PlayerLookup playerNames,
            BoardGameLocalization localization) {
        Objects.requireNonNull(gameList, "tables");
        Objects.requireNonNull(filter, "filter");
        Objects.requireNonNull(friendUserIds, "friendUserIds");
        Objects.requireNonNull(playerNames, "names");
        Objects.requireNonNull(localization, "localization");

        ArrayList<GameRecord2> kept = new ArrayList<>();
        for (GameRecord2 game : gameList) {
            if (matchesFilter(game, filter)) {
                kept.add(game);
            }
        }

        // The cap is applied after sorting, so the highest-ranked tables are the ones kept.
        kept.sort(new FriendFirstComparator(friendUserIds));

        int rowCount = Math.min(kept.size(), MAX_LISTED_TABLES);
        ArrayList<TableRow> rows = new ArrayList<>(rowCount);
        for (int i = 0; i < rowCount; i++) {
            rows.add(toTableRow(kept.get(i), friendUserIds, myUserId, playerNames, localization));
        }
        // The returned list cannot be modified.
        return List.copyOf(rows);
    }

    private static TableRow toTableRow(
            GameRecord2 game,
            IntOpenHashSet friendUserIds,
            int myUserId,
            PlayerLookup playerNames,
            BoardGameLocalization localization) {
        long tableId = game.tableId();
        TableType type = game.tableType();
        String tableName = game.tableName();
        boolean named = tableName != null && !tableName.isBlank();
        TimeControlCategory category = categoryFor(type, named);
        boolean participatesInFavorite = involvesFriend(
                game.xPlayerId(),
                game.oPlayerId(),
                myUserId,
                friendUserIds);
        // Hidden players also turn off the friend star, so a row never reveals that a friend is
        // seated.
        boolean hidden = game.playersHidden();
        if (hidden) {
            participatesInFavorite = false;
        }

        String players = describePlayers(game, playerNames, localization, participatesInFavorite, hidden);

        String categoryLabel = localization.formatTimeControlCategory(game.timeControl());
        String typeLabel = localization.formatTableType(type);
        // The second part shows the table name when it has one, otherwise the type label.
        String options = categoryLabel + WIDE_SEPARATOR + (named ? tableName : typeLabel);

        TableStatus status = game.status();
        String stateLabel = localization.formatStatus(status);
        TableState state = stateFor(status);
        String optionsText = describeOptions(game, type, named, localization);

        return new TableRow(
                tableId,
                players,
                options,
                stateLabel,
                state,
                optionsText,
                category,
                participatesInFavorite);
    }

    private static String describePlayers(
            GameRecord2 game,
            PlayerLookup playerNames,
            BoardGameLocalization localization,
            boolean participatesInFavorite,
            boolean hidden) {
        if (hidden) {
            return localization.ONLINE_PLAY_STATUS_UNKNOWN.text();
        }

        // The star marks a row where someone other than the viewer is in the friend set.
        String prefix = participatesInFavorite ? "\u2605 " : "";
        String firstPlayerName = game.xPlayerName();
        String secondPlayerName = game.oPlayerName();
        boolean hasFirstPlayerName = firstPlayerName != null && !firstPlayerName.isEmpty();
        boolean hasSecondPlayerName = secondPlayerName != null && !secondPlayerName.isEmpty();

        String versus = localization.ONLINE_PLAY_CARD_VERSUS.text();
        // Names sent with the record are used only when both are present. Otherwise both seats are
        // looked up by id.
        if (hasFirstPlayerName && hasSecondPlayerName) {
            return prefix + firstPlayerName + "  " + versus + "  " + secondPlayerName;
        }

        String x = playerNames.nameOf(game.xPlayerId());
        int oPlayerId = game.oPlayerId();
        // An o id of 0 is an empty seat, so only the x player is named.
        if (oPlayerId == 0) {
            return prefix + x;
        }
        return prefix
                + x
                + "  "
                + versus
                + "  "
                + playerNames.nameOf(oPlayerId);
    }

    private static String describeOptions(
            GameRecord2 game,
            TableType type,
            boolean named,
            BoardGameLocalization localization) {
        boolean tournamentTable = type == TableType.TOURNAMENT || named;
        StringBuilder buffer = new StringBuilder();

        // Tournament and named tables carry no rated or assist details.
        if (!tournamentTable) {
            buffer.append(
                    game.rated() ? localization.ONLINE_PLAY_FIELD_RATED.text() : localization.ONLINE_PLAY_CARD_CASUAL.text());
            if (game.assisted()) {
                String assistLabel = localization.ONLINE_PLAY_LOBBY_COL_ASSIST.text();
                buffer.append(SEPARATOR).append(assistLabel);
            }
        }

        int watchers = game.watcherCount();
        // Zero or negative counts add nothing. The separator is added only after earlier text, so
        // a line never starts with one.
        if (watchers > 0) {
            if (buffer.length() > 0) {
                buffer.append(SEPARATOR);
            }

            String watchLabel = localization.ONLINE_PLAY_CARD_WATCHING_SUFFIX.text();
            buffer.append(watchers).append(' ').append(watchLabel);
        }

        return buffer.toString();
    }

    /**
     * The viewer's own open seeks, one line each. Records belonging to other
     * players are skipped; more than {@link #MAX_SEEK_LISTINGS} own seeks is
     * rejected.
     */
    public static List<SeekListingRow> seekListings(
            List<GameInfo> listings,
            int myUserId,
            BoardGameLocalization localization) {
        Objects.requireNonNull(listings, "listings");
        Objects.requireNonNull(localization, "localization");

        ArrayList<SeekListingRow> rows = new ArrayList<>();
        for (GameInfo seek : listings) {
            // Only the viewer's seeks are kept, and only those count toward the limit.
            if (seek.ownerUserId() != myUserId) {
                continue;
            }

            long seekNumber = seek.seekId();
            String line = describeSeek(seek, localization);
            rows.add(new SeekListingRow(seekNumber, line));
        }

        // Too many own seeks throws rather than truncating the list.
        if (rows.size() > MAX_SEEK_LISTINGS) {
            throw new IllegalArgumentException("the viewer's own seek list is bounded");
        }
        return List.copyOf(rows);
    }

    private static String describeSeek(GameInfo seek, BoardGameLocalization localization) {
        String type = localization.formatTableType(seek.tableType());
        String control = localization.formatTimeControlCategory(TimeControl.from(seek.timeControlId()));
        String playStyle = seek.rated()
                ? localization.ONLINE_PLAY_FIELD_RATED.text()
                : localization.ONLINE_PLAY_CARD_CASUAL.text();
        return type + " " + control + SEPARATOR + playStyle
                + SEPARATOR + localization.ONLINE_PLAY_CARD_RATING_RANGE_PREFIX.text()
                + " " + seek.minRating() + "-" + seek.maxRating();
    }

    /**
     * Builds one table's display model from its raw state. Times come in as
     * epoch milliseconds.
     *
     * <p>A concluded card shows the time of its last move instead of a
     * clock. Only live real-time and postal tables with a running clock show
     * the remaining times; the mover's time is listed first and decides the
     * urgency.
     */
    public static TableCard buildTableCard(
            long tableId,
            String title,
            TableStatus status,
            TableType time,
            SeatOwnership turn,
            String meta,
            String spectators,
            ClockState clock,
            long nowMillis,
            long moveTimeMillis,
            boolean hasPendingRematch) {
        Objects.requireNonNull(status, "status");
        Objects.requireNonNull(turn, "turnTone");
        Objects.requireNonNull(meta, "turnText");
        Objects.requireNonNull(spectators, "badges");
        Objects.requireNonNull(clock, "clock");

        // Cards never look at a table name, so a card's category comes from the type alone.
        TimeControlCategory category = categoryFor(time, false);
        // A concluded card shows the last move time, or an empty string when that time is 0 or
        // less.
        if (status == TableStatus.CONCLUDED) {
            return new TableCard(
                    tableId,
                    title,
                    spectators,
                    meta,
                    turn,
                    formatEpochMillis(moveTimeMillis),
                    ClockUrgency.CALM,
                    category,
                    hasPendingRematch);
        }

        boolean hasLiveClock = status == TableStatus.LIVE
                && clock.hasClock()
                && (time == TableType.REAL_TIME || time == TableType.POSTAL);
        if (!hasLiveClock) {
            return new TableCard(
                    tableId,
                    title,
                    spectators,
                    meta,
                    turn,
                    "",
                    ClockUrgency.CALM,
                    category,
                    hasPendingRematch);
        }

        long xClock = clock.xClockMillis();
        long oClock = clock.oClockMillis();
        // Negative readings mean no clock. When both sides lack one, the card shows no clock text.
        if (xClock < 0L && oClock < 0L) {
            return new TableCard(
                    tableId,
                    title,
                    spectators,
                    meta,
                    turn,
                    "",
                    ClockUrgency.CALM,
                    category,
                    hasPendingRematch);
        }

        // Take the time passed since the snapshot off the running side.
        long elapsed = nowMillis - clock.updatedAtMillis();
        // A snapshot stamped in the future takes nothing off. The result is floored at 0, so an
        // overrun reads 0:00.
        if (elapsed > 0L) {
            // When x's clock is not running, o's side is the one reduced.
            if (clock.isWhiteTurn()) {
                xClock = xClock < 0L ? xClock : Math.max(0L, xClock - elapsed);
            } else {
                oClock = oClock < 0L ? oClock : Math.max(0L, oClock - elapsed);
            }
        }

        boolean xToMove = clock.isWhiteTurn();
        // The side to move comes first and alone sets the urgency. For example, 95,000 and
        // 3,725,000 ms read "1:35 / 1h 02m".
        long toMove = xToMove ? xClock : oClock;
        long waiting = xToMove ? oClock : xClock;
        String clockText = formatDuration(toMove) + " / " + formatDuration(waiting);
        ClockUrgency urgency = urgencyFor(toMove, time);
        return new TableCard(
                tableId,
                title,
                spectators,
                meta,
                turn,
                clockText,
                urgency,
                category,
                hasPendingRematch);
    }

    /**
     * Formats in the viewer's local time zone.
     */
    private static DateTimeFormatter createDateTimeFormatter() {

        return DateTimeFormatter
                .ofPattern("yyyy-MM-dd HH:mm")
                .withZone(ZoneId.systemDefault());
    }

    /**
     * Converts an absolute epoch-millisecond timestamp to the viewer's local
     * readable text.
     */
    static String formatEpochMillis(long epochMillis) {
        // Zero or negative means no timestamp and gives an empty string.
        if (epochMillis <= 0L) {

            return "";
        }

        Instant instant = Instant.ofEpochMilli(epochMillis);
        return DATE_TIME_FORMAT.format(instant);
    }

    /**
     * Formats remaining time the way a chess clock reads: a colon-separated
     * countdown for short times, carrying up through hours and days as the
     * mark grows.
     */
    static String formatDuration(long millis) {
        if (millis < 0L) {
            return NO_TIME_PLACEHOLDER;
        }

        // Every unit is truncated. For example, 90,000,000 ms is 25 hours and reads "1d 1h", and
        // 59,999 ms reads "0:59".
        long seconds = millis / 1000L;
        long wholeMinutes = seconds / 60L;
        long hours = wholeMinutes / 60L;
        long days = hours / 24L;
        if (days > 0L) {
            return days + "d " + (hours % 24L) + "h";
        }
        if (hours > 0L) {
            long minutes = wholeMinutes % 60L;
            // Minutes are zero-padded to two digits, as in "2h 05m".
            return hours + "h " + (minutes < 10L ? "0" : "") + minutes + "m";
        }

        long remainder = seconds % 60L;
        return wholeMinutes + ":" + (remainder < 10L ? "0" : "") + remainder;
    }

    private static ClockUrgency urgencyFor(long remainingMillis, TableType time) {
        // A missing reading never raises urgency.
        if (remainingMillis < 0L) {
            return ClockUrgency.CALM;
        }

        boolean realTime = time == TableType.REAL_TIME;
        // Real-time tables have no urgent band and go straight from calm to critical under 30
        // seconds.
        if (realTime && remainingMillis < REAL_TIME_CRITICAL_MILLIS) {
            return ClockUrgency.CRITICAL;
        }

        boolean postal = time == TableType.POSTAL;
        // The critical check must come before the urgent one, since any time under 4 hours is also
        // under 24.
        if (postal && remainingMillis < POSTAL_CRITICAL_MILLIS) {
            return ClockUrgency.CRITICAL;
        }
        if (postal && remainingMillis < POSTAL_URGENT_MILLIS) {
            return ClockUrgency.URGENT;
        }
        return ClockUrgency.CALM;
    }

    private static TimeControlCategory categoryFor(TableType time, boolean hasName) {
        // A name overrides the type, so a named real-time table counts as a tournament.
        if (hasName) {
            return TimeControlCategory.TOURNAMENT;
        }
        if (time == TableType.REAL_TIME) {
            return TimeControlCategory.REAL_TIME;
        }
        if (time == TableType.POSTAL) {
            return TimeControlCategory.POSTAL;
        }
        if (time == TableType.ANALYSIS) {
            return TimeControlCategory.ANALYSIS;
        }
        if (time == TableType.TOURNAMENT) {
            return TimeControlCategory.TOURNAMENT;
        }
        return TimeControlCategory.NONE;
    }

    /**
     * Anything other than LIVE or WAITING, including null, is shown as concluded.
     */
    private static TableState stateFor(TableStatus status) {
        if (status == TableStatus.LIVE) {
            return TableState.LIVE;
        }
        if (status == TableStatus.WAITING) {
            return TableState.WAITING;
        }
        return TableState.CONCLUDED;
    }

    private static boolean involvesFriend(int xId, int oId, int myUserId, IntOpenHashSet friends) {
        if (isOtherFriend(xId, myUserId, friends)) {
            return true;
        }
        return isOtherFriend(oId, myUserId, friends);
    }

    private static boolean isOtherFriend(int playerId, int myUserId, IntOpenHashSet friends) {
        // Empty seats and the viewer's own seat never count, even if the viewer's id is in the
        // friend set.
        if (playerId == 0 || playerId == myUserId) {
            return false;
        }
        return friends.contains(playerId);
    }
}
