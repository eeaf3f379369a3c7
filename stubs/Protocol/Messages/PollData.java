// Stand-in for the protocol's PollData: one poll for the user
package Protocol.Messages;

import java.util.List;

public record PollData(int id, String question, List<String> choices) implements game.model.PollModel {
    /** A poll is numbered by its id. */
    @Override
    public int number() {
        return id;
    }
}
