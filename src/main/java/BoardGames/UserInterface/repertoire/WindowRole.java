package BoardGames.UserInterface.repertoire;

/**
 * The role of a window the shell asks the toolkit to open.
 */
enum WindowRole {
    /** The application's main window. */
    MAIN
}
