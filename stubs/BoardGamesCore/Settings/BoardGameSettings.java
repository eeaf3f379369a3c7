// Stand-in for the game core's BoardGameSettings: the program's typed settings with defaults, kept in the settings file
package BoardGamesCore.Settings;

import ApplicationFramework.ScreenReaderSupport;
import BoardGamesCore.ArchiveLayout;
import BoardGamesCore.Engine.AnalyseEngine;
import BoardGamesCore.Engine.Levels.LevelType;
import BoardGamesCore.Engine.Levels.MoveLimit;
import BoardGamesCore.Engine.Levels.Strength;
import BoardGamesCore.Engine.Levels.TimeControl;
import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.LabelStyle;
import BoardGamesCore.LegendLayout;
import BoardGamesCore.MoveListLayout;
import BoardGamesCore.Opening;
import BoardGamesCore.OpeningBook.AccessMode;
import BoardGamesCore.PlayMode;
import BoardGamesCore.SquareNotation;
import BoardGamesCore.StartupStrategy;
import CommonLibrary.Properties.Typed.BooleanProperty;
import CommonLibrary.Properties.Typed.IntProperty;
import CommonLibrary.Properties.choice.ChoiceProperty;
import CommonLibrary.Properties.values.StringProperty;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one game. Each public field is a setting whose key is the field's name; the
 * settings file (GameLocation.settingsFile) holds one line a setting, KEY=value. The settings
 * know the game's files, so they are also its GameLocation.
 */
public class BoardGameSettings extends GameLocation {
    // Yes/no settings
    public final BooleanProperty AUTOMATIC_DELETE_EMPTY_GAME = new BooleanProperty("AUTOMATIC_DELETE_EMPTY_GAME", true);
    public final BooleanProperty AUTOMATIC_SHOW_SELECT_GAME = new BooleanProperty("AUTOMATIC_SHOW_SELECT_GAME", true);
    public final BooleanProperty AUTOMATIC_SHOW_SELECT_GAME_STARTUP = new BooleanProperty("AUTOMATIC_SHOW_SELECT_GAME_STARTUP", false);
    public final BooleanProperty AUTOMATIC_SINGLE_MOVE = new BooleanProperty("AUTOMATIC_SINGLE_MOVE", false);
    public final BooleanProperty AUTO_TOGGLE_ON_TOP = new BooleanProperty("AUTO_TOGGLE_ON_TOP", false);
    public final BooleanProperty DATABASE_SETUP_PROMPTED = new BooleanProperty("DATABASE_SETUP_PROMPTED", false);
    public final BooleanProperty ENABLE_COMPUTER_MOVED_SOUND = new BooleanProperty("ENABLE_COMPUTER_MOVED_SOUND", true);
    public final BooleanProperty ENABLE_CORRECT_MOVE_SOUND = new BooleanProperty("ENABLE_CORRECT_MOVE_SOUND", true);
    public final BooleanProperty ENABLE_GAME_SOUND = new BooleanProperty("ENABLE_GAME_SOUND", true);
    public final BooleanProperty ENABLE_INCORRECT_MOVE_SOUND = new BooleanProperty("ENABLE_INCORRECT_MOVE_SOUND", true);
    public final BooleanProperty ENABLE_START_OVER_SOUND = new BooleanProperty("ENABLE_START_OVER_SOUND", true);
    public final BooleanProperty FIRST_RUN = new BooleanProperty("FIRST_RUN", true);
    public final BooleanProperty FORCE_PREFERRED = new BooleanProperty("FORCE_PREFERRED", false);
    public final BooleanProperty HIGHLIGHT_LAST_MOVE = new BooleanProperty("HIGHLIGHT_LAST_MOVE", true);
    public final BooleanProperty LIFT_PIECE_ON_HOVER = new BooleanProperty("LIFT_PIECE_ON_HOVER", true);
    public final BooleanProperty PLAYER_IS_FIRST = new BooleanProperty("PLAYER_IS_FIRST", true);
    public final BooleanProperty RANDOM_OPENING = new BooleanProperty("RANDOM_OPENING", false);
    public final BooleanProperty RANDOM_SIDE = new BooleanProperty("RANDOM_SIDE", false);
    public final BooleanProperty SEND_CRASH_REPORTS = new BooleanProperty("SEND_CRASH_REPORTS", false);
    public final BooleanProperty SHOW_CAPTURE_EFFECT = new BooleanProperty("SHOW_CAPTURE_EFFECT", true);
    public final BooleanProperty SHOW_HOVER_HIGHLIGHT = new BooleanProperty("SHOW_HOVER_HIGHLIGHT", true);
    public final BooleanProperty SHOW_LEGAL_MOVES = new BooleanProperty("SHOW_LEGAL_MOVES", true);
    public final BooleanProperty SHOW_OPENING_NOVELTY_MARKER = new BooleanProperty("SHOW_OPENING_NOVELTY_MARKER", true);
    public final BooleanProperty SHOW_SQUARE_SELECTION = new BooleanProperty("SHOW_SQUARE_SELECTION", true);
    public final BooleanProperty SHOW_STARTUP = new BooleanProperty("SHOW_STARTUP", true);
    public final BooleanProperty SHOW_THREATENED_PIECES = new BooleanProperty("SHOW_THREATENED_PIECES", false);
    public final BooleanProperty VERIFY_ON_LOAD = new BooleanProperty("VERIFY_ON_LOAD", true);

    // Whole-number settings
    /** The milliseconds a move takes on the board. */
    public final IntProperty BOARD_ANIMATION_SPEED = new IntProperty("BOARD_ANIMATION_SPEED", 300);
    public final IntProperty BOARD_ANIMATION_STEPS = new IntProperty("BOARD_ANIMATION_STEPS", 20);
    public final IntProperty BOARD_HISTORY_CROSSFADE_MS = new IntProperty("BOARD_HISTORY_CROSSFADE_MS", 150);
    /** The milliseconds between automatic saves; 0 saves only on request. */
    public final IntProperty CONTINUOUS_SAVE = new IntProperty("CONTINUOUS_SAVE", 60000);
    public final IntProperty DATABASE_CACHE_MB = new IntProperty("DATABASE_CACHE_MB", 64);
    /** The which endgame database is used; 0 is none chosen yet. */
    public final IntProperty DATABASE_SELECTION = new IntProperty("DATABASE_SELECTION", 0);
    public final IntProperty GAME_THEORY_SPLIT_PERCENTAGE = new IntProperty("GAME_THEORY_SPLIT_PERCENTAGE", 50);
    public final IntProperty INVALID_SOLUTION_ATTEMPTS = new IntProperty("INVALID_SOLUTION_ATTEMPTS", 3);
    public final IntProperty NUMBER_OF_SEARCH_THREADS = new IntProperty("NUMBER_OF_SEARCH_THREADS", Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
    public final IntProperty OPTIMALITY_TOLERANCE = new IntProperty("OPTIMALITY_TOLERANCE", 0);
    public final IntProperty PIECE_PERCENT_SIZE = new IntProperty("PIECE_PERCENT_SIZE", 90);
    public final IntProperty PUZZLE_NR = new IntProperty("PUZZLE_NR", 1);
    public final IntProperty SOUND_VOLUME = new IntProperty("SOUND_VOLUME", 80);
    public final IntProperty TRANSPOSITION_SIZE_MB = new IntProperty("TRANSPOSITION_SIZE_MB", 64);

    // Text settings; LAST_FILE1 is the most recently opened file
    public final StringProperty APPEARANCE = new StringProperty("APPEARANCE", "default");
    public final StringProperty DATABASE_PATH = new StringProperty("DATABASE_PATH", "");
    public final StringProperty ENGINE = new StringProperty("ENGINE", "");
    public final StringProperty LANGUAGE = new StringProperty("LANGUAGE", "English");
    public final StringProperty LAST_EXTENSION = new StringProperty("LAST_EXTENSION", "");
    public final StringProperty LAST_FILE = new StringProperty("LAST_FILE", "");
    public final StringProperty LAST_FILE1 = new StringProperty("LAST_FILE1", "");
    public final StringProperty LAST_FILE2 = new StringProperty("LAST_FILE2", "");
    public final StringProperty LAST_FILE3 = new StringProperty("LAST_FILE3", "");
    public final StringProperty LAST_FILE4 = new StringProperty("LAST_FILE4", "");
    public final StringProperty LAST_FILE5 = new StringProperty("LAST_FILE5", "");
    public final StringProperty LAST_FILE6 = new StringProperty("LAST_FILE6", "");
    public final StringProperty LAST_FILE7 = new StringProperty("LAST_FILE7", "");
    public final StringProperty LAST_FILE8 = new StringProperty("LAST_FILE8", "");
    public final StringProperty LAST_FILE9 = new StringProperty("LAST_FILE9", "");
    public final StringProperty LAST_FILE10 = new StringProperty("LAST_FILE10", "");
    public final StringProperty LAST_PATH = new StringProperty("LAST_PATH", "");
    public final StringProperty MY_PLAYER_NAMES = new StringProperty("MY_PLAYER_NAMES", "");
    public final StringProperty SAVED_SEARCHES = new StringProperty("SAVED_SEARCHES", "");

    // Choices
    public final ChoiceProperty<PlayMode> MODE = new ChoiceProperty<>("MODE", PlayMode.PLAY, List.of(PlayMode.values()));
    public final ChoiceProperty<LevelType> LEVEL = new ChoiceProperty<>("LEVEL", Strength.INTERMEDIATE, allLevels());
    public final ChoiceProperty<AnalyseEngine.LevelType> ANALYSE_LEVEL = new ChoiceProperty<>("ANALYSE_LEVEL", TimeControl.TIMED_5S, AnalyseEngine.LevelType.listFor(null));
    public final ChoiceProperty<SquareNotation> SQUARE_NOTATION = new ChoiceProperty<>("SQUARE_NOTATION", SquareNotation.AT_SIDE, List.of(SquareNotation.values()));
    public final ChoiceProperty<MoveListLayout> MOVE_LIST_LAYOUT = new ChoiceProperty<>("MOVE_LIST_LAYOUT", MoveListLayout.INLINE, List.of(MoveListLayout.values()));
    public final ChoiceProperty<ArchiveLayout> ARCHIVE_LAYOUT = new ChoiceProperty<>("ARCHIVE_LAYOUT", ArchiveLayout.COMPACT, List.of(ArchiveLayout.values()));
    public final ChoiceProperty<LegendLayout> LEGEND_LAYOUT = new ChoiceProperty<>("LEGEND_LAYOUT", LegendLayout.TABLE, List.of(LegendLayout.values()));
    public final ChoiceProperty<LabelStyle> OPENING_CATEGORY = new ChoiceProperty<>("OPENING_CATEGORY", LabelStyle.GAYP, List.of(LabelStyle.values()));
    public final ChoiceProperty<ScreenReaderSupport> SCREEN_READER_SUPPORT = new ChoiceProperty<>("SCREEN_READER_SUPPORT", ScreenReaderSupport.AUTOMATIC, List.of(ScreenReaderSupport.values()));
    public final ChoiceProperty<StartupStrategy> FILE_STARTUP_STRATEGY = new ChoiceProperty<>("FILE_STARTUP_STRATEGY", StartupStrategy.LAST_FILE, List.of(StartupStrategy.values()));
    public final ChoiceProperty<AccessMode> SUMMARY_ACCESS_MODE = new ChoiceProperty<>("SUMMARY_ACCESS_MODE", AccessMode.MAPPED, List.of(AccessMode.values()));

    /** The notation moves are shown in: one of the game type's notations. */
    public final ChoiceProperty<MoveNotation<?, ?>> MOVE_FORMAT;

    // The last opening picked in each kind, by name
    private final StringProperty lastNamedOpening = new StringProperty("LAST_NAMED_OPENING", "");
    private final StringProperty lastThreeMoveOpening = new StringProperty("LAST_THREE_MOVE_OPENING", "");
    private final StringProperty lastComposedOpening = new StringProperty("LAST_COMPOSED_OPENING", "");

    private final GameType<?, ?, ?, ?, ?, ?, ?> gameType;

    public BoardGameSettings(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
        this.gameType = gameType;
        MoveNotation<?, ?> display = gameType.notations().displayNotation();
        List<MoveNotation<?, ?>> notations = new ArrayList<>();
        notations.add(display);
        MoveNotation<?, ?> engine = gameType.notations().engineNotation();
        if (engine != null && !notations.contains(engine)) notations.add(engine);
        MOVE_FORMAT = new ChoiceProperty<>("MOVE_FORMAT", display, notations);
    }

    private static List<LevelType> allLevels() {
        List<LevelType> levels = new ArrayList<>(List.of(Strength.values()));
        levels.addAll(List.of(TimeControl.values()));
        levels.addAll(List.of(MoveLimit.values()));
        levels.addAll(List.of(TournamentType.values()));
        return levels;
    }

    /** The game these settings are of. */
    public GameType<?, ?, ?, ?, ?, ?, ?> getGameType() {
        return gameType;
    }

    /** The file the settings were last read from, or null. */
    private Path loadedFrom;
    private long loadNanoseconds;

    /** Reads the settings file; settings it does not hold keep their defaults. */
    public void load(Path file) throws IOException {
        long start = System.nanoTime();
        PropertyFile.load(this, file);
        loadedFrom = file;
        loadNanoseconds = System.nanoTime() - start;
    }

    /** How long the last reading of the settings file took, in nanoseconds; 0 before any. */
    public long lastLoadNanoseconds() {
        return loadNanoseconds;
    }

    /**
     * Marks the settings as changed outside their fields: they are written back at once to the
     * file they were read from, so the change outlives the program. Settings never read from a
     * file (defaults only) are not written, as that would overwrite the user's file with them;
     * a file that cannot be written stays as it was.
     */
    public void hasChangedField() {
        Path file = loadedFrom;
        if (file == null) return;
        try {
            save(file);
        } catch (IOException unwritable) {
            // The file stays as it was; the settings in memory keep the change until the next save.
        }
    }

    /** Reads the settings file if it can; a missing or unreadable file leaves the defaults. */
    public boolean safeLoad(Path file) {
        if (file == null || !Files.isRegularFile(file)) return false;
        try {
            load(file);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Reads the settings file, when there is one, and from then on writes the settings back to it
     * at each change of a setting, so that a change outlives the program; a missing file is made
     * at the first change. A file that cannot be read is left as it is.
     */
    public void keepIn(Path file) {
        if (!safeLoad(file) && Files.exists(file)) return;
        loadedFrom = file;
        CommonLibrary.Properties.PropertyListener writer = new CommonLibrary.Properties.PropertyListener() {
            @Override
            public void propertyChanged(CommonLibrary.Properties.Property changed) {
                synchronized (BoardGameSettings.this) {
                    hasChangedField();
                }
            }
        };
        for (CommonLibrary.Properties.Property setting : PropertyFile.propertiesOf(this)) setting.addListener(writer);
    }

    /** Writes every setting to the settings file. */
    public void save(Path file) throws IOException {
        PropertyFile.save(this, file);
    }

    /** The name of the language the texts are shown in. */
    public String languageName() {
        return LANGUAGE.getText();
    }

    /** Puts the file first in the recent files (LAST_FILE1..10), without doubles. */
    public void setRecentFile(Path file) {
        String name = file.toAbsolutePath().normalize().toString();
        StringProperty[] recent = {LAST_FILE1, LAST_FILE2, LAST_FILE3, LAST_FILE4, LAST_FILE5,
                LAST_FILE6, LAST_FILE7, LAST_FILE8, LAST_FILE9, LAST_FILE10};
        List<String> names = new ArrayList<>();
        names.add(name);
        for (StringProperty entry : recent) {
            String text = entry.getText();
            if (!text.isBlank() && !text.equals(name)) names.add(text);
        }
        for (int i = 0; i < recent.length; i++) recent[i].setText(i < names.size() ? names.get(i) : "");
    }

    /** The recent-files entry of the given slot: 1 is LAST_FILE1 (the most recent) up to 10. */
    public StringProperty getLastFile(int slot) {
        return recentFiles()[slot - 1];
    }

    /** Removes the slot's recent file; the later entries move up one slot. */
    public void cutLastFile(int slot) {
        StringProperty[] recent = recentFiles();
        for (int i = slot - 1; i < recent.length - 1; i++) recent[i].setText(recent[i + 1].getText());
        recent[recent.length - 1].setText("");
    }

    private StringProperty[] recentFiles() {
        return new StringProperty[] {LAST_FILE1, LAST_FILE2, LAST_FILE3, LAST_FILE4, LAST_FILE5,
                LAST_FILE6, LAST_FILE7, LAST_FILE8, LAST_FILE9, LAST_FILE10};
    }

    public Opening getLastNamedOpening(Class<?> container) {
        return find(lastNamedOpening, LabelStyle.NAMED, container);
    }

    public Opening getLastThreeMoveOpening(Class<?> container) {
        return find(lastThreeMoveOpening, LabelStyle.THREE_MOVE, container);
    }

    public Opening getLastComposedOpening(Class<?> container) {
        return find(lastComposedOpening, LabelStyle.COMPOSED, container);
    }

    public void setLastNamedOpening(Opening opening, Class<?> container) {
        lastNamedOpening.setText(opening == null ? "" : opening.toString());
    }

    public void setLastThreeMoveOpening(Opening opening, Class<?> container) {
        lastThreeMoveOpening.setText(opening == null ? "" : opening.toString());
    }

    public void setLastComposedOpening(Opening opening, Class<?> container) {
        lastComposedOpening.setText(opening == null ? "" : opening.toString());
    }

    /** The opening of the container whose name the setting holds, or null. */
    private static Opening find(StringProperty setting, LabelStyle style, Class<?> container) {
        String name = setting.getText();
        if (name.isBlank()) return null;
        for (Opening opening : Opening.enumerate(style, false, container)) {
            if (opening.toString().equals(name)) return opening;
        }
        return null;
    }

    /** The analysis preferences a review reads: search depth and whether titles are shown plain. */
    public record Preferences(int analysisDepth, boolean plainTitles) {
        public int getAnalysisDepth() {
            return analysisDepth;
        }

        public boolean usePlainTitles() {
            return plainTitles;
        }
    }

    /** The stand-in keeps no such settings: depth 12 plies, titles with their markup. */
    public Preferences getPreferences() {
        return new Preferences(12, false);
    }
}
