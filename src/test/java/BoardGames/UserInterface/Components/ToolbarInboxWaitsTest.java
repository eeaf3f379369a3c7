/*
 * Builds a Chess application by hand inside a temporary home folder, wires one command object into
 * all its command roles, starts a command catalogue and opens the toolbar strip. It then checks
 * that the strip's last item, the Inbox, is disabled and carries the not-connected description as
 * its tooltip text. The home property is pointed at the temporary folder before any application
 * object is made, and the finally block restores it so later tests see the value they had.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Toolbar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolbarItem;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;
import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.commands.MenuCommands;
import BoardGames.UserInterface.repertoire.MainWindowFeed;

import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.Settings.GameLocation;
import BoardGamesCore.session.control.GameSession;
import CommonLibrary.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** The toolbar's Inbox button is greyed, telling why, while the Inbox command waits for the sign-in. */
class ToolbarInboxWaitsTest {

    /**
     * JUnit makes a fresh directory for each test and removes it afterwards; it stands in as the
     * application's home folder.
     */
    @TempDir
    Path home;

    @Test
    void theInboxButtonWaitsWithItsCommand() throws Exception {
        // The toolbar pictures that come with the program, where its first start puts them.
        Path pictures = Files.createDirectories(home.resolve("toolbars/default"));
        // Path.of on the resource URI only yields a listable directory when the test resources sit
        // as plain files on disk, as they do under a normal build.
        try (Stream<Path> files = Files.list(Path.of(getClass().getResource("/install/toolbar").toURI()))) {
            // The stream is turned into an Iterable through a method reference so a plain loop can
            // call Files.copy, whose checked IOException a forEach lambda could not pass on; the
            // folder is fresh, so no copy meets an existing file.
            for (Path file : (Iterable<Path>) files::iterator) Files.copy(file, pictures.resolve(file.getFileName().toString()));
        }
        // Null here means the property was unset, which the finally block must tell apart from a
        // real value.
        String homeBefore = System.getProperty(BoardGameApplication.HOME_PROPERTY);
        System.setProperty(BoardGameApplication.HOME_PROPERTY, home.toString());
        try {
            FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
            BoardGameApplication application = new BoardGameApplication(new String[0], GameType.Chess, format,
                    InlineTaskScope.INLINE);
            application.log = new Logger(home.resolve("test.log"));
            // The chained assignment makes config, location and gameLocation all refer to one and
            // the same GameLocation.
            application.config = application.location = application.gameLocation = new GameLocation(GameType.Chess);
            application.settings = new BoardGameSettings(GameType.Chess);
            application.localization = new BoardGameLocalization();
            application.appearance = new BoardGameAppearance();
            MenuCommands commands = new MenuCommands();
            // One MenuCommands object fills all five command fields, so whichever field the
            // toolbar code reads, it reaches these commands.
            application.menu = application.commands = application.commandManager = application.menuCommands =
                    application.menus = commands;
            application.session = new GameSession(application);
            // The session is assigned first, so init receives an application whose session field
            // is already set.
            commands.init(application);
            // The sink ignores every sentence and failure, so nothing the catalogue or strip
            // reports reaches the test.
            MainWindowFeed feed = new MainWindowFeed(application.log, (sentence, failure) -> { });
            CommandCatalogue catalogue = CommandCatalogue.create(application, feed);
            catalogue.start();
            ToolbarStrip strip = new ToolbarStrip(application, catalogue, feed);
            strip.open(strip.createView());

            // The test relies on the Inbox being the last toolbar item; the label check below
            // fails loudly if that order changes.
            ToolbarItem inbox = ((Toolbar) strip.getContentControl()).getItems().getLast();
            assertEquals("Inbox", inbox.getLabel());
            assertFalse(inbox.isEnabled());
            // The expected text is taken from a new localization rather than written out, so
            // rewording the message does not break the test.
            assertEquals(new BoardGameLocalization().COMMAND_DISABLED_NOT_CONNECTED.text(), inbox.getDescription());
        } finally {
            // System.setProperty refuses a null value, so an unset property is cleared instead of
            // restored.
            if (homeBefore == null) {
                System.clearProperty(BoardGameApplication.HOME_PROPERTY);
            } else {
                System.setProperty(BoardGameApplication.HOME_PROPERTY, homeBefore);
            }
        }
    }
}
