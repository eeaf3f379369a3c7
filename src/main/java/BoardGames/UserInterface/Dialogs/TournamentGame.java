package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Colour;

/**
 * One game copied from the record for the tournament tables.
 *
 * @param white       the first-seat player, or {@code null}
 * @param black       the second-seat player, or {@code null}
 * @param winner      the winner's colour, {@link Colour#DRAWN} for a draw, or {@code null}
 * @param termination how the game ended, or {@code null}
 */
record TournamentGame(String white, String black, Colour winner, String termination) {
}
