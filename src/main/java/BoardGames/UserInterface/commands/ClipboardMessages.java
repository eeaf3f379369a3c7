package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;


import java.util.Objects;

/**
 * Messages for pasting moves from the clipboard.
 */
public final class ClipboardMessages
{
    /**
     * Caps how much of the first unplayed word is quoted into its message.
     */
    static final int maxMessageLength=32;
    /**
     * These texts are fixed English strings, unlike partlyPastedMessage, which is localized.
     */
    public static final String readFailedMessage="Unable to read the Toolkit clipboard";
    public static final String pasteFailedMessage="Unable to paste the Toolkit clipboard contents";
    public static final String nothingToPasteMessage="The Toolkit clipboard held nothing the paste could use";

    /**
     * Builds the warning shown when only part of the clipboard could be pasted.
     *
     * @param firstUnplayed the first word that could not be played
     * @return the localized warning quoting the word, shortened if it is too long
     */
    static String partlyPastedMessage(BoardGameApplication application, String firstUnplayed)
    {
        // A null word is rejected, and surrounding whitespace is stripped before the length check.
        String rejected=Objects.requireNonNull(firstUnplayed, "firstUnplayed").strip();

        // Length counts UTF-16 units. A 40-unit word keeps its first 32 units plus an ellipsis, 33
        // in all.
        if(rejected.length()>maxMessageLength)
            rejected=rejected.substring(0, maxMessageLength)+"\u2026";
        return DialogMessages.formatMessage(application.localization.WARNING_CLIPBOARD_PARTLY_PASTED.getText(), rejected);
    }

    static final String pasteArrivedLate="Toolkit paste moves arrived after another game or line was chosen; nothing was pasted";

    static final String pasteStoppedAtInvalidWord="Toolkit paste moves stopped at a word that is not a playable move";

    private ClipboardMessages()
    {}
}
