package BoardGames.UserInterface.Dialogs.settings;

/**
 * A game the Settings dialog lists: its name, and whether its engine is described as a generic
 * engine or as a chess engine.
 */
record GameEntry(String name, boolean generic, boolean chess) {
}
