package BoardGames.UserInterface.Components;

import BoardGamesCore.OpeningBook.OpeningEntry;

/**
 * One game of the opening database that a player's query matched, with the player's side (1
 * White, 2 Black) and the player's score in it (1 win, 0 draw, -1 loss, 2 undecided).
 *
 * @param entry the game as the database lists it
 * @param side  the player's side
 * @param score the player's score
 */
public record OpeningHit(OpeningEntry entry, int side, int score) {
}
