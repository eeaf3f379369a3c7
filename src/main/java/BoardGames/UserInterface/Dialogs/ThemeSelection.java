package BoardGames.UserInterface.Dialogs;

/**
 * One theme chosen in the appearance dialog.
 *
 * @param version the dialog's preview version when the theme rows were built; a selection from
 *                rows that have since been replaced carries an older one and is dropped
 * @param index   the theme's position in the catalogue's theme list
 */
record ThemeSelection(long version, int index) {
}
