package BoardGames.UserInterface.Dialogs.settings;

/**
 * A game the Settings dialog lists: its name, and whether its engine is described as a generic
 * engine or as a chess engine.
 */
public record GameEntry(String name, boolean generic, boolean chess) {

    /** The identity the dialog selects the engine by: its name. */
    public String id() {
        return name;
    }

    /** A generic engine plays through the generic protocol, foreign to the program's own engines. */
    public boolean isForeign() {
        return generic;
    }

    /** A chess engine declares its own options, which the dialog shows as fields. */
    public boolean hasOptionFields() {
        return chess;
    }
}
