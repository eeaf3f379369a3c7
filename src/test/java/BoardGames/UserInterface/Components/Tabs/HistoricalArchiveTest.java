/*
 * The tests read the chess archive shipped under src/main/resources into ArchiveRows and check
 * what the tab's sources make of it. PageCachedGamesSource shows empty cells for pages it lacks
 * and reports each needed page through its callback; a page arrives through withArrivedPages,
 * which returns the source to use from then on. GameCardSource draws the same games as cards. The
 * decade report and its chart, and the profile pane opened for the report's top player, are
 * checked on the archive content installed into a temporary home folder.
 */
package BoardGames.UserInterface.Components.Tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ImageControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextControl;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.HomeFolderTest;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.logging.Logger;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Historical Archive's games by pages, read from the archive the program ships. */
class HistoricalArchiveTest {

    /**
     * The path is relative, so it resolves against the working directory, and these tests find the
     * archive only when run from the project root.
     */
    private static ArchiveRows shippedArchive() throws Exception {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        return ArchiveRows.read(format, Path.of("src/main/resources/install/chess/data/archive.games"));
    }

    @Test
    void gamesByPagesCellsMovesAndAPagePastTheEnd() throws Exception {
        ArchiveRows rows = shippedArchive();
        List<Integer> requested = new ArrayList<>();
        // The callback adds every page the source asks for to requested, so the test can see which
        // loads a cell read started.
        PageCachedGamesSource games = PageCachedGamesSource.open(rows, new BoardGameLocalization(), false,
                (source, page) -> requested.add(page));

        // Nothing is loaded: reading a row asks for its page and shows an empty cell.
        assertEquals(6, games.getRowCount());
        TextBuffer cell = new TextBuffer();
        // Row 3, column 1 holds a player name once loaded; page 0 is still missing here, so the
        // cell is empty and page 0 is the only request.
        games.writeCell(3, 1, cell);
        assertEquals("", cell.text());
        assertEquals(List.of(0), requested);

        // The page arrives: the row shows its game, white's name emphasised for white's win.
        games = games.withArrivedPages(java.util.Map.of(0, PageCachedGamesSource.loadPageSummaries(rows, 0)), 2L);
        // From here games is the source that withArrivedPages returned holding page 0, and columns
        // 1 and 5 of row 3 read white's name and the date.
        games.writeCell(3, 1, cell);
        assertEquals("Alder, Anna", cell.text());
        games.writeCell(3, 5, cell);
        assertEquals("1974.09.02", cell.text());
        // The entry is reached by the row's key rather than its index, and its result uses an en
        // dash, not the hyphen of the file's result tokens.
        assertEquals("1–0", games.getEntry(games.rowKey(3)).result());
        assertTrue(games.hasPage(0));

        // The moves table of that game: 1. e4 was played in five of the six games.
        ArchiveEntry first = rows.movesOf(3).getFirst();
        assertEquals("1. e4", first.moveText());
        assertEquals(5, first.games());

        // The harmless mistake: a page past the end is refused and the source is unchanged.
        assertThrows(IndexOutOfBoundsException.class, () -> PageCachedGamesSource.loadPageSummaries(rows, 1));
        // loadPageSummaries threw before any page could be handed over, so the source knows no
        // page 1 and keeps its six rows.
        assertFalse(games.hasPage(1));
        assertEquals(6, games.getRowCount());
    }

    @Test
    void cardsShowTheArchiveGames() throws Exception {
        // openPreloaded is given a callback that does nothing, and the card text read below is
        // still present, so its pages are held without any request.
        PageCachedGamesSource games = PageCachedGamesSource.openPreloaded(shippedArchive(),
                new BoardGameLocalization(), false, (source, page) -> { });
        GameCardSource cards = new GameCardSource(games, new BoardGameLocalization(), true, 1L,
                IdentityCache.empty(), ArchiveCells.getEmpty());
        assertEquals(6, cards.getRowStart());
        TextBuffer cell = new TextBuffer();
        cards.writeSpan(3, GameCardSource.ROW_MIDDLE, cell);
        // The middle row of a card shows the player's name and rating, separated by a middle dot
        // (U+00B7).
        assertEquals("Alder, Anna \u00b7 2290", cell.text());
    }

    @Test
    void theCardHeadersNameBothPlayersColours() throws Exception {
        PageCachedGamesSource games = PageCachedGamesSource.openPreloaded(shippedArchive(),
                new BoardGameLocalization(), false, (source, page) -> { });
        GameCardSource cards = new GameCardSource(games, new BoardGameLocalization(), true, 1L,
                IdentityCache.empty(), ArchiveCells.getEmpty());
        TextBuffer first = new TextBuffer();
        TextBuffer second = new TextBuffer();
        // The middle row's header names black and the footer's names white, each taken from the
        // same localization the source was built with.
        cards.writeHeader(GameCardSource.ROW_MIDDLE, first);
        cards.writeHeader(GameCardSource.ROW_FOOTER, second);
        assertEquals(new BoardGameLocalization().BLACK.text(), first.text());
        assertEquals(new BoardGameLocalization().WHITE.text(), second.text());
    }

    @Test
    void aGameOfThe1890sCountsInNoDecade(@TempDir Path folder) throws Exception {
        Path archive = folder.resolve("archive.games");
        // Two games, one from 1895 and one from 1901, written to a temporary file so the dates can
        // be chosen freely.
        java.nio.file.Files.writeString(archive, """
                [Game "chess"]
                [Event "Harbour Open"]
                [White "Alder, Anna"]
                [Black "Birch, Bruno"]
                [Date "1895.04.12"]
                [Line "main"]
                1. e4 e5 1-0

                [Game "chess"]
                [Event "Harbour Open"]
                [White "Birch, Bruno"]
                [Black "Alder, Anna"]
                [Date "1901.04.13"]
                [Line "main"]
                1. d4 d5 1/2-1/2
                """);
        // gamesByDecade comes back as a single bucket holding one game: the 1901 game counts, and
        // the 1895 game adds neither a count nor a bucket of its own.
        ArchiveRows rows = ArchiveRows.read(new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1), archive);

        // The 1890s game is no game of the 1900s.
        assertEquals(List.of(1), rows.report().gamesByDecade());
    }

    @Test
    void reportChartHasABarForEachDecade() throws Exception {
        List<Integer> decades = shippedArchive().report().gamesByDecade();
        // hasNonZero guards the chart: the shipped archive has at least one decade with games.
        assertTrue(HistoricalEraReports.hasNonZero(decades));
        var chart = HistoricalEraReports.buildEraControl(HistoricalEraReports.ERAS_TITLE, "Games by decade", "games", decades);
        // The chart has exactly one row per entry of the decade list, empty decades included.
        assertEquals(decades.size(), chart.rowCount());
    }

    /** The archive tab of a program of the game type with its content installed in the home folder. */
    private static TabNavigator installedArchive(GameType type, Path home) {
        // The instance initializer of the anonymous subclass runs installContent right after
        // BoardGameApplication's constructor, so the archive content is already in the home folder
        // when the fields below are set.
        BoardGameApplication application = new BoardGameApplication(new String[0], type,
                new FileFormat(type, RecordFactory.standard(), null, 1), InlineTaskScope.INLINE) {
            {
                installContent();
            }
        };
        // The chained assignments make each group of fields share one object: one Logger for log
        // and logger, one GameLocation for config, location and gameLocation.
        application.log = application.logger = new Logger(home.resolve("test.log"));
        application.localization = new BoardGameLocalization();
        application.settings = new BoardGameSettings(type);
        application.config = application.location = application.gameLocation = new GameLocation(type);
        return TabNavigator.create(application, new Object());
    }

    @Test
    void aTopPlayerOfTheReportOpensTheProfilePaneWithTheCollectionsFactsRatingAndFlag(@TempDir Path home) {
        // The home property is set to the temporary folder for this test only and put back in the
        // finally block, so later tests see the earlier value, or none.
        String before = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            TabNavigator navigator = installedArchive(GameType.Chess, home);
            // The first of the report's top players is the one a click on the report's first
            // player row would pass to showProfile.
            InboxRow top = navigator.archiveRows().report().topPlayers().getFirst();

            // What a click on the player's row in the report hands on.
            navigator.controller.showProfile(top);
            List<Control> pane = new ArrayList<>();
            // The pane is the navigator's state control; collect flattens its whole tree so the
            // header and the flag image can be searched for wherever they sit.
            collect((Control) navigator.getState(), pane);
            // The header is the text control with the profile header's semantic key; orElseThrow
            // fails the test if the pane has none.
            String header = pane.stream().filter(TextControl.class::isInstance)
                    .filter(control -> control.getKey().equals(SemanticKey.of("historicalArchive.profile.header")))
                    .map(control -> ((TextControl) control).text().toString()).findFirst().orElseThrow();
            assertTrue(header.startsWith("Alder, Anna (4 "), header);
            assertTrue(header.endsWith("NOR"), header);
            // The rating the player explorer shows for the player.
            assertTrue(header.contains("\nRating: 2290\n"), header);
            assertTrue(pane.stream().anyMatch(ImageControl.class::isInstance), "the flag of the player's country");
        } finally {
            HomeFolderTest.restore(BoardGameApplication.HOME_PROPERTY, before);
        }
    }

    @Test
    void withoutAProfileCollectionThePaneShowsTheRatingOfTheArchiveGames(@TempDir Path home) {
        String before = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            // Checkers installs an archive whose players have no profile collection, so the rating
            // comes from the rating tags of the archive games alone.
            TabNavigator navigator = installedArchive(GameType.Checkers, home);
            InboxRow ash = navigator.archiveRows().report().topPlayers().stream()
                    .filter(player -> player.name().equals("Ash, Amos")).findFirst().orElseThrow();
            // Tools > View players shows 1850 for him, from the rating tags of his archive games.
            assertEquals(1850, navigator.profileOf(ash).rating());
        } finally {
            HomeFolderTest.restore(BoardGameApplication.HOME_PROPERTY, before);
        }
    }

    /**
     * Walks the tree depth first, adding each control before its children, so the list starts with
     * the root.
     */
    private static void collect(Control control, List<Control> into) {
        into.add(control);
        for (Control child : control.getChildren()) {
            collect(child, into);
        }
    }
}
