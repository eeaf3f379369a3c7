/*
 * Builds and updates the historical archive report: a summary pane and a games table placed
 * together in one BriefingGamesPanel. The constructor builds the summary with buildReport, mounts
 * it in a MountPanel and creates the ArchivePanel. rebuildReport later swaps the summary content
 * in place and updates either the whole table or only its identities. buildReport also resets
 * playersView and playerRows, which updateAll reads, so updateAll works on the rows from the most
 * recent build. Most other methods pass straight through to the games table or the summary mount.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlList;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaneStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SlotPainter;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.StackPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualCellSource;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualHeader;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualSelection;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.PlainText;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;

final class ReportPanel {

    /**
     * Spacing between the stacked summary blocks.
     */
    private static final int DEFAULT_INDENT = 2;
    /**
     * Prefix added to the label of the single player row marked active.
     */
    static final String ACTIVE_MARKER = "▸ ";

    private final ArchivePanel gamesTable;
    private final MountPanel summaryPanel;
    /**
     * Kept so that rebuildReport rebuilds player rows with the same selection callback given at
     * construction.
     */
    private final Consumer<InboxRow> playerHandler;
    /**
     * Localization from construction; updateAll passes it to every player row, even after
     * rebuildReport was given other strings.
     */
    private final BoardGameLocalization localization;

    private final BriefingGamesPanel reportView;

    /**
     * Null whenever the last buildReport added no players section; updateAll then refreshes only
     * the games table.
     */
    private ImageTabGroup playersView;

    /**
     * Player rows from the last buildReport; an empty immutable list when there is no players
     * section.
     */
    private List<ArchiveRow> playerRows = List.of();

    ReportPanel(ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId titleKey, ReportData report, ArchiveEntry tournament, long rowCount,
            TabKinds kinds, BoardGameLocalization localization,
            boolean hideGameNumbers, long activeRow,
            VirtualHeader header, VirtualLayout layout,
            VirtualCellSource cellSource, VirtualSelection selection,
            Consumer<InboxRow> playerHandler, IdentityCache cache) {
        // report and localization are checked first, so a null throws NullPointerException before
        // any control is built.
        ReportData stats = Objects.requireNonNull(report, "report");
        BoardGameLocalization strings = Objects.requireNonNull(localization, "localization");
        this.playerHandler = Objects.requireNonNull(playerHandler, "playerHandler");
        this.localization = strings;

        // With no kinds the mapped count is 0, which makes buildReport use the plain text layout.
        long dataSourceSize = kinds == null ? 0 : kinds.getDataSource().rowCount();
        String reportTitle = strings.ARCHIVE_LAYOUT_REPORT.text();
        // The summary controls must exist before the mount panel is built around them; this call
        // also sets playersView and playerRows.
        Control rows = buildReport(stats, tournament, rowCount, dataSourceSize,
                strings, this.playerHandler, cache);
        SemanticKey mountKey = SemanticKey.of("historicalArchive.report.summary.mount");
        MountPanelBuilder summary = MountPanel.builder();
        summary.key(mountKey);
        summary.content(rows);
        summaryPanel = summary.build();
        gamesTable = new ArchivePanel(
                SemanticKey.of("historicalArchive.report.games"),
                strings.GAMES.text(),
                kinds, strings,
                hideGameNumbers, activeRow, cache,
                header, layout, cellSource, selection);

        // The briefing panel receives the summary mount and the table view, both built above.
        reportView = new BriefingGamesPanel(titleKey, reportTitle, summaryPanel,
                gamesTable.getView());
    }

    Control getReportView() {
        return reportView;
    }

    VirtualListView getGamesModel() {
        return gamesTable.getView();
    }

    MountPanel getSummary() {
        return summaryPanel;
    }

    void updateGamesView(UpdateContext faults, LayoutData kinds) {
        gamesTable.refreshCells(faults, kinds);
    }

    void setSummaryVisible(UpdateContext faults, boolean on) {
        summaryPanel.setVisible(faults, on);
    }

    void updateGamesWithHandler(UpdateContext faults, boolean drop,
            IdentityCache cache, long activeRow) {
        // Passes null kinds to the table update, whereas updateGamesWithBudget passes the caller's
        // kinds.
        gamesTable.update(faults, null, drop, cache, activeRow);
    }

    void updateGamesWithBudget(UpdateContext faults, TabKinds kinds, boolean drop,
            IdentityCache cache, long activeRow) {
        gamesTable.update(faults, kinds, drop, cache, activeRow);
    }

    boolean selectGame(UpdateContext faults, InputEvent state, long peer) {
        return gamesTable.updateShown(faults, state, peer);
    }

    void rebuildReport(UpdateContext faults, ReportData stats, ArchiveEntry tournament,
            long rowCount, TabKinds kinds, BoardGameLocalization strings,
            boolean hideGameNumbers, long newRow, boolean fileChanged,
            IdentityCache cache) {
        // The summary is rebuilt from scratch each time, which also replaces playersView and
        // playerRows.
        Control rows = buildReport(stats, tournament, rowCount,
                kinds == null ? 0 : kinds.getDataSource().rowCount(),
                strings, playerHandler, cache);
        summaryPanel.setContent(faults, rows);
        // When the file changed, the table is updated with the new kinds and hideGameNumbers;
        // otherwise only identities and the row are refreshed, and kinds is not used.
        if (fileChanged) {
            gamesTable.update(faults, kinds, hideGameNumbers, cache, newRow);
        } else {
            gamesTable.updateIdentities(faults, cache, newRow);
        }
    }

    void updateAll(UpdateContext faults, IdentityCache cache, long focusRow) {
        gamesTable.updateIdentities(faults, cache, focusRow);
        // Without a players section there are no rows to refresh, because buildReport left
        // playerRows empty.
        if (playersView == null) {
            return;
        }
        playersView.addImageRow(faults, cache);
        for (ArchiveRow row : playerRows) {
            // Rows are updated with the localization from construction, not with the strings given
            // to rebuildReport.
            row.update(faults, cache, localization);
        }
    }

    private Control buildReport(ReportData report, ArchiveEntry tournament,
            long gameCount, long mappedGameCount,
            BoardGameLocalization localization,
            Consumer<InboxRow> playerHandler, IdentityCache cache) {
        ReportData data = Objects.requireNonNull(report, "report");
        BoardGameLocalization strings = Objects.requireNonNull(localization, "localization");
        Consumer<InboxRow> selectPlayer = Objects.requireNonNull(playerHandler, "playerHandler");
        String reportTitle = strings.ARCHIVE_LAYOUT_REPORT.text();

        ArrayList<Control> blocks = new ArrayList<>();
        // Reset before building, so a layout without players leaves no rows from an earlier build
        // for updateAll.
        playersView = null;
        playerRows = List.of();
        // A mapped count of 0 selects the plain text layout; any other value selects the briefing
        // card, followed by the players and decade sections when they apply.
        if (mappedGameCount == 0) {
            // The count passed here is 0, so buildReportText returns the no-statistics text.
            String reportText = buildReportText(data, tournament, mappedGameCount, strings);
            blocks.add(new TextBlock(SemanticKey.of("historicalArchive.report.text"),
                    reportTitle, reportText));
        } else {
            blocks.add(buildTournamentSummary(tournament, mappedGameCount, strings));
            List<InboxRow> topPlayers = data.topPlayers();
            if (!topPlayers.isEmpty()) {
                // gameCount is passed on as the value that each player's id is compared with to
                // mark the active row.
                playersView = buildPlayersSection(topPlayers, gameCount, strings, selectPlayer, cache);
                blocks.add(playersView);
            }
            List<Integer> decades = data.gamesByDecade();
            // The decade section is added only when HistoricalEraReports.hasNonZero accepts the
            // counts.
            if (HistoricalEraReports.hasNonZero(decades)) {
                blocks.add(buildDecadeSection(decades, strings));
            }
        }
        // Blocks are stacked in the order they were added: text or briefing card first, then
        // players, then decades.
        StackPanelBuilder layout = StackPanel.builder(ControlList.of(blocks).items());
        layout.spacing(DEFAULT_INDENT);
        StackPanel content = layout.build();
        SemanticKey summaryKey = SemanticKey.of("historicalArchive.report.summary");
        ContentPaneBuilder pane = ContentPane.builder(content);
        pane.key(summaryKey);
        pane.style(PaneStyle.PLAIN);
        return pane.build();
    }

    private static Control buildTournamentSummary(ArchiveEntry tournament,
            long gameCount, BoardGameLocalization localization) {
        // A null result means there are no percentages: the headline becomes a dash and each
        // metric shows 0%.
        ResultMeterData result = tournamentPercentages(tournament);
        String headline = result == null ? "—" : result.score() + "%";
        // The count is always grouped in the German format, whatever the localization; for
        // example, 12345 becomes 12.345.
        String subtitle = NumberFormat.getIntegerInstance(Locale.GERMAN).format(gameCount);
        // Each metric is the label, a space, the value and a percent sign; for example, a wins
        // value of 45 gives the wins label followed by 45%.
        List<String> metrics = List.of(
                localization.TOURNAMENT_TABLE_WINS.text()
                        + ' ' + (result == null ? 0 : result.wins()) + "%",
                localization.TOURNAMENT_TABLE_DRAWS.text()
                        + ' ' + (result == null ? 0 : result.draws()) + "%",
                localization.TOURNAMENT_TABLE_LOSSES.text()
                        + ' ' + (result == null ? 0 : result.losses()) + "%");
        return new HistoricalArchiveBriefingCard(
                SemanticKey.of("historicalArchive.report.briefing"),
                buildBriefingText(tournament, gameCount, localization),
                headline,
                localization.TOURNAMENT_TABLE_SCORE.text() + " · " + subtitle + " " + localization.GAMES.text(),
                metrics, result,
                HistoricalArchiveBriefingCard.factory());
    }

    private static ResultMeterData tournamentPercentages(ArchiveEntry tournament) {
        // Percentages are only present when flag bit 2 is set.
        if (tournament == null || (tournament.flags() & 2) == 0) {
            return null;
        }
        return new ResultMeterData(tournament.score(), tournament.wins(),
                tournament.draws(), tournament.losses());
    }

    private static String buildBriefingText(ArchiveEntry tournament, long gameCount,
            BoardGameLocalization localization) {
        StringBuilder text = new StringBuilder();
        text.append(localization.GAMES.text()).append(": ").append(gameCount);
        // Going through tournamentPercentages also ensures that the tournament is non-null before
        // it is read below.
        if (tournamentPercentages(tournament) == null) {
            return text.toString();
        }

        appendPercentage(text, localization.TOURNAMENT_TABLE_SCORE.text(),
                tournament.score());
        appendPercentage(text, localization.TOURNAMENT_TABLE_WINS.text(),
                tournament.wins());
        appendPercentage(text, localization.TOURNAMENT_TABLE_DRAWS.text(),
                tournament.draws());
        appendPercentage(text, localization.TOURNAMENT_TABLE_LOSSES.text(),
                tournament.losses());
        return text.toString();
    }

    private static void appendPercentage(StringBuilder text, String label, int value) {
        // Each part starts with the separator, so the parts chain straight after the games count,
        // for example games label: 40 · score label 55% · wins label 40%.
        text.append(" · ").append(label).append(' ').append(value).append('%');
    }

    private static Control buildDecadeSection(List<Integer> decades,
            BoardGameLocalization localization) {
        return HistoricalEraReports.buildEraSection(
                localization.REPORT_GAMES_BY_DECADE.text(),
                localization.GAMES.text(),
                decades);
    }

    private ImageTabGroup buildPlayersSection(List<InboxRow> topPlayers,
            long gameCount, BoardGameLocalization localization,
            Consumer<InboxRow> playerHandler, IdentityCache cache) {
        String title = localization.REPORT_TOP_PLAYERS.text();
        // One image source is passed to every player row and to the group itself.
        ImageSource imageSource = new ImageSource(cache);
        // Assigns playerRows as a side effect, which updateAll later relies on.
        playerRows = buildPlayerRows(topPlayers, gameCount, localization,
                playerHandler, imageSource, cache);
        ArrayList<RowButton> rows = new ArrayList<>(playerRows.size());
        for (ArchiveRow row : playerRows) rows.add(row.getRow());
        return new ImageTabGroup(SemanticKey.of("historicalArchive.report.players"),
                title, rows, imageSource);
    }

    private static List<ArchiveRow> buildPlayerRows(List<InboxRow> topPlayers,
            long gameCount, BoardGameLocalization localization,
            Consumer<InboxRow> playerHandler, ImageSource imageSource,
            IdentityCache cache) {
        // The games word is looked up once and reused for every row.
        String gameWord = localization.REPORT_MODEL_GAMES.text();
        ArrayList<ArchiveRow> rows = new ArrayList<>(topPlayers.size());
        for (InboxRow stat : topPlayers) {
            rows.add(buildPlayerRow(stat, gameCount, gameWord,
                    playerHandler, imageSource, cache, localization));
        }
        return List.copyOf(rows);
    }

    private static ArchiveRow buildPlayerRow(InboxRow stat, long row,
            String gameWord, Consumer<InboxRow> playerHandler,
            ImageSource imageSource, IdentityCache cache,
            BoardGameLocalization localization) {
        String name = stat.name();
        int games = stat.games();
        long id = stat.id();
        // A row is active only when the player's id equals the value passed in as row, which
        // buildPlayerRows fills with the game count.
        boolean active = id == row;
        // Example: an active player with 12 games gives the marker, the name, a dash, then 12 and
        // the games word.
        String label = (active ? ACTIVE_MARKER : "")
                + name + " — " + games + " " + gameWord;
        RowButtonBuilder button = RowButton.builder(playerKey(id), name);
        button.description(PlainText.of(label));
        String fileName = stat.fileName();
        TabEntryRenderer renderer = new TabEntryRenderer(name, games, gameWord,
                active, fileName, imageSource);
        button.painter(new SlotPainter(RowButton.CONTENT_SLOT, renderer));
        button.onActivate(new PlayerSelectAction(playerHandler, stat));
        // The tooltip is set only when the cache has a record for the player's file name; the
        // record, or null, is passed to the row either way.
        IdentityRecord identity = cache.getRecord(fileName);
        if (identity != null) button.tooltip(identity.tooltip(localization));
        RowButton rowButton = button.build();
        return new ArchiveRow(rowButton, fileName, identity);
    }

    static String buildReportText(ReportData report, ArchiveEntry tournament,
            long gameCount, BoardGameLocalization localization) {
        // A negative count is rejected with IllegalArgumentException; a count of 0 gives only the
        // no-statistics text.
        if (gameCount < 0) {
            throw new IllegalArgumentException(
                    "Historical Archive report row count must not be negative");
        }
        if (gameCount == 0) {
            return localization.NO_STATISTICS_AVAILABLE.text();
        }

        StringBuilder text = new StringBuilder();
        appendLine(text, localization.GAMES.text(), gameCount, false);
        // Percent lines are written whenever a tournament is given, without the flag check that
        // the briefing card applies.
        if (tournament != null) {
            appendPercentLine(text, localization.TOURNAMENT_TABLE_SCORE.text(),
                    tournament.score());
            appendPercentLine(text, localization.TOURNAMENT_TABLE_WINS.text(),
                    tournament.wins());
            appendPercentLine(text, localization.TOURNAMENT_TABLE_DRAWS.text(),
                    tournament.draws());
            appendPercentLine(text, localization.TOURNAMENT_TABLE_LOSSES.text(),
                    tournament.losses());
        }
        // The games line already ends with a newline, so the decade header starts its own line;
        // later entries begin with a newline instead, so the text has no trailing newline.
        text.append(localization.REPORT_GAMES_BY_DECADE.text()).append(':');
        List<Integer> gamesByDecade = report.gamesByDecade();
        for (int d = 0; d < gamesByDecade.size(); d++) {
            // Index d maps to the decade starting at 1900 + 10·d; for example, index 3 gives a
            // line reading 1930s: followed by its count.
            int decade = 1900 + d * 10;
            text.append('\n').append(decade).append("s: ")
                    .append((int) gamesByDecade.get(d));
        }

        // The top players header is written on a new line even when the list is empty, leaving it
        // with no entries beneath.
        text.append('\n').append(localization.REPORT_TOP_PLAYERS.text()).append(':');
        for (InboxRow stat : report.topPlayers()) {
            text.append('\n')
                    .append(stat.name()).append(" — ").append(stat.games())
                    .append(' ').append(localization.REPORT_MODEL_GAMES.text());
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String label, long value,
            boolean percent) {
        // Example: a label, the value 40 and percent false give the label, a colon, 40 and a
        // newline; with percent true the value reads 40%.
        text.append(label).append(": ").append(value);
        if (percent) {
            text.append('%');
        }
        text.append('\n');
    }

    private static void appendPercentLine(StringBuilder text, String label, int value) {
        appendLine(text, label, value, true);
    }

    static SemanticKey playerKey(long playerId) {
        // Keys are unique per player id; for example, id 42 gives
        // historicalArchive.report.player.42.
        return SemanticKey.of("historicalArchive.report.player." + playerId);
    }

}
