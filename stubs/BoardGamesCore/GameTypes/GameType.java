// Stand-in for the game core's GameType: the five board games the program plays, with their definitions
package BoardGamesCore.GameTypes;

import ApplicationFramework.ApplicationInfo;
import BoardGamesCore.GameRecord.Move.MoveCodec;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.PositionCodec;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.Chess.ChessDefinition;
import BoardGamesCore.GameTypes.Chess.Openings;
import BoardGamesCore.LabelStyle;

import java.util.List;

public final class GameType<P, M, D, N, R, S, F> extends BoardGameType<P, M, D, N, R, S, F> {
    public static final GameType<?, ?, ?, ?, ?, ?, ?> CHESS = new GameType<>(1, "chess", "Chess", new ChessDefinition());
    public static final GameType<?, ?, ?, ?, ?, ?, ?> CHECKERS = new GameType<>(2, "checkers", "Checkers",
            new GameDefinition<>("checkers", 8, 8, true, Side.BLACK, new PieceKind[] {PieceKind.Checker,
                PieceKind.Crowned}, 12));
    public static final GameType<?, ?, ?, ?, ?, ?, ?> INTERNATIONAL_DRAUGHTS = new GameType<>(3, "draughts", "Draughts",
            new GameDefinition<>("draughts", 10, 10, true, Side.WHITE, new PieceKind[] {PieceKind.Checker,
                PieceKind.Crowned}, 20));
    public static final GameType<?, ?, ?, ?, ?, ?, ?> OTHELLO = new GameType<>(4, "othello", "Othello",
            new GameDefinition<>("othello", 8, 8, false, Side.BLACK, new PieceKind[] {PieceKind.Checker}, 64));
    public static final GameType<?, ?, ?, ?, ?, ?, ?> XIANGQI = new GameType<>(5, "xiangqi", "Xiangqi",
            new GameDefinition<>("xiangqi", 9, 10, false, Side.WHITE, new PieceKind[] {PieceKind.General,
                PieceKind.Advisor, PieceKind.Elephant, PieceKind.Horse, PieceKind.Chariot, PieceKind.Cannon,
                PieceKind.Soldier}, 16));

    public static final GameType<?, ?, ?, ?, ?, ?, ?> Chess = CHESS;
    public static final GameType<?, ?, ?, ?, ?, ?, ?> Checkers = CHECKERS;
    public static final GameType<?, ?, ?, ?, ?, ?, ?> Draughts = INTERNATIONAL_DRAUGHTS;
    public static final GameType<?, ?, ?, ?, ?, ?, ?> Othello = OTHELLO;
    public static final GameType<?, ?, ?, ?, ?, ?, ?> Xiangqi = XIANGQI;
    /** The game drawn with one piece image (a disc, as a checker): othello. */
    public static final GameType<?, ?, ?, ?, ?, ?, ?> MINIMAL_CHECKERS = OTHELLO;
    /** The standard game: chess. */
    public static final GameType<?, ?, ?, ?, ?, ?, ?> STANDARD = CHESS;
    /** The game started when the command line names none. */
    public static final GameType<?, ?, ?, ?, ?, ?, ?> DEFAULT = CHESS;

    private static final List<GameType<?, ?, ?, ?, ?, ?, ?>> ALL = List.of(CHESS, CHECKERS, INTERNATIONAL_DRAUGHTS,
            OTHELLO, XIANGQI);

    private final byte id;
    private final String key;
    private final String label;
    private final GameDefinition<?, ?, ?> definition;
    private GameNotations notations;

    private GameType(int id, String key, String label, GameDefinition<?, ?, ?> definition) {
        this.id = (byte) id;
        this.key = key;
        this.label = label;
        this.definition = definition;
    }

    public static List<GameType<?, ?, ?, ?, ?, ?, ?>> all() {
        return ALL;
    }

    public String key() {
        return key;
    }

    public byte getId() {
        return id;
    }

    public int id() {
        return id;
    }

    public byte typeCode() {
        return id;
    }

    public byte getKindId() {
        return id;
    }

    public int getCode() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getDefaultName() {
        return label;
    }

    public GameDefinition<?, ?, ?> definition() {
        return definition;
    }

    public GameDefinition<?, ?, ?> getDefinition() {
        return definition;
    }

    @Override
    public GameDefinition<?, ?, ?> getVariation() {
        return definition;
    }

    /** The rules of the game: geometry, pieces and positions come from its definition. */
    public GameDefinition<?, ?, ?> rules() {
        return definition;
    }

    public GameDefinition<?, ?, ?> getRules() {
        return definition;
    }

    public GameDefinition<?, ?, ?> getPositionFactory() {
        return definition;
    }

    public Position<?, ?, ?> getInitialPosition() {
        return definition.startPosition();
    }

    public GameNotations notations() {
        if (notations == null) {
            notations = new GameNotations(definition);
        }
        return notations;
    }

    public GameTypeSettings getSettings() {
        return new GameTypeSettings(definition);
    }

    public MoveCodec getMoveCodec() {
        return new MoveCodec(definition);
    }

    public PositionCodec getPositionCodec() {
        return new PositionCodec(definition);
    }

    /** Name, version and build of the program for this game. */
    public ApplicationInfo applicationInfo() {
        Package core = GameType.class.getPackage();
        String version = core == null || core.getImplementationVersion() == null ? "1.0"
                : core.getImplementationVersion();
        return new ApplicationInfo(label, version, id);
    }

    /** The class whose public static openings of the given kind this game offers, or null. */
    public Class<?> getOpeningClass(LabelStyle style) {
        if (style == LabelStyle.GAYP) return StartOpenings.of(key);
        return key.equals("chess") && style == LabelStyle.NAMED ? Openings.class : null;
    }

    /** Checkers and draughts play their endings from endgame databases. */
    public boolean usesDatabaseCache() {
        return key.equals("checkers") || key.equals("draughts");
    }

    /** Games searched by an engine keep a transposition table. */
    public boolean usesTranspositionTable() {
        return !key.equals("othello");
    }

    /** The endgame database folder of this game, or null when none is installed. */
    public java.nio.file.Path currentDatabase() {
        java.nio.file.Path folder = BoardGamesCore.Settings.GameLocation.root().resolve(key).resolve("endgames");
        return java.nio.file.Files.isDirectory(folder) ? folder : null;
    }

    /**
     * Whether the game offers endgame drills to the program: its endgame database folder holds at
     * least one database file.
     */
    public boolean contains(BoardGamesCore.context.GameContext context) {
        java.nio.file.Path folder = currentDatabase();
        if (folder == null) {
            return false;
        }
        try (var files = java.nio.file.Files.list(folder)) {
            return files.anyMatch(java.nio.file.Files::isRegularFile);
        } catch (java.io.IOException unreadable) {
            return false;
        }
    }

    @Override
    public String toString() {
        return key;
    }
}
