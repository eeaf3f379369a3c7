/*
 * Holds one numbered revision of the Player Explorer dossier and builds the tables it shows. The
 * static builders take a view or window model plus row data, take heading texts from the
 * localization and column widths from the column layout, and assign row ids. Each wraps the result
 * in a table object stamped with a revision sequence number. A dossier is then made through of,
 * openingSummary, ofRevision or create, each of which fills only the fields it is given and leaves
 * the rest null. The PlayerSource accessors hand out the four tables passed to create, and the
 * text helpers format table cells, using an em dash for blanks and missing dates.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Immutable presentation model of one Player Explorer dossier revision. */
public final class PlayerDossier implements PlayerSource {
    /**
     * Written in place of an empty value by appendOrDash and in place of a zero epoch day by
     * appendDate.
     */
    static final char EM_DASH = '\u2014';
    private static final int CURRENT_VERSION = 2;

    /**
     * Always positive, because every factory passes through the checking constructor.
     */
    private final long revision;
    /**
     * The tables passed to create, which the PlayerSource accessors at the end return;
     * openingSummary fills only events, while of and ofRevision leave all four null.
     */
    private final StartupContext history;
    private final ExitWaiter events;
    private final SetupDelayTask openings;
    private final StartupListener opponents;

    /** The window's tables: the detail view's history, the games, the groups and the roster. */
    private final SpecificRows specificTable;
    private final GameRows gameTable;
    private final GroupRows groupTable;
    private final RosterRows rosterTable;

    /** The summary of the player's games in the opening database; null when none was built. */
    private final DossierSummary openingSummary;

    /**
     * Shorthand for a dossier holding only the four create tables, with the window tables and the
     * summary left null.
     */
    private PlayerDossier(long revision, StartupContext history, ExitWaiter events,
                          SetupDelayTask openings, StartupListener opponents) {
        this(revision, history, events, openings, opponents, null, null, null, null, null);
    }

    private PlayerDossier(long revision, StartupContext history, ExitWaiter events,
                          SetupDelayTask openings, StartupListener opponents, SpecificRows specificTable,
                          GameRows gameTable, GroupRows groupTable, RosterRows rosterTable,
                          DossierSummary openingSummary) {
        // Every factory ends here, so zero or a negative revision fails with
        // IllegalArgumentException before any field is set.
        if (revision <= 0L) throw new IllegalArgumentException("Player Explorer dossier revision must be positive");
        this.revision = revision; this.history = history; this.events = events;
        this.openings = openings; this.opponents = opponents;
        this.specificTable = specificTable; this.gameTable = gameTable;
        this.groupTable = groupTable; this.rosterTable = rosterTable;
        this.openingSummary = openingSummary;
    }

    /** A dossier revision with the window's tables; any of them may be null. */
    public static PlayerDossier of(long revision, SpecificRows rows, GameRows games, GroupRows groups,
                                   RosterRows roster) {
        return new PlayerDossier(revision, null, null, null, null, rows, games, groups, roster, null);
    }

    /**
     * The summary panel of a player's dossier: the summary of the player's games and the table of
     * the player's opening lines, both from the dossier built for the player.
     */
    static PlayerDossier openingSummary(long revision, DossierView view, DossierSnapshot dossier) {
        // The games of the opening database carry no ECO code, so the compact table is shown.
        return new PlayerDossier(revision, null, buildEventTable(view, dossier.openingLines(), false),
            null, null, null, null, null, null, dossier.summary());
    }

    /** The detail view's rating history: the entries of the game type the option names. */
    static SpecificRows specificRows(WindowModel model, List<HistoryRow> entries, int gameType) {
        ArrayList<HistoryRow> rows = new ArrayList<>();
        // Keeps only the rows of the requested game type, in their original order; if none match,
        // the table still gets its headings and no rows.
        for (HistoryRow row : entries) { if (row.gameType() == gameType) rows.add(row); }
        int[] all = model.columns().fullWidths();
        BoardGameLocalization labels = model.localization();
        String[] headings = {labels.DOSSIER_COLUMN_DATE.text(), labels.DOSSIER_COLUMN_RATING.text(),
            labels.DOSSIER_COLUMN_GAMES.text()};
        // Takes widths 6, 3 and 1 of the full layout, in that order, for the date, rating and
        // games columns; ids run 1..n over the filtered rows, so a row's id depends on its
        // position after filtering.
        return new SpecificRows(model.revision().sequence(), new int[] {all[6], all[3], all[1]}, headings, rows,
            sequentialIds(rows.size()));
    }

    /** The player's games; the alternate layout marks the games view of the detail mode. */
    static GameRows gameRows(WindowModel model, List<CodeHolder> games, boolean alternate) {
        BoardGameLocalization labels = model.localization();
        String[] headings = {labels.DOSSIER_COLUMN_EVENT.text(), labels.DOSSIER_COLOUR_WHITE.text(),
            labels.DOSSIER_COLOUR_BLACK.text(), labels.RESULT.text(), labels.DOSSIER_COLUMN_DATE.text()};
        // Keeps the first five compact widths, one per heading; Arrays.copyOf pads with zero
        // widths if the layout has fewer than five.
        return new GameRows(model.revision().sequence(), Arrays.copyOf(model.columns().compactWidths(), 5),
            headings, games, model.profile().name(), alternate);
    }

    /** The pairings of the groups view. */
    static GroupRows groupRows(WindowModel model, List<GroupSpec> specs) {
        BoardGameLocalization labels = model.localization();
        String[] headings = {labels.DOSSIER_COLOUR_WHITE.text(), labels.DOSSIER_COLOUR_BLACK.text(),
            labels.DOSSIER_COLUMN_GAMES.text()};
        // Keeps the first three opponent widths to match the three headings; Arrays.copyOf pads
        // with zeros when there are fewer.
        return new GroupRows(model.revision().sequence(), Arrays.copyOf(model.columns().opponentWidths(), 3),
            headings, specs, sequentialIds(specs.size()));
    }

    /** The roster's groups. */
    static RosterRows rosterRows(WindowModel model, List<RosterEntry> roster) {
        BoardGameLocalization labels = model.localization();
        String[] headings = {labels.DOSSIER_OPPONENT_PICK.text(), labels.DOSSIER_COLUMN_GAMES.text(), "+", "=", "-"};
        // Ids are 1..n in roster order, the same numbering sequentialIds gives.
        long[] ids = new long[roster.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = i + 1L;
        // Unlike groupRows, this passes the whole opponent width array untrimmed, alongside five
        // headings.
        return new RosterRows(model.revision().sequence(), model.columns().opponentWidths(), headings, roster, ids);
    }

    public SpecificRows getSpecificRows() { return specificTable; }
    public GameRows getGameRows() { return gameTable; }
    public GroupRows getGroupRows() { return groupTable; }
    public RosterRows getRosterRows() { return rosterTable; }
    public DossierSummary getOpeningSummary() { return openingSummary; }

    /** Creates a dossier revision without any tables. */
    public static PlayerDossier ofRevision(long revision) {
        return new PlayerDossier(revision, null, null, null, null);
    }

    public static PlayerDossier create(long revision, StartupContext history, ExitWaiter events,
                                       SetupDelayTask openings, StartupListener opponents) {
        return new PlayerDossier(revision, history, events, openings, opponents);
    }

    /**
     * Uses the same filtering and the same widths 6, 3 and 1 as specificRows, but takes the
     * revision from the view's game definitions instead of a window model. A null view or history
     * fails at once with NullPointerException naming the argument.
     */
    public static StartupContext buildHistoryTable(DossierView definitions, List<HistoryRow> playerHistory,
                                                              int gameType) {
        DossierView d = Objects.requireNonNull(definitions, "view");
        List<HistoryRow> version=Objects.requireNonNull(playerHistory,"history");
        ArrayList<HistoryRow> rows=new ArrayList<>();
        for(HistoryRow row:version){if(row.gameType()==gameType) rows.add(row);}
        int[] all=d.columns().fullWidths();
        int[] columns={all[6],all[3],all[1]};
        BoardGameLocalization labels=d.localization();
        String[] headings={labels.DOSSIER_COLUMN_DATE.text(),labels.DOSSIER_COLUMN_RATING.text(),labels.DOSSIER_COLUMN_GAMES.text()};
        long definitionsRevision=d.definitions().revision();
        long[] ids=sequentialIds(rows.size());
        return new StartupContext(definitionsRevision, columns, headings, rows, ids);
    }

    public static ExitWaiter buildEventTable(DossierView definitions, List<OpeningLine> openings,
                                                                            boolean displayEco) {
        DossierView d = Objects.requireNonNull(definitions, "view");
        // List.copyOf takes an unmodifiable snapshot, so later changes to the caller's list do not
        // reach the table; a null list or null element throws NullPointerException.
        List<OpeningLine> source=List.copyOf(openings);
        ColumnLayout all=d.columns();
        BoardGameLocalization labels=d.localization();
        // Both the white and the black rating columns use the same rating heading text.
        String ev=labels.DOSSIER_COLUMN_EVENT.text(),white=labels.DOSSIER_COLOUR_WHITE.text(),wElo=labels.DOSSIER_COLUMN_RATING.text(),
            black=labels.DOSSIER_COLOUR_BLACK.text(),bElo=wElo,date=labels.DOSSIER_COLUMN_DATE.text();
        int[] columns;String[] headings;
        // With ECO, the full widths pair with seven headings; without it, the compact widths pair
        // with six, and the ECO column after the event column is left out.
        if(displayEco){columns=all.fullWidths();String eco=labels.DOSSIER_COLUMN_ECO.text();
            headings=new String[]{ev,eco,white,wElo,black,bElo,date};}
        else {columns=all.compactWidths();
            headings=new String[]{ev,white,wElo,black,bElo,date};}
        long definitionsRevision=d.definitions().revision();
        // Ids come from each line's own id rather than its row position, so a line keeps its id if
        // the list order changes.
        long[] ids=openingIds(source);
        return new ExitWaiter(definitionsRevision, columns, headings, source, ids, displayEco);
    }

    public static SetupDelayTask buildOpeningTable(DossierView definitions, List<GameListEntry> openings) {
        DossierView d = Objects.requireNonNull(definitions, "view");
        List<GameListEntry> source=List.copyOf(openings);
        int[] columns=d.columns().openingWidths();
        BoardGameLocalization labels=d.localization();
        String eco=labels.DOSSIER_COLUMN_ECO.text(),opening=labels.DOSSIER_COLUMN_OPENING.text(),
            games=labels.DOSSIER_COLUMN_GAMES.text(),plus="+",draw="=",minus="-",
            score=labels.DOSSIER_COLUMN_SCORE.text(),last=labels.REFERENCE_LAST_PLAYED.text();
        // Eight columns: ECO, opening name, game count, then +, = and - counts, score and last
        // played.
        String[] headings={eco,opening,games,plus,draw,minus,score,last};
        long definitionsRevision=d.definitions().revision();
        // Ids are row positions 1..n.
        long[] ids=sequentialIds(source.size());
        return new SetupDelayTask(definitionsRevision, columns, headings, source, ids);
    }

    public static StartupListener buildOpponentTable(DossierView definitions, List<OpponentRow> opponents) {
        DossierView d = Objects.requireNonNull(definitions, "view");
        List<OpponentRow> source=List.copyOf(opponents);
        int[] all=d.columns().opponentWidths();
        // Only the first five opponent widths are kept, one per heading; copyOf pads with zeros
        // when fewer exist.
        int[] columns=Arrays.copyOf(all,5);
        BoardGameLocalization labels=d.localization();
        String opponent=labels.DOSSIER_OPPONENT_PICK.text(),games=labels.DOSSIER_COLUMN_GAMES.text(),
            plus="+",draw="=",minus="-";
        String[] headings={opponent,games,plus,draw,minus};
        long definitionsRevision=d.definitions().revision();
        // Ids are each opponent row's own id rather than its position.
        long[] ids=opponentIds(source);
        return new StartupListener(definitionsRevision, columns, headings, source, ids);
    }

    @Override public long revision() { return revision; }
    @Override public boolean isReady() { return false; }

    public StartupContext getHistory() { return history; }
    public ExitWaiter getEvents() { return events; }
    public SetupDelayTask getOpenings() { return openings; }
    public StartupListener getOpponents() { return opponents; }

    static String joinNames(OpeningLine row) {
        String first = row.firstName(), last = row.lastName();
        // A blank part is dropped together with the joining space; when the first name is blank,
        // the last name is returned alone, even if it is blank too.
        if (first.isBlank()) return last;
        if (last.isBlank()) return first;
        return first + ' ' + last;
    }

    /**
     * Returns 1..rows, so the first row gets id 1 and zero rows give an empty array.
     */
    private static long[] sequentialIds(int rows) {
        long[] ids = new long[rows];
        for (int row = 0; row < ids.length; row++) ids[row] = row + 1L;
        return ids;
    }

    private static long[] openingIds(List<OpeningLine> source) {
        long[] ids = new long[source.size()];
        for (int row = 0; row < ids.length; row++) ids[row] = source.get(row).id();
        return ids;
    }

    private static long[] opponentIds(List<OpponentRow> source) {
        long[] ids = new long[source.size()];
        for (int row = 0; row < ids.length; row++) ids[row] = source.get(row).id();
        return ids;
    }

    static void appendOrDash(String value, TextBuilder out) {
        if (value.isEmpty()) out.append(EM_DASH);
        else out.append(value);
    }

    static void appendDate(long epochDay, TextBuilder out) {
        // Zero is treated as no date and printed as a dash; any other value is an epoch day
        // printed as year.month.day, with a two-digit month and day.
        if (epochDay == 0L) {
            out.append(EM_DASH);
            return;
        }
        LocalDate date = LocalDate.ofEpochDay(epochDay);
        appendYear(date.getYear(), out);
        out.append('.');
        appendTwoDigits(date.getMonthValue(), out);
        out.append('.');
        appendTwoDigits(date.getDayOfMonth(), out);
    }

    /**
     * The value packs year*100 + month: 1203 splits into year 12 and month 3 and prints as
     * 0012.03. toIntExact throws ArithmeticException if the year does not fit in an int.
     */
    static void appendYearMonth(long encoded, TextBuilder out) {
        int year = Math.toIntExact(encoded / 100L);
        int month = Math.toIntExact(encoded % 100L);
        appendYear(year, out);
        out.append('.');
        appendTwoDigits(month, out);
    }

    private static void appendYear(int year, TextBuilder out) {
        // Pads years 0 to 999 to four digits: 5 gets three zeros (0005), 45 two (0045) and 999 one
        // (0999); negative years and years of four or more digits print unchanged.
        if (year >= 0 && year < 1000) {
            if (year < 100) out.append('0');
            if (year < 10) out.append('0');
            out.append('0');
        }
        out.append(year);
    }

    private static void appendTwoDigits(int value, TextBuilder out) {
        // Pads 0..9 to two digits, so month 3 prints as 03; negative values are not padded.
        if (value < 10) out.append('0');
        out.append(value);
    }

    /**
     * The PlayerSource tables map onto the create fields: flags are the opponent table, scores the
     * opening table, summary the event table and players the history table.
     */
    @Override public FlagTable getFlags() { return getOpponents(); }
    @Override public ScoreTable getScores() { return getOpenings(); }
    @Override public SummaryTable getSummary() { return getEvents(); }
    @Override public PlayerTable getPlayers() { return getHistory(); }
}
