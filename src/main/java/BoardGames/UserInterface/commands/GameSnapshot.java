package BoardGames.UserInterface.commands;

import BoardGamesCore.GameMode;
import BoardGamesCore.GameRecord.PlayerColour;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.game.GameState;

import java.util.Objects;

/**
 * The values of the current game that tell whether it changed while a question about it was
 * open.
 *
 * @param state  the session's game state
 * @param record the record summary of the game
 * @param mode   the play mode
 * @param player the description of the players
 * @param turn   the ply the game is at
 * @param hash   the key of the current position
 * @param colour the colour the player plays
 */
record GameSnapshot(GameState state, RecordSummary record, GameMode mode, String player, int turn,
                    long hash, PlayerColour colour) {

    /**
     * Whether the other snapshot shows the same game at the same point: the record must be the
     * very same object, every other value equal.
     */
    boolean matches(GameSnapshot other) {
        return other != null
                && other.record == record
                && Objects.equals(other.state, state)
                && other.mode == mode
                && Objects.equals(other.player, player)
                && other.turn == turn
                && other.hash == hash
                && other.colour == colour;
    }

}
