package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.ClipboardText;

import java.util.function.Function;

/** Selects the text of a clipboard item. */
record TextExtractor() implements Function<ClipboardText, String> {
    /**
     * The text carried by {@code item}.
     *
     * @param item the clipboard item; must not be {@code null}
     * @return the item's text
     */
    public String extractText(ClipboardText item) {
        // A null item fails here with NullPointerException.
        return item.text();
    }

    @Override
    public String apply(ClipboardText item) {
        // Delegates, so the record can be passed directly to thenApply.
        return extractText(item);
    }
}
