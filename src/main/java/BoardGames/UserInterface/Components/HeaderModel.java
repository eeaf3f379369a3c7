package BoardGames.UserInterface.Components;

/**
 * The accessible names of the status bar and its parts. Equal names are equal models.
 */
record HeaderModel(String barName, String thinkingName, String progressName, String chipStripName,
        String inboxName) {
}
