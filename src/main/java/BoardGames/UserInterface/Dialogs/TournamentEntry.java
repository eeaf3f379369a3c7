package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.Colour;

/**
 * One game of a tournament: the first-seat player, the second-seat player, the result and the
 * game's id. Entries with a missing player, opponent or result are skipped by the table builder.
 */
final class TournamentEntry {

    final String player;

    final String opponent;

    /** The winner's colour, {@link Colour#DRAWN} for a draw. */
    final Colour result;

    final String gameId;

    TournamentEntry(final String player, final String opponent, final Colour result,
            final String gameId) {
        this.player = player;
        this.opponent = opponent;
        this.result = result;
        this.gameId = gameId;
    }
}
