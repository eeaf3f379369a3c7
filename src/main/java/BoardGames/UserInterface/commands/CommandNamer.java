package BoardGames.UserInterface.commands;

/** Maps a catalogue control name to a display label. */
@FunctionalInterface
public interface CommandNamer {

    /**
     * Receives the full prefixed control name, for example "boardGames.about".
     */
    String localize(String name);
}
