package BoardGames.UserInterface.clipboard;

import java.util.function.Function;

/**
 * Picks the markup from formatted clipboard text.
 */
record FormattedTextExtractor() implements Function<FormattedText, String> {

    /**
     * Extracts the markup from formatted clipboard data.
     *
     * @param formatted The formatted clipboard text.
     * @return The markup.
     */
    public String extractText(FormattedText formatted) {
        // Returns the markup, not the plain text; with filter set, copyGameRecord writes this
        // string as plain clipboard text.
        return formatted.getMarkup();
    }

    @Override
    public String apply(FormattedText formatted) {
        return extractText(formatted);
    }
}
