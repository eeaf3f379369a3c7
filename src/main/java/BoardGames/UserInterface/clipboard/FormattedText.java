package BoardGames.UserInterface.clipboard;

import java.util.Objects;

/**
 * Clipboard data in two forms: plain text, and the same content as markup.
 */
public final class FormattedText {

    private final String text;
    private final String markup;

    public FormattedText(String text, String markup) {
        this.text = Objects.requireNonNull(text, "text");
        this.markup = Objects.requireNonNull(markup, "markup");
    }

    public String getText() {
        return text;
    }

    public String getMarkup() {
        return markup;
    }
}
