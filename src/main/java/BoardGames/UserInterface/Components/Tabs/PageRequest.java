package BoardGames.UserInterface.Components.Tabs;

import java.util.Objects;
import java.util.Optional;

/**
 * A book action asked of the Game Theory page: the action, its flags (bit 1 confirms a book edit,
 * bit 2 is the move's from flag), the result selector of a correction (1 to 4) and the user's note.
 *
 * @param action         the requested action
 * @param flags          request flags
 * @param resultSelector result selector of a correction
 * @param text           the user's note, if any
 */
public record PageRequest(BookAction action, int flags, int resultSelector, Optional<String> text) {

    public PageRequest {
        Objects.requireNonNull(action, "action");
        text = text == null ? Optional.empty() : text;
    }

    public BookAction getAction() {
        return action;
    }

    public int getFlags() {
        return flags;
    }

    public int getResultSelector() {
        return resultSelector;
    }

    public Optional<String> getText() {
        return text;
    }

}
