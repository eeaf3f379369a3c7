// Stand-in for the game core's GameDescriptor: an engine set up for a game, as the program offers it
package BoardGamesCore.Engine;

import java.util.Objects;

/** The engine setup's id and the name shown for it; P and M are the game's position and move types. */
public class GameDescriptor<P, M> {
    private final String id;
    private final String name;

    public GameDescriptor(String id, String name) {
        this.id = Objects.requireNonNull(id, "id");
        this.name = name == null || name.isBlank() ? id : name;
    }

    public GameDescriptor(EngineSetup setup) {
        this(setup.getId(), setup.name());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
