/*
 * Handles text input by writing each event's text into a buffer and selecting the first entry, in
 * list order, that starts with the buffered text, ignoring case. Every event is consumed, and
 * nothing is selected when the buffer is empty or no entry matches.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.TextInputHandler;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextInputResponse;

import java.util.List;

/**
 * Type-ahead search over a list of entries: the typed text is matched case-insensitively
 * as a prefix, and the first matching entry is reported.
 */
final class TypeAheadFilter implements TextInputHandler {

    private final List<String> items;
    private final TextBuffer buffer =
        new TextBuffer(256, 4096);

    TypeAheadFilter(List<String> entries) {
        this.items = entries;
    }

    @Override
    public void onTextInput(RichText event, TextInputResponse response) {
        response.consume();
        event.writeTo(buffer);
        int length = buffer.length();
        if (length == 0) {
            return;
        }
        String prefix = String.valueOf(buffer.chars(), buffer.offset(), length);
        for (String name : items) {
            // Entries shorter than the prefix never match, because the compared region would run
            // past their end.
            if (name.regionMatches(true, 0, prefix, 0, length)) {
                response.select(name);
                return;
            }
        }
    }

}
