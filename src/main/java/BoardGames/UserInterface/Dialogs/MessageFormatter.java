package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Formats the endgame drill's failure texts: the board failure text with its values, a quoted
 * step, and a message as the status line shows it.
 */
public final class MessageFormatter {
    private final String failureTemplate;

    MessageFormatter(String failureTemplate) {
        this.failureTemplate = Objects.requireNonNull(failureTemplate, "failureTemplate");
    }

    /** The board failure text, its {0}, {1}... filled with {@code values}. */
    public String format(String[] values) {
        return DialogMessages.formatMessage(failureTemplate, values);
    }

    /** A whole message, trimmed. */
    public String wrap(String message) {
        return message.strip();
    }

    /** A step's name in quotes. */
    public String quote(String text) {
        return "\u201c" + text + "\u201d";
    }

    /** A plain status text. */
    public String plain(String text) {
        return text;
    }
}
