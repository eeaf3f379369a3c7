package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.LegendProfile;

/**
 * The profile a {@link DetailsFetchTask} loaded for one row of the legend picker.
 *
 * @param index   the row's position in the archive's key list
 * @param details the loaded profile, or {@code null} when it could not be read
 */
record DetailsLoaded(int index, LegendProfile details) {
}
