/*
 * Builds the main window's menu bar as a tree of MenuBarEntry values: layout assembles the top
 * menus, levelMenu and levels group the engine levels by kind, and the item, radio and menu
 * helpers pair each caption with its command. Captions are passed as suppliers, either method
 * references or the one lambda of the start and stop entry, while accelerator and mnemonic texts
 * are read once, when the entry is built. The class holds no state; each layout call builds a
 * fresh tree from the commands, item texts and localization it is given.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Desktop.MenuBarEntry;

import BoardGames.UserInterface.Text.MainMenuItems;
import BoardGames.UserInterface.Text.PropertySet;

import BoardGamesCore.Engine.Levels.MoveLimit;
import BoardGamesCore.Engine.Levels.Strength;
import BoardGamesCore.Engine.Levels.TimeControl;
import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.Engine.levels.LevelType;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Values.TextProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The main window's menu bar: which entry of {@link MainMenuItems} runs which command of
 * {@link MenuCommands}, menu by menu. Every command of MenuCommands has one entry. Captions are read
 * again each time a menu opens, so they follow the language and the recent files.
 */
final class MainMenu
{
    /**
     * No instances; the class is used only through its static layout.
     */
    private MainMenu()
    {
    }

    /**
     * Builds the whole bar anew on each call, so calling it again after a language change also
     * refreshes the accelerator and mnemonic texts, which the entries fix at build time.
     */
    static List<MenuBarEntry> layout(MenuCommands commands, MainMenuItems items, BoardGameLocalization localization)
    {
        // Slot i of the recent files runs the command of slot i; a slot without a file is not shown.
        List<MenuBarEntry> recentFiles = new ArrayList<>();
        // The loop runs over the recent-file commands, so items.recentFiles needs at least as many
        // slots, or the lookup throws ArrayIndexOutOfBoundsException; with three commands, slots
        // 0, 1 and 2 are paired in order.
        for (int index=0; index<commands.recentFilesCommands.length; index++)
            recentFiles.add(item(items.recentFiles[index], commands.recentFilesCommands[index]));

        // The menus go into the list in this order: File, Edit, Game, Mode, Level, Options, Tools,
        // Windows, Help. List.of makes the result unmodifiable and throws NullPointerException on
        // a null entry, so every command and item text used here must exist before layout is
        // called.
        return List.of(
                menu(localization.FILE,
                        item(items.newFile, commands.importCommand),
                        item(items.openFile, commands.pasteCommand),
                        MenuBarEntry.menu(localization.FILE_OPEN_RECENT::getText, recentFiles),
                        item(items.autoSaveLibrary, commands.searchCommand),
                        MenuBarEntry.separator(),
                        item(items.save, commands.flipBoardCommand),
                        item(items.saveAs, commands.rotateBoardCommand),
                        item(items.saveAsWebPage, commands.takebackCommand),
                        item(items.saveAsPdf, commands.resignCommand),
                        MenuBarEntry.separator(),
                        item(items.showWelcome, commands.clipboardCommand),
                        MenuBarEntry.separator(),
                        item(items.exit, commands.dialogCommandV)),
                menu(localization.EDIT,
                        item(items.undoLastMove, commands.variationCommand),
                        MenuBarEntry.separator(),
                        item(items.copyGame, commands.dialogCommandA),
                        item(items.copyMoves, commands.dialogCommandB),
                        item(items.copyPosition, commands.dialogCommandC),
                        MenuBarEntry.separator(),
                        item(items.paste, commands.toolbarCommand),
                        item(items.pasteVariant, commands.printCommand),
                        item(items.pasteMoves, commands.previewCommand),
                        MenuBarEntry.separator(),
                        item(items.editPosition, commands.clockCommand)),
                menu(localization.GAME,
                        item(items.newGame, commands.saveCommand),
                        item(items.playLegend, commands.exitCommand),
                        MenuBarEntry.separator(),
                        // "Stop computer" while the engine plays, else "Start computer".
                        MenuBarEntry.item(() -> (commands.annotationCommand.isEngineActive() ? items.startStop.secondary
                                : items.startStop.primary).getText(), items.startStop.tertiary.getText(),
                                items.startStop.quaternary.getText(), commands.annotationCommand),
                        MenuBarEntry.separator(),
                        item(items.firstMove, commands.undoCommand),
                        item(items.previousMove, commands.boardViewCommand),
                        item(items.nextMove, commands.zoomCommand),
                        item(items.lastMove, commands.redoCommand),
                        item(items.autoplay, commands.engineController),
                        MenuBarEntry.separator(),
                        item(items.previousGame, commands.colorCommand),
                        item(items.nextGame, commands.themeCommand)),
                menu(localization.MODE,
                        radio(items.playMode, commands.playModeCommand),
                        radio(items.analyseMode, commands.analysisModeCommand),
                        radio(items.puzzleMode, commands.puzzleModeCommand),
                        radio(items.organizeMode, commands.organizeModeCommand),
                        radio(items.onlineMode, commands.onlineModeCommand)),
                levelMenu(commands, items, localization),
                menu(localization.OPTIONS,
                        item(items.settings, commands.engineSettingsCommand),
                        item(items.changeLanguage, commands.languageCommand),
                        item(items.changeAppearance, commands.openCommand),
                        MenuBarEntry.separator(),
                        radio(items.squareNotationOff, commands.offSettingCommand),
                        radio(items.squareNotationAtSide, commands.atSideSettingCommand),
                        radio(items.squareNotationOnSquare, commands.onSquareSettingCommand),
                        MenuBarEntry.separator(),
                        // Checked while the player moves second (PlayerFirstCommand.isSelected).
                        MenuBarEntry.check(items.toggleOnTop.primary::getText, items.toggleOnTop.tertiary.getText(),
                                items.toggleOnTop.quaternary.getText(), commands.commentCommand)),
                menu(localization.TOOLS,
                        item(items.analyseGames, commands.fileCommand),
                        item(items.myInsights, commands.editCommand),
                        item(items.gameOrganizer, commands.newGameCommand),
                        item(items.editGame, commands.gameListCommand),
                        MenuBarEntry.separator(),
                        item(items.searchHistoricalArchive, commands.showCoordinatesCommand),
                        item(items.searchFile, commands.showNotationCommand),
                        MenuBarEntry.separator(),
                        item(items.training, commands.optionsCommand),
                        item(items.trainRepertoire, commands.helpCommand),
                        item(localization.GUESS_MOVE_TITLE, commands.viewCommand),
                        item(localization.ENDGAME_DRILLS, commands.toolsCommand),
                        MenuBarEntry.separator(),
                        item(items.viewPlayers, commands.engineCommand),
                        item(items.inbox, commands.windowCommand),
                        MenuBarEntry.separator(),
                        item(items.downloadEndgameDatabase, commands.statisticsCommand)),
                menu(localization.WINDOWS,
                        item(items.boardWindow, commands.aboutCommand),
                        item(items.movesWindow, commands.helpViewCommand),
                        item(localization.WINDOWS_GAME_THEORY, commands.analysisCommand),
                        item(localization.HISTORICAL_ARCHIVE, commands.exportCommand),
                        MenuBarEntry.separator(),
                        item(localization.WINDOWS_NEXT_TAB, commands.fontCommand),
                        item(localization.WINDOWS_PREVIOUS_TAB, commands.soundCommand)),
                menu(localization.HELP,
                        item(items.keyboardShortcuts, commands.windowLayoutCommand),
                        item(items.customization, commands.boardMenu),
                        MenuBarEntry.separator(),
                        item(items.reportBugItem, commands.blackColorCommand),
                        item(items.featureRequest, commands.ownerColorCommand),
                        item(items.generalFeedback, commands.whiteColorCommand),
                        MenuBarEntry.separator(),
                        item(items.helpAbout, commands.showOptionsCommand)));
    }

    /**
     * The strengths, then the timed, fixed and tournament levels each in a sub-menu, in the order
     * of LevelType.levelsFor.
     */
    private static MenuBarEntry levelMenu(MenuCommands commands, MainMenuItems items, BoardGameLocalization localization)
    {
        // Strength levels sit directly in the Level menu; the other three kinds each get their own
        // sub-menu below a separator.
        List<MenuBarEntry> entries = levels(commands, items, Strength.class);
        entries.add(MenuBarEntry.separator());
        // Each sub-menu calls levels again, which walks levelsFor afresh. A level that is an
        // instance of none of the four kinds is left out of the menu, and one that is an instance
        // of two kinds would appear in both places.
        entries.add(MenuBarEntry.menu(localization.LEVEL_TIMED::getText, levels(commands, items, TimeControl.class)));
        entries.add(MenuBarEntry.menu(localization.LEVEL_FIXED::getText, levels(commands, items, MoveLimit.class)));
        entries.add(MenuBarEntry.menu(localization.LEVEL_TOURNAMENT::getText, levels(commands, items, TournamentType.class)));
        // The caption is a supplier, like the sub-menu captions, so the menu titles follow the
        // current language.
        return MenuBarEntry.menu(localization.LEVEL::getText, entries);
    }

    /** One entry per level of the kind: its levelItems caption runs its levelCommandsByKey command. */
    private static List<MenuBarEntry> levels(MenuCommands commands, MainMenuItems items, Class<?> kind)
    {
        // A mutable list, since levelMenu appends the separator and the sub-menus to the Strength
        // list returned from here.
        List<MenuBarEntry> entries = new ArrayList<>();
        // The order of the entries is the order levelsFor returns. Each level of the kind needs a
        // key in levelItems; a missing key hands null to radio, which then throws
        // NullPointerException on entry.primary.
        for (LevelType level : LevelType.levelsFor(true))
            if (kind.isInstance(level))
                entries.add(radio(items.levelItems.get(level), commands.levelCommandsByKey.get(level)));
        return entries;
    }

    /**
     * The entries go through List.of, so a null entry throws NullPointerException while the bar is
     * being built. Only the caption is kept as a supplier.
     */
    private static MenuBarEntry menu(TextProperty caption, MenuBarEntry... entries)
    {
        return MenuBarEntry.menu(caption::getText, List.of(entries));
    }

    /** The entry's caption, accelerator (tertiary) and mnemonic (quaternary) run the command. */
    private static MenuBarEntry item(PropertySet entry, Command<?> command)
    {
        // The caption is bound as a method reference and read again whenever it is shown, while
        // the tertiary and quaternary texts are read here, once. A later language switch changes
        // the caption but not these two texts until layout runs again.
        return MenuBarEntry.item(entry.primary::getText, entry.tertiary.getText(), entry.quaternary.getText(), command);
    }

    /** An entry with a caption alone, for the commands that MainMenuItems has no entry for. */
    private static MenuBarEntry item(TextProperty caption, Command<?> command)
    {
        // Unlike the PropertySet overload, this one reads nothing at build time: everything it
        // shows comes from the caption supplier, and the accelerator and mnemonic texts are passed
        // empty.
        return MenuBarEntry.item(caption::getText, "", "", command);
    }

    private static MenuBarEntry radio(PropertySet entry, Command<?> command)
    {
        // Follows the same rule as item: the caption is re-read when shown, while the accelerator
        // and mnemonic are fixed now. It is used for the play modes, the square-notation choices
        // and every level entry.
        return MenuBarEntry.radio(entry.primary::getText, entry.tertiary.getText(), entry.quaternary.getText(), command);
    }
}
