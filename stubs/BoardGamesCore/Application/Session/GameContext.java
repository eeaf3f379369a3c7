// Stand-in for the game session's game context: the game being played, as online analysis reads it
package BoardGamesCore.Application.Session;

import BoardGamesCore.GameRecord.Colour;
import BoardGamesCore.GameTypes.GameType;

import java.util.Objects;

public final class GameContext {
    private final GameInfo gameType;

    public GameContext(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        this.gameType = new GameInfo(gameType);
    }

    public GameInfo getGameType() {
        return gameType;
    }

    /** The game type with what move decoding needs of it. */
    public static final class GameInfo {
        private final GameType<?, ?, ?, ?, ?, ?, ?> type;

        GameInfo(GameType<?, ?, ?, ?, ?, ?, ?> type) {
            this.type = Objects.requireNonNull(type, "type");
        }

        /** The colour of the side that moves first in the game's start position. */
        public Colour getMoverColour() {
            return Colour.of(type.getDefinition().startingSide());
        }
    }
}
