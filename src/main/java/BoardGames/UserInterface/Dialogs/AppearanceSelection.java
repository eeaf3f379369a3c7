package BoardGames.UserInterface.Dialogs;

/**
 * The application's current appearance as positions in the appearance dialog's choices and
 * control values: what {@link AppearanceOptions#resolve} finds and the dialog's controls open
 * with. An index is {@link AppearanceOptions#NOT_FOUND} where the saved value is not offered.
 *
 * @param graphicSize  the appearance's sizes number
 * @param uiScale      the interface scale stop, in percent
 * @param fontSize     the square-number font size
 * @param textColour   colours as 0xRRGGBB, as are the other colours
 */
record AppearanceSelection(int presetIndex, int themeIndex, int graphicSize, int uiScale,
                           boolean colourBlind, boolean atmosphere, int boardIndex, int iconsIndex,
                           int toolbarIndex, int placementIndex, int fontIndex, byte fontSize,
                           boolean bold, boolean italic, int textColour, int legalMoveColour,
                           int threatenedColour, int selectionColour, int lastMoveColour) {
}
