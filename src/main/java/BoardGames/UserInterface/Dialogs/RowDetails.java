package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.Components.Portrait;

import java.util.List;

/**
 * The details built for one legend profile, kept in the picker's details cache.
 *
 * @param portrait the decoded portrait
 * @param lines    the summary and rating lines
 */
record RowDetails(Portrait portrait, List<String> lines) {

    RowDetails {
        lines = List.copyOf(lines);
    }
}
