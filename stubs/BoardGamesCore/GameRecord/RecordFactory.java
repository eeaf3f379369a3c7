// Stand-in for the game core's RecordFactory: makes the games (and game writers) a record holds
package BoardGamesCore.GameRecord;

import BoardGamesCore.FileHandling.writers.GameWriter;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;

public final class RecordFactory {
    private enum Kind { STANDARD, PRIMARY, SECONDARY }

    private static final RecordFactory STANDARD = new RecordFactory(Kind.STANDARD);
    private static final RecordFactory PRIMARY = new RecordFactory(Kind.PRIMARY);
    private static final RecordFactory SECONDARY = new RecordFactory(Kind.SECONDARY);

    /** A game of the primary record of a pair (the one being analysed). */
    private static final class PrimaryGame extends GameEntry implements RecordTypes.Primary.PrimaryRecord {
        PrimaryGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
            super(gameType);
        }
    }

    /** A game of the secondary record of a pair (the one compared with the primary). */
    private static final class SecondaryGame extends GameEntry implements RecordTypes.Secondary.SecondaryRecord {
        SecondaryGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
            super(gameType);
        }
    }

    private final Kind kind;

    private RecordFactory(Kind kind) {
        this.kind = kind;
    }

    public static RecordFactory standard() {
        return STANDARD;
    }

    public static RecordFactory create() {
        return STANDARD;
    }

    public static RecordFactory primary() {
        return PRIMARY;
    }

    public static RecordFactory secondary() {
        return SECONDARY;
    }

    /** A new game at the start position of the game type. */
    public GameEntry create(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        return switch (kind) {
            case PRIMARY -> new PrimaryGame(gameType);
            case SECONDARY -> new SecondaryGame(gameType);
            case STANDARD -> new GameEntry(gameType);
        };
    }

    public GameEntry createRecord(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        return create(gameType);
    }

    /** A new game with a title (its event) and start position. */
    public GameEntry create(GameType<?, ?, ?, ?, ?, ?, ?> gameType, String title, Position start) {
        GameEntry game = create(gameType);
        game.setTag("Event", title);
        if (start != null) {
            game.setStartPosition(start);
        }
        game.markSaved();
        return game;
    }

    /** A new game whose event is the given text. */
    public GameEntry createSummary(GameType<?, ?, ?, ?, ?, ?, ?> gameType, String event) {
        GameEntry game = create(gameType);
        game.setTag("Event", event);
        game.markSaved();
        return game;
    }

    public GameWriter createWriter(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        return new GameWriter(this, gameType);
    }
}
