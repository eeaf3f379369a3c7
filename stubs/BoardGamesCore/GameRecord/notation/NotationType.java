// Stand-in for the game core's NotationType: which notation moves are shown in (as players write them, or coordinates)
package BoardGamesCore.GameRecord.notation;

import BoardGamesCore.GameTypes.GameDefinition;

public enum NotationType {
    STANDARD,
    COORDINATES;

    /** The notation of this type for a game. */
    public MoveNotation<?, ?> notation(GameDefinition<?, ?, ?> definition) {
        return this == COORDINATES ? new MoveNotation<>(definition, true) : definition.getNotation();
    }
}
