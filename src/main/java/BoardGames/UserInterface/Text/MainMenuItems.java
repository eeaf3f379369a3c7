/*
 * Builds, once at construction, every entry of a board game's main menu as a PropertySet made from
 * text properties in a BoardGameLocalization, and for recently opened files from
 * BoardGameSettings. The constructor assigns each entry to its own public field and then calls
 * registerLevelItems, which indexes the level entries in levelItems by their LevelType constant. A
 * caller holding a level value can then find its menu entry with one map lookup instead of a chain
 * of field names. Entries that get their caption alone go through createItemWithoutShortcut, which
 * fills the other two slots itself. The one ordering rule is that every level field must be
 * assigned before registerLevelItems runs.
 */
package BoardGames.UserInterface.Text;

import BoardGamesCore.Engine.Levels.LevelType;
import BoardGamesCore.Engine.Levels.MoveLimit;
import BoardGamesCore.Engine.Levels.Strength;
import BoardGamesCore.Engine.Levels.TimeControl;
import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Properties.Values.TextProperty;

import java.util.HashMap;

/**
 * Has no behaviour after construction: the constructor assigns each public field exactly once and
 * nothing here reassigns it. The fields are public and not final, so any caller can still replace
 * one, and levelItems would then keep pointing at the old object.
 */
public class MainMenuItems {
	/**
	 * Most fields below are built from three localization entries that share a prefix: the plain
	 * one, then the one ending in _ACCELERATOR, then the one ending in _MNEMONIC. They are passed
	 * in that order to the three-argument PropertySet constructor.
	 */
	public PropertySet helpAbout;
	public PropertySet reportBugItem;
	public PropertySet featureRequest;
	public PropertySet generalFeedback;
	public PropertySet boardWindow;
	public PropertySet movesWindow;
	public PropertySet viewPlayers;
	public PropertySet analyseGames;
	public PropertySet myInsights;
	public PropertySet trainRepertoire;
	public PropertySet training;
	public PropertySet inbox;
	public PropertySet analyseMode;
	public PropertySet beginnerLevel;
	public PropertySet changeLanguage;
	public PropertySet changeAppearance;
	public PropertySet copyGame;
	public PropertySet copyMoves;
	public PropertySet copyPosition;
	public PropertySet exit;
	public PropertySet gameOrganizer;
	public PropertySet intermediateLevel;
	public PropertySet masterLevel;
	public PropertySet grandMasterLevel;
	public PropertySet timed1s;
	public PropertySet timed5s;
	public PropertySet timed15s;
	public PropertySet timed30s;
	public PropertySet timed1m;
	public PropertySet timed3m;
	public PropertySet timed5m;
	public PropertySet timed15m;
	public PropertySet timed30m;
	public PropertySet fixed1;
	public PropertySet fixed3;
	public PropertySet fixed5;
	public PropertySet fixed7;
	public PropertySet fixed9;
	public PropertySet fixed11;
	public PropertySet fixed13;
	public PropertySet fixed15;
	public PropertySet fixed17;
	public PropertySet fixed19;
	public PropertySet fixed21;
	public PropertySet fixed23;
	public PropertySet fixed25;
	public PropertySet fixed27;
	public PropertySet fixed29;
	public PropertySet fixed31;
	public PropertySet fixed33;
	public PropertySet fixed35;
	public PropertySet fixed37;
	public PropertySet fixed39;
	public PropertySet fixed41;
	public PropertySet classicalTournament;
	public PropertySet rapidTournament;
	public PropertySet blitzTournament;
	public PropertySet newFile;
	public PropertySet newGame;
	public PropertySet playLegend;
	public PropertySet openFile;
	/**
	 * Holds ten entries. Index 0 is built from LAST_FILE1 and index 9 from LAST_FILE10, so slot i
	 * uses LAST_FILE(i + 1), and an index of 10 or more throws ArrayIndexOutOfBoundsException.
	 */
	public PropertySet[] recentFiles;
	public PropertySet organizeMode;
	public PropertySet paste;
	public PropertySet pasteMoves;
	public PropertySet pasteVariant;
	public PropertySet playMode;
	public PropertySet settings;
	public PropertySet proLevel;
	public PropertySet puzzleMode;
	public PropertySet saveAs;
	public PropertySet saveAsWebPage;
	public PropertySet saveAsPdf;
	public PropertySet save;
	public PropertySet nextGame;
	public PropertySet nextMove;
	public PropertySet previousGame;
	public PropertySet previousMove;
	public PropertySet firstMove;
	public PropertySet lastMove;
	public PropertySet autoplay;
	public PropertySet editPosition;
	public PropertySet onlineMode;
	public PropertySet squareNotationOff;
	public PropertySet squareNotationAtSide;
	public PropertySet squareNotationOnSquare;
	/**
	 * Built with the four-argument PropertySet constructor rather than the three-argument one used
	 * by most fields (see its creation in the constructor).
	 */
	public PropertySet startStop;
	public PropertySet toggleOnTop;
	public PropertySet undoLastMove;
	public PropertySet autoSaveLibrary;
	public PropertySet showWelcome;
	public PropertySet editGame;
	public PropertySet searchHistoricalArchive;
	public PropertySet searchFile;
	public PropertySet downloadEndgameDatabase;
	public PropertySet keyboardShortcuts;
    public PropertySet customization;

	/**
	 * Maps each level constant to the same PropertySet object held in the matching field, not a
	 * copy. registerLevelItems fills it with 38 pairs: 5 Strength, 9 TimeControl, 21 MoveLimit and
	 * 3 TournamentType keys. get on any other key returns null. It is initialised at its
	 * declaration, so it already exists when the constructor body calls registerLevelItems.
	 */
	public HashMap<LevelType, PropertySet> levelItems = new HashMap<LevelType, PropertySet>();

	/**
	 * Reads only fields of its two arguments. A null localization throws NullPointerException at
	 * the first entry, while a null settings throws only when recentFiles is built. Inside this
	 * constructor the bare name settings means the BoardGameSettings parameter, not the settings
	 * menu field.
	 */
	public MainMenuItems(BoardGameLocalization localization, BoardGameSettings settings) {
		// Entries are created in a different order from the field declarations. That has no effect
		// except that every level field must be set before the registerLevelItems call at the end.
		this.helpAbout = new PropertySet(
				localization.HELP_ABOUT,
				localization.HELP_ABOUT_ACCELERATOR,
				localization.HELP_ABOUT_MNEMONIC);
		this.keyboardShortcuts = new PropertySet(
				localization.KEYBOARD_SHORTCUTS,
				localization.KEYBOARD_SHORTCUTS_ACCELERATOR,
				localization.KEYBOARD_SHORTCUTS_MNEMONIC);
        this.customization = new PropertySet(
                localization.HELP_CUSTOMIZATION,
                localization.HELP_CUSTOMIZATION_ACCELERATOR,
                localization.HELP_CUSTOMIZATION_MNEMONIC);
        this.reportBugItem = new PropertySet(
                localization.HELP_SUPPORT_SUBMIT_BUG_REPORT,
				localization.HELP_SUPPORT_SUBMIT_BUG_REPORT_ACCELERATOR,
				localization.HELP_SUPPORT_SUBMIT_BUG_REPORT_MNEMONIC);
		this.featureRequest = new PropertySet(
                localization.HELP_SUPPORT_SUBMIT_FEATURE_REQUEST,
				localization.HELP_SUPPORT_SUBMIT_FEATURE_REQUEST_ACCELERATOR,
				localization.HELP_SUPPORT_SUBMIT_FEATURE_REQUEST_MNEMONIC);
		this.generalFeedback = new PropertySet(
                localization.HELP_SUPPORT_SUBMIT_GENERAL_FEEDBACK,
				localization.HELP_SUPPORT_SUBMIT_GENERAL_FEEDBACK_ACCELERATOR,
				localization.HELP_SUPPORT_SUBMIT_GENERAL_FEEDBACK_MNEMONIC);
		this.boardWindow = new PropertySet(
				localization.WINDOWS_BOARD,
				localization.WINDOWS_BOARD_ACCELERATOR,
				localization.WINDOWS_BOARD_MNEMONIC);
		this.movesWindow = new PropertySet(
				localization.WINDOWS_MOVES,
				localization.WINDOWS_MOVES_ACCELERATOR,
				localization.WINDOWS_MOVES_MNEMONIC);
		// One of five entries built from a caption alone, with trainRepertoire, training,
		// playLegend and autoplay. The helper supplies text of its own for the accelerator and
		// mnemonic slots instead of localization entries.
		this.viewPlayers = createItemWithoutShortcut(localization.PROFILE_VIEW_PLAYERS);
		this.analyseGames = new PropertySet(
				localization.TOOLS_ANALYSE_GAMES,
				localization.TOOLS_ANALYSE_GAMES_ACCELERATOR,
				localization.TOOLS_ANALYSE_GAMES_MNEMONIC);
		this.myInsights = new PropertySet(
				localization.TOOLS_MY_INSIGHTS,
				localization.TOOLS_MY_INSIGHTS_ACCELERATOR,
				localization.TOOLS_MY_INSIGHTS_MNEMONIC);
        this.trainRepertoire = createItemWithoutShortcut(localization.TRAIN_REPERTOIRE);
        this.training = createItemWithoutShortcut(localization.TOOLS_TRAINING);
        this.inbox = new PropertySet(
                localization.TOOLS_INBOX,
                localization.TOOLS_INBOX_ACCELERATOR,
                localization.TOOLS_INBOX_MNEMONIC);
		this.changeLanguage = new PropertySet(
                localization.OPTIONS_CHANGE_LANGUAGE,
				localization.OPTIONS_CHANGE_LANGUAGE_ACCELERATOR,
				localization.OPTIONS_CHANGE_LANGUAGE_MNEMONIC);
		this.changeAppearance = new PropertySet(
                localization.OPTIONS_CHANGE_APPEARANCE,
				localization.OPTIONS_CHANGE_APPEARANCE_ACCELERATOR,
				localization.OPTIONS_CHANGE_APPEARANCE_MNEMONIC);

		this.copyGame = new PropertySet(
				localization.EDIT_COPY_GAME,
				localization.EDIT_COPY_GAME_ACCELERATOR,
				localization.EDIT_COPY_GAME_MNEMONIC);
		this.copyMoves = new PropertySet(
				localization.EDIT_COPY_MOVES,
				localization.EDIT_COPY_MOVES_ACCELERATOR,
				localization.EDIT_COPY_MOVES_MNEMONIC);
		this.copyPosition = new PropertySet(
				localization.EDIT_COPY_POSITION,
				localization.EDIT_COPY_POSITION_ACCELERATOR,
				localization.EDIT_COPY_POSITION_MNEMONIC);
		this.exit = new PropertySet(
				localization.FILE_EXIT,
				localization.FILE_EXIT_ACCELERATOR,
				localization.FILE_EXIT_MNEMONIC);
		this.gameOrganizer = new PropertySet(
                localization.TOOLS_GAME_ORGANIZER,
				localization.TOOLS_GAME_ORGANIZER_ACCELERATOR,
				localization.TOOLS_GAME_ORGANIZER_MNEMONIC);
		// The level entries from here through blitzTournament, plus proLevel further down, are the
		// values later put into levelItems. Renaming or removing one of these fields means
		// changing its put in registerLevelItems as well.
		this.beginnerLevel = new PropertySet(
				localization.LEVEL_BEGINNER,
				localization.LEVEL_BEGINNER_ACCELERATOR,
				localization.LEVEL_BEGINNER_MNEMONIC);
		this.intermediateLevel = new PropertySet(
				localization.LEVEL_INTERMEDIATE,
				localization.LEVEL_INTERMEDIATE_ACCELERATOR,
				localization.LEVEL_INTERMEDIATE_MNEMONIC);
		this.masterLevel = new PropertySet(
				localization.LEVEL_MASTER,
				localization.LEVEL_MASTER_ACCELERATOR,
				localization.LEVEL_MASTER_MNEMONIC);
		this.grandMasterLevel = new PropertySet(
				localization.LEVEL_GRAND_MASTER,
				localization.LEVEL_GRAND_MASTER_ACCELERATOR,
				localization.LEVEL_GRAND_MASTER_MNEMONIC);
		// These are the nine timed entries. registerLevelItems pairs each one with the TimeControl
		// constant of the same suffix, so timed15s is stored under TIMED_15S and timed3m under
		// TIMED_3M.
		this.timed1s = new PropertySet(
				localization.LEVEL_1S,
				localization.LEVEL_1S_ACCELERATOR,
				localization.LEVEL_1S_MNEMONIC);
		this.timed5s = new PropertySet(
				localization.LEVEL_5S,
				localization.LEVEL_5S_ACCELERATOR,
				localization.LEVEL_5S_MNEMONIC);
		this.timed15s = new PropertySet(
				localization.LEVEL_15S,
				localization.LEVEL_15S_ACCELERATOR,
				localization.LEVEL_15S_MNEMONIC);
		this.timed30s = new PropertySet(
				localization.LEVEL_30S,
				localization.LEVEL_30S_ACCELERATOR,
				localization.LEVEL_30S_MNEMONIC);
		this.timed1m = new PropertySet(
				localization.LEVEL_1M,
				localization.LEVEL_1M_ACCELERATOR,
				localization.LEVEL_1M_MNEMONIC);
		this.timed3m = new PropertySet(
				localization.LEVEL_3M,
				localization.LEVEL_3M_ACCELERATOR,
				localization.LEVEL_3M_MNEMONIC);
		this.timed5m = new PropertySet(
				localization.LEVEL_5M,
				localization.LEVEL_5M_ACCELERATOR,
				localization.LEVEL_5M_MNEMONIC);
		this.timed15m = new PropertySet(
				localization.LEVEL_15M,
				localization.LEVEL_15M_ACCELERATOR,
				localization.LEVEL_15M_MNEMONIC);
		this.timed30m = new PropertySet(
				localization.LEVEL_30M,
				localization.LEVEL_30M_ACCELERATOR,
				localization.LEVEL_30M_MNEMONIC);
		// These are twenty-one move-limit entries for the odd counts 1 to 41 in steps of 2, each
		// stored under the MoveLimit.FIXED_N of the same number. For example, fixed41 is the
		// twenty-first because (41 - 1) / 2 + 1 = 21.
		this.fixed1 = new PropertySet(
				localization.LEVEL_1_MOVE,
				localization.LEVEL_1_MOVE_ACCELERATOR,
				localization.LEVEL_1_MOVE_MNEMONIC);
		this.fixed3 = new PropertySet(
				localization.LEVEL_3_MOVE,
				localization.LEVEL_3_MOVE_ACCELERATOR,
				localization.LEVEL_3_MOVE_MNEMONIC);
		this.fixed5 = new PropertySet(
				localization.LEVEL_5_MOVE,
				localization.LEVEL_5_MOVE_ACCELERATOR,
				localization.LEVEL_5_MOVE_MNEMONIC);
		this.fixed7 = new PropertySet(
				localization.LEVEL_7_MOVE,
				localization.LEVEL_7_MOVE_ACCELERATOR,
				localization.LEVEL_7_MOVE_MNEMONIC);
		this.fixed9 = new PropertySet(
				localization.LEVEL_9_MOVE,
				localization.LEVEL_9_MOVE_ACCELERATOR,
				localization.LEVEL_9_MOVE_MNEMONIC);
		this.fixed11 = new PropertySet(
				localization.LEVEL_11_MOVE,
				localization.LEVEL_11_MOVE_ACCELERATOR,
				localization.LEVEL_11_MOVE_MNEMONIC);
		this.fixed13 = new PropertySet(
				localization.LEVEL_13_MOVE,
				localization.LEVEL_13_MOVE_ACCELERATOR,
				localization.LEVEL_13_MOVE_MNEMONIC);
		this.fixed15 = new PropertySet(
				localization.LEVEL_15_MOVE,
				localization.LEVEL_15_MOVE_ACCELERATOR,
				localization.LEVEL_15_MOVE_MNEMONIC);
		this.fixed17 = new PropertySet(
				localization.LEVEL_17_MOVE,
				localization.LEVEL_17_MOVE_ACCELERATOR,
				localization.LEVEL_17_MOVE_MNEMONIC);
		this.fixed19 = new PropertySet(
				localization.LEVEL_19_MOVE,
				localization.LEVEL_19_MOVE_ACCELERATOR,
				localization.LEVEL_19_MOVE_MNEMONIC);
		this.fixed21 = new PropertySet(
				localization.LEVEL_21_MOVE,
				localization.LEVEL_21_MOVE_ACCELERATOR,
				localization.LEVEL_21_MOVE_MNEMONIC);
		this.fixed23 = new PropertySet(
				localization.LEVEL_23_MOVE,
				localization.LEVEL_23_MOVE_ACCELERATOR,
				localization.LEVEL_23_MOVE_MNEMONIC);
		this.fixed25 = new PropertySet(
				localization.LEVEL_25_MOVE,
				localization.LEVEL_25_MOVE_ACCELERATOR,
				localization.LEVEL_25_MOVE_MNEMONIC);
		this.fixed27 = new PropertySet(
				localization.LEVEL_27_MOVE,
				localization.LEVEL_27_MOVE_ACCELERATOR,
				localization.LEVEL_27_MOVE_MNEMONIC);
		this.fixed29 = new PropertySet(
				localization.LEVEL_29_MOVE,
				localization.LEVEL_29_MOVE_ACCELERATOR,
				localization.LEVEL_29_MOVE_MNEMONIC);
		this.fixed31 = new PropertySet(
				localization.LEVEL_31_MOVE,
				localization.LEVEL_31_MOVE_ACCELERATOR,
				localization.LEVEL_31_MOVE_MNEMONIC);
		this.fixed33 = new PropertySet(
				localization.LEVEL_33_MOVE,
				localization.LEVEL_33_MOVE_ACCELERATOR,
				localization.LEVEL_33_MOVE_MNEMONIC);
		this.fixed35 = new PropertySet(
				localization.LEVEL_35_MOVE,
				localization.LEVEL_35_MOVE_ACCELERATOR,
				localization.LEVEL_35_MOVE_MNEMONIC);
		this.fixed37 = new PropertySet(
				localization.LEVEL_37_MOVE,
				localization.LEVEL_37_MOVE_ACCELERATOR,
				localization.LEVEL_37_MOVE_MNEMONIC);
		this.fixed39 = new PropertySet(
				localization.LEVEL_39_MOVE,
				localization.LEVEL_39_MOVE_ACCELERATOR,
				localization.LEVEL_39_MOVE_MNEMONIC);
		this.fixed41 = new PropertySet(
				localization.LEVEL_41_MOVE,
				localization.LEVEL_41_MOVE_ACCELERATOR,
				localization.LEVEL_41_MOVE_MNEMONIC);
		// The three tournament entries are stored under TournamentType.CLASSICAL, RAPID and BLITZ
		// respectively.
		this.classicalTournament = new PropertySet(
				localization.LEVEL_TOURNAMENT_CLASSICAL,
				localization.LEVEL_TOURNAMENT_CLASSICAL_ACCELERATOR,
				localization.LEVEL_TOURNAMENT_CLASSICAL_MNEMONIC);
		this.rapidTournament = new PropertySet(
				localization.LEVEL_TOURNAMENT_RAPID,
				localization.LEVEL_TOURNAMENT_RAPID_ACCELERATOR,
				localization.LEVEL_TOURNAMENT_RAPID_MNEMONIC);
		this.blitzTournament = new PropertySet(
				localization.LEVEL_TOURNAMENT_BLITZ,
				localization.LEVEL_TOURNAMENT_BLITZ_ACCELERATOR,
				localization.LEVEL_TOURNAMENT_BLITZ_MNEMONIC);
		this.newFile = new PropertySet(
				localization.FILE_NEW,
				localization.FILE_NEW_ACCELERATOR,
				localization.FILE_NEW_MNEMONIC);
		// The caption comes from NEW_GAME, while the accelerator and mnemonic come from the
		// GAME_START_NEW entries. Renaming one group of localization keys leaves the other in
		// place.
		this.newGame = new PropertySet(
                localization.NEW_GAME,
				localization.GAME_START_NEW_ACCELERATOR,
				localization.GAME_START_NEW_MNEMONIC);
        this.playLegend = createItemWithoutShortcut(localization.PLAY_A_LEGEND);
		this.openFile = new PropertySet(
				localization.FILE_OPEN,
				localization.FILE_OPEN_ACCELERATOR,
				localization.FILE_OPEN_MNEMONIC);
		// The captions come from settings.LAST_FILE1 to LAST_FILE10 rather than from localization,
		// while each slot's accelerator and mnemonic still come from the localization
		// FILE_OPEN_RECENT_n entries. Whether a caption follows later changes to a setting depends
		// on TextProperty and PropertySet, not on this class.
		this.recentFiles = new PropertySet[] {
				new PropertySet(settings.LAST_FILE1,
				localization.FILE_OPEN_RECENT_1_ACCELERATOR,
				localization.FILE_OPEN_RECENT_1_MNEMONIC),
				new PropertySet(settings.LAST_FILE2,
				localization.FILE_OPEN_RECENT_2_ACCELERATOR,
				localization.FILE_OPEN_RECENT_2_MNEMONIC),
				new PropertySet(settings.LAST_FILE3,
				localization.FILE_OPEN_RECENT_3_ACCELERATOR,
				localization.FILE_OPEN_RECENT_3_MNEMONIC),
				new PropertySet(settings.LAST_FILE4,
				localization.FILE_OPEN_RECENT_4_ACCELERATOR,
				localization.FILE_OPEN_RECENT_4_MNEMONIC),
				new PropertySet(settings.LAST_FILE5,
				localization.FILE_OPEN_RECENT_5_ACCELERATOR,
				localization.FILE_OPEN_RECENT_5_MNEMONIC),
				new PropertySet(settings.LAST_FILE6,
				localization.FILE_OPEN_RECENT_6_ACCELERATOR,
				localization.FILE_OPEN_RECENT_6_MNEMONIC),
				new PropertySet(settings.LAST_FILE7,
				localization.FILE_OPEN_RECENT_7_ACCELERATOR,
				localization.FILE_OPEN_RECENT_7_MNEMONIC),
				new PropertySet(settings.LAST_FILE8,
				localization.FILE_OPEN_RECENT_8_ACCELERATOR,
				localization.FILE_OPEN_RECENT_8_MNEMONIC),
				new PropertySet(settings.LAST_FILE9,
				localization.FILE_OPEN_RECENT_9_ACCELERATOR,
				localization.FILE_OPEN_RECENT_9_MNEMONIC),
				new PropertySet(settings.LAST_FILE10,
				localization.FILE_OPEN_RECENT_10_ACCELERATOR,
				localization.FILE_OPEN_RECENT_10_MNEMONIC)
		};
		this.analyseMode = new PropertySet(
				localization.MODE_ANALYSE,
				localization.MODE_ANALYSE_ACCELERATOR,
				localization.MODE_ANALYSE_MNEMONIC);
		this.organizeMode = new PropertySet(
				localization.MODE_ORGANIZE,
				localization.MODE_ORGANIZE_ACCELERATOR,
				localization.MODE_ORGANIZE_MNEMONIC);
		this.playMode = new PropertySet(
				localization.MODE_PLAY,
				localization.MODE_PLAY_ACCELERATOR,
				localization.MODE_PLAY_MNEMONIC);
		this.editPosition = new PropertySet(
                localization.EDIT_EDIT_POSITION,
				localization.EDIT_EDIT_POSITION_ACCELERATOR,
				localization.EDIT_EDIT_POSITION_MNEMONIC);
		this.puzzleMode = new PropertySet(
				localization.MODE_PUZZLE,
				localization.MODE_PUZZLE_ACCELERATOR,
				localization.MODE_PUZZLE_MNEMONIC);
		// The accelerator slot gets a TextProperty made directly by TextProperty.fromString
		// instead of a localization entry. The caption and mnemonic stay localized, unlike the
		// helper-built entries, which replace both shortcut slots.
		this.onlineMode = new PropertySet(
				localization.MODE_ONLINE,
				TextProperty.fromString(""), // no accelerator
				localization.MODE_ONLINE_MNEMONIC);
		this.paste = new PropertySet(
				localization.EDIT_PASTE,
				localization.EDIT_PASTE_ACCELERATOR,
				localization.EDIT_PASTE_MNEMONIC);
		this.pasteMoves = new PropertySet(
				localization.EDIT_PASTE_MOVES,
				localization.EDIT_PASTE_MOVES_ACCELERATOR,
				localization.EDIT_PASTE_MOVES_MNEMONIC);
		this.pasteVariant = new PropertySet(
				localization.EDIT_PASTE_VARIANT,
				localization.EDIT_PASTE_VARIANT_ACCELERATOR,
				localization.EDIT_PASTE_VARIANT_MNEMONIC);
		// The this. qualifier is needed here, because the bare name settings inside this
		// constructor resolves to the BoardGameSettings parameter used for recentFiles.
		this.settings = new PropertySet(
                localization.OPTIONS_SETTINGS,
				localization.OPTIONS_SETTINGS_ACCELERATOR,
				localization.OPTIONS_SETTINGS_MNEMONIC);
		// proLevel is created well after the other Strength entries but still before
		// registerLevelItems runs. So Strength.PRO maps to this object, not to null.
		this.proLevel = new PropertySet(
				localization.LEVEL_PRO,
				localization.LEVEL_PRO_ACCELERATOR,
				localization.LEVEL_PRO_MNEMONIC);
		this.saveAs = new PropertySet(
				localization.FILE_SAVE_AS,
				localization.FILE_SAVE_AS_ACCELERATOR,
				localization.FILE_SAVE_AS_MNEMONIC);
		this.saveAsWebPage = new PropertySet(
				localization.FILE_SAVE_AS_WEB_PAGE,
				localization.FILE_SAVE_AS_WEB_PAGE_ACCELERATOR,
				localization.FILE_SAVE_AS_WEB_PAGE_MNEMONIC);
        this.saveAsPdf = new PropertySet(
                localization.FILE_SAVE_AS_PDF,
                localization.FILE_SAVE_AS_PDF_ACCELERATOR,
                localization.FILE_SAVE_AS_PDF_MNEMONIC);
		this.save = new PropertySet(
				localization.FILE_SAVE,
				localization.FILE_SAVE_ACCELERATOR,
				localization.FILE_SAVE_MNEMONIC);
		this.nextGame = new PropertySet(
				localization.GAME_NEXT,
				localization.GAME_NEXT_ACCELERATOR,
				localization.GAME_NEXT_MNEMONIC);
		// The caption key is NAVIGATE_NEXT_MOVE, but the shortcut keys use the shorter
		// NAVIGATE_NEXT prefix. previousMove, firstMove and lastMove follow the same pattern, and
		// undoLastMove pairs EDIT_UNDO_LAST_MOVE with the EDIT_UNDO keys.
		this.nextMove = new PropertySet(
				localization.NAVIGATE_NEXT_MOVE,
				localization.NAVIGATE_NEXT_ACCELERATOR,
				localization.NAVIGATE_NEXT_MNEMONIC);
		this.previousGame = new PropertySet(
				localization.GAME_PREVIOUS,
				localization.GAME_PREVIOUS_ACCELERATOR,
				localization.GAME_PREVIOUS_MNEMONIC);
		this.previousMove = new PropertySet(
				localization.NAVIGATE_PREVIOUS_MOVE,
				localization.NAVIGATE_PREVIOUS_ACCELERATOR,
				localization.NAVIGATE_PREVIOUS_MNEMONIC);
		this.firstMove = new PropertySet(
				localization.NAVIGATE_FIRST_MOVE,
				localization.NAVIGATE_FIRST_ACCELERATOR,
				localization.NAVIGATE_FIRST_MNEMONIC);
		this.lastMove = new PropertySet(
				localization.NAVIGATE_LAST_MOVE,
				localization.NAVIGATE_LAST_ACCELERATOR,
				localization.NAVIGATE_LAST_MNEMONIC);
        this.autoplay = createItemWithoutShortcut(localization.NAVIGATE_AUTOPLAY);
		this.squareNotationOff = new PropertySet(
				localization.OPTIONS_SQUARE_NOTATION_OFF,
				localization.OPTIONS_SQUARE_NOTATION_OFF_ACCELERATOR,
				localization.OPTIONS_SQUARE_NOTATION_OFF_MNEMONIC);
		this.squareNotationAtSide = new PropertySet(
				localization.OPTIONS_SQUARE_NOTATION_AT_SIDE,
				localization.OPTIONS_SQUARE_NOTATION_AT_SIDE_ACCELERATOR,
				localization.OPTIONS_SQUARE_NOTATION_AT_SIDE_MNEMONIC);
		this.squareNotationOnSquare = new PropertySet(
				localization.OPTIONS_SQUARE_NOTATION_ON_SQUARE,
				localization.OPTIONS_SQUARE_NOTATION_ON_SQUARE_ACCELERATOR,
				localization.OPTIONS_SQUARE_NOTATION_ON_SQUARE_MNEMONIC);
		// The arguments are two captions, GAME_START then GAME_STOP, followed by the single
		// GAME_START_STOP accelerator and mnemonic.
		this.startStop = new PropertySet(
				localization.GAME_START,
                localization.GAME_STOP,
				localization.GAME_START_STOP_ACCELERATOR,
				localization.GAME_START_STOP_MNEMONIC);
		this.toggleOnTop = new PropertySet(
				localization.OPTIONS_TOGGLE_ON_TOP,
				localization.OPTIONS_TOGGLE_ON_TOP_ACCELERATOR,
				localization.OPTIONS_TOGGLE_ON_TOP_MNEMONIC);
		this.undoLastMove = new PropertySet(
				localization.EDIT_UNDO_LAST_MOVE,
				localization.EDIT_UNDO_ACCELERATOR,
				localization.EDIT_UNDO_MNEMONIC);
		this.autoSaveLibrary = new PropertySet(
				localization.FILE_OPEN_AUTO_SAVE_LIBRARY,
				localization.FILE_OPEN_AUTO_SAVE_LIBRARY_ACCELERATOR,
				localization.FILE_OPEN_AUTO_SAVE_LIBRARY_MNEMONIC);
		this.showWelcome = new PropertySet(
				localization.FILE_SHOW_WELCOME,
				localization.FILE_SHOW_WELCOME_ACCELERATOR,
				localization.FILE_SHOW_WELCOME_MNEMONIC);
		this.editGame = new PropertySet(
                localization.TOOLS_EDIT_GAME,
				localization.TOOLS_EDIT_GAME_ACCELERATOR,
				localization.TOOLS_EDIT_GAME_MNEMONIC);
		this.searchHistoricalArchive = new PropertySet(
				localization.TOOLS_SEARCH_HISTORICAL_ARCHIVE,
				localization.TOOLS_SEARCH_HISTORICAL_ARCHIVE_ACCELERATOR,
				localization.TOOLS_SEARCH_HISTORICAL_ARCHIVE_MNEMONIC);
		this.searchFile = new PropertySet(
				localization.TOOLS_SEARCH_FILE,
				localization.TOOLS_SEARCH_FILE_ACCELERATOR,
				localization.TOOLS_SEARCH_FILE_MNEMONIC);
		this.downloadEndgameDatabase = new PropertySet(
				localization.TOOLS_DOWNLOAD_ENDGAME_DATABASE,
				localization.TOOLS_DOWNLOAD_ENDGAME_DATABASE_ACCELERATOR,
				localization.TOOLS_DOWNLOAD_ENDGAME_DATABASE_MNEMONIC);

		// This call must stay last, because each put reads a field and a field not yet assigned is
		// still null. HashMap accepts a null value without complaint, so moving this call above
		// the proLevel assignment would store null under Strength.PRO, and lookups for it would
		// return null.
		registerLevelItems();
	}

	/**
	 * Pairs every level constant with its entry and is called once, from the constructor. The keys
	 * come from four types, all of which the map's key type requires to be LevelType. Calling it
	 * again would give the same 38 pairs, because HashMap.put replaces the value stored under an
	 * equal key. For the same reason, if two of these constants were equal, the later put would
	 * win.
	 */
	private void registerLevelItems() {
		// The Strength keys are put in the order BEGINNER, INTERMEDIATE, PRO, MASTER,
		// GRAND_MASTER. That order does not affect lookups, and HashMap keeps no insertion order,
		// so iterating levelItems yields the entries in an unspecified order.
		levelItems.put(Strength.BEGINNER, beginnerLevel);
		levelItems.put(Strength.INTERMEDIATE, intermediateLevel);
		levelItems.put(Strength.PRO, proLevel);
		levelItems.put(Strength.MASTER, masterLevel);
		levelItems.put(Strength.GRAND_MASTER, grandMasterLevel);
		levelItems.put(TimeControl.TIMED_1S, timed1s);
		levelItems.put(TimeControl.TIMED_5S, timed5s);
		levelItems.put(TimeControl.TIMED_15S, timed15s);
		levelItems.put(TimeControl.TIMED_30S, timed30s);
		levelItems.put(TimeControl.TIMED_1M, timed1m);
		levelItems.put(TimeControl.TIMED_3M, timed3m);
		levelItems.put(TimeControl.TIMED_5M, timed5m);
		levelItems.put(TimeControl.TIMED_15M, timed15m);
		levelItems.put(TimeControl.TIMED_30M, timed30m);
		// Only the odd move limits FIXED_1 through FIXED_41 are registered, matching the
		// twenty-one fixed fields one to one.
		levelItems.put(MoveLimit.FIXED_1, fixed1);
		levelItems.put(MoveLimit.FIXED_3, fixed3);
		levelItems.put(MoveLimit.FIXED_5, fixed5);
		levelItems.put(MoveLimit.FIXED_7, fixed7);
		levelItems.put(MoveLimit.FIXED_9, fixed9);
		levelItems.put(MoveLimit.FIXED_11, fixed11);
		levelItems.put(MoveLimit.FIXED_13, fixed13);
		levelItems.put(MoveLimit.FIXED_15, fixed15);
		levelItems.put(MoveLimit.FIXED_17, fixed17);
		levelItems.put(MoveLimit.FIXED_19, fixed19);
		levelItems.put(MoveLimit.FIXED_21, fixed21);
		levelItems.put(MoveLimit.FIXED_23, fixed23);
		levelItems.put(MoveLimit.FIXED_25, fixed25);
		levelItems.put(MoveLimit.FIXED_27, fixed27);
		levelItems.put(MoveLimit.FIXED_29, fixed29);
		levelItems.put(MoveLimit.FIXED_31, fixed31);
		levelItems.put(MoveLimit.FIXED_33, fixed33);
		levelItems.put(MoveLimit.FIXED_35, fixed35);
		levelItems.put(MoveLimit.FIXED_37, fixed37);
		levelItems.put(MoveLimit.FIXED_39, fixed39);
		levelItems.put(MoveLimit.FIXED_41, fixed41);
		// These three puts end the registration, bringing the total to 38 pairs with no key
		// repeated in the code here.
		levelItems.put(TournamentType.CLASSICAL, classicalTournament);
		levelItems.put(TournamentType.RAPID, rapidTournament);
		levelItems.put(TournamentType.BLITZ, blitzTournament);
	}

    /**
     * Builds an entry from a caption alone. Both shortcut slots get a TextProperty made by
     * TextProperty.fromString from a one-space string rather than from localization, so these
     * entries cannot pick up localized shortcut text. It is static and reads no fields, so calling
     * it before other fields are assigned is harmless.
     */
    private static PropertySet createItemWithoutShortcut(TextProperty caption) {
        TextProperty keyboardShortcut = TextProperty.fromString(" ");   // Accelerator
        TextProperty mnemonicKeyboardShortcut = TextProperty.fromString(" ");   // Mnemonic keyboard shortcut
        // The arguments go in the same order the constructor uses for its three-argument entries:
        // caption, accelerator, then mnemonic.
        return new PropertySet(caption, keyboardShortcut, mnemonicKeyboardShortcut);
    }

}
