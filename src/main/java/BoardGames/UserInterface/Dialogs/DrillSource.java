package BoardGames.UserInterface.Dialogs;

/**
 * Where the endgame drill's window takes its texts from: the strings of the current language,
 * read again on each use so that a language change shows at the next render.
 */
interface DrillSource {

    /** The drill's texts in the current language. */
    DrillStrings strings();
}
