package BoardGames.UserInterface.Components.Tabs;

import BoardGamesCore.GameRecord.Colour;

/**
 * What the opening book's move list is filtered by. Flag 1 enables the player filter and flag 2
 * the side filter.
 */
record FilterCriteria(int flags, String player, Colour side) {
}
