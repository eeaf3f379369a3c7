// Stand-in for the game core's Request: something the game core asks the user to see or decide
package BoardGamesCore.Interaction.Requests;

import java.util.Objects;

/** A request has a title and a message for the user. */
/** What the game core asks the player to see: a BoardView under this name. */
public class Request extends BoardGamesCore.engine.core.BoardView {
    private final String title;
    private final String message;

    public Request(String title, String message) {
        this.title = Objects.requireNonNull(title, "title");
        this.message = Objects.requireNonNull(message, "message");
    }

    @Override
    public String toString() {
        return title + ": " + message;
    }
}
