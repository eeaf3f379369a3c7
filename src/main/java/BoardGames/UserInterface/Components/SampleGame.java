package BoardGames.UserInterface.Components;

import BoardGamesCore.OpeningBook.BookEntry;

/**
 * One game taken from the opening book as an example for an opening or a next move.
 */
record SampleGame(BookEntry entry) {
}
