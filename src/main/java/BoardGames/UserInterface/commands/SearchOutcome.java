package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;

/**
 * What a finished search hands back: the record holding the games found, and whether any game
 * matched the query.
 *
 * @param record  the games found
 * @param matched whether any game matched
 */
record SearchOutcome(GameRecord record, boolean matched) {
    SearchOutcome {
        Objects.requireNonNull(record, "record");
    }
}
