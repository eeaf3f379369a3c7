package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Messages.MessageService;
import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGames.UserInterface.Dialogs.MessageBoxes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Nonblocking BoardGames-owned dialog service.
 * <p>
 * A list of messages is presented as one or more ordered dialogs of bounded length; the next dialog opens only after
 * the previous one has been answered.
 */

public class DialogFacade implements MessageService {
    /** Maximum length of the text of one dialog in a message sequence. */
    static final int maxLength = 4096;

    /** Dialog service owned by BoardGames. */

    private final MessageBoxes dialogs;

    /**
     * Initializes the nonblocking dialog service.
     * @param application application the dialogs belong to
     * @throws NullPointerException when {@code application} is {@code null}
     */

    public DialogFacade(BoardGameApplication application) {
        BoardGameApplication checkedApplication = Objects.requireNonNull(application, "application");
        this.dialogs = new MessageBoxes(checkedApplication);
    }

    @Override
    public void showMessage(String message) {
        MessageAnswer answer = new IgnoringAnswer();
        dialogs.showInformation(message, answer);
    }

    @Override
    public void showMessage(String message, String title) {
        MessageAnswer answer = new IgnoringAnswer();
        dialogs.showInformation(message, title, answer);
    }

    @Override
    public void showWarning(String message) {
        MessageAnswer answer = new IgnoringAnswer();
        dialogs.showWarning(message, answer);
    }

    public void showWarning(String message, String title) {
        MessageAnswer answer = new IgnoringAnswer();
        dialogs.showWarning(message, title, answer);
    }

    @Override
    public void showError(String message) {
        MessageAnswer answer = new IgnoringAnswer();
        dialogs.showError(message, answer);
    }

    public void showError(String message, String title) {
        MessageAnswer answer = new IgnoringAnswer();
        dialogs.showError(message, title, answer);
    }

    public boolean showMessage(String message, MessageAnswer answer) {
        return dialogs.showInformation(message, answer);
    }

    public boolean showWarning(String message, MessageAnswer answer) {
        return dialogs.showWarning(message, answer);
    }

    /**
     * Asynchronously presents message dialogs in order.
     * <p>
     * The next dialog opens when the previous one has been answered.
     * @param messages nonempty list of nonblank messages
     * @param answer callback receiving the answer of the final dialog, or dismissed when a dialog is dismissed or the
     * messages are invalid
     * @return whether the first dialog request has been accepted
     */

    public boolean showMessages(List<String> messages, MessageAnswer answer) {
        MessageAnswer checkedAnswer = Objects.requireNonNull(answer, "answer");
        final List<String> segments;
        try {
            segments = splitMessages(messages);
        } catch (RuntimeException failure) {
            checkedAnswer.onDismiss();
            return false;
        }

        return new SequentialMessageAnswer(this, segments, checkedAnswer).start();
    }

    /** Shows an information box under the given title. */
    public void showTitledMessage(String title, String text) {
        showMessage(text, title);
    }

    /** Asks a yes/no/cancel question; the answer gets the pressed index. */
    public boolean ask(String message, MessageAnswer answer) {
        return confirm(message, answer);
    }

    public boolean confirm(String message, MessageAnswer answer) {
        return dialogs.askYesNoCancel(message, answer);
    }

    public boolean confirm(String m, String title, MessageAnswer answer) {
        return dialogs.askYesNoCancel(m, title, answer);
    }

    public boolean choose(String question, String defaultAnswer, List<String> answers, MessageAnswer answer) {
        return dialogs.choose(question, defaultAnswer, answers, answer);
    }

    public boolean select(String question, String selected, List<String> answers, MessageAnswer answer) {
        return dialogs.select(question, selected, answers, answer);
    }

    /**
     * Shows a report dialog.
     * @param report report text
     * @param details additional details
     * @param answer callback receiving the user's answer
     * @return whether the dialog request has been accepted
     */

    public boolean showReport(String report, String details, MessageAnswer answer) {
        return dialogs.showReport(report, details, answer);
    }

    public void invoke(Runnable action) {
        dialogs.whenNoBoxOpen(action);
    }

    /** Asks a yes/no question under a title. */
    public boolean ask(String title, String message, MessageAnswer answer) {
        return dialogs.askYesNoCancel(message, title, answer);
    }

    /** Asks a question whose answers are the given choices. */
    public boolean ask(String message, String title, List<String> choices, MessageAnswer answer) {
        return dialogs.showWithButtons(message, title, choices, answer);
    }

    /** Asks whether to go on: OK is answer 0, Cancel answer 1. */
    public boolean askToContinue(String message, String title, MessageAnswer answer) {
        return dialogs.askOkCancel(message, title, answer);
    }

    public boolean showOptions(String message, String title, List<String> choices, MessageAnswer answer) {
        return dialogs.showWithButtons(message, title, choices, answer);
    }

    /** Offers neutral choices, without a warning icon. */
    public boolean askChoice(String message, String title, List<String> options, MessageAnswer answer) {
        return dialogs.showNeutralWithButtons(message, title, options, answer);
    }

    public boolean warn(String message, String title, MessageAnswer answer) {
        return dialogs.showWarning(message, title, answer);
    }

    /**
     * Converts the message list into dialog-sized segments.
     * <p>
     * Messages are grouped, separated by a blank line, while the complete segment fits; one oversized message is
     * emitted as several chunks without splitting a surrogate pair. A blank chunk gets an ellipsis as its last
     * character.
     * @param messages nonempty list of messages
     * @return immutable sequence of dialog-sized messages
     * @throws NullPointerException when {@code messages} is {@code null}
     * @throws IllegalArgumentException when the list is empty or contains one blank message
     */

    static List<String> splitMessages(List<String> messages) {
        List<String> source = List.copyOf(Objects.requireNonNull(messages, "messages"));
        if (source.isEmpty()) throw new IllegalArgumentException("at least one message is required");

        int limit = maxLength;
        ArrayList<String> segments = new ArrayList<String>();
        StringBuilder current = new StringBuilder(limit);
        for (String message : source) {
            if (message.isBlank()) throw new IllegalArgumentException("a message is required");
            else appendChunked(message, limit, current, segments);

        }

        flushChunk(current, segments);
        return List.copyOf(segments);
    }

    private static void appendChunked(String message, int maxLength, StringBuilder current, List<String> segments) {
        final int joinLength = 2;
        int currentLength = current.length();
        if (currentLength > 0)
            if (message.length() <= maxLength - currentLength - joinLength) {
                current.append("\n\n").append(message);
                return;
            } else flushChunk(current, segments);

        int offset = 0;
        int length = message.length();
        while (length - offset > maxLength) {
            int end = chunkEnd(message, offset, maxLength);
            segments.add(ellipsize(message.substring(offset, end)));
            offset = end;
        }

        current.append(message.substring(offset));
    }

    private static int chunkEnd(String text, int offset, int maxLength) {
        int end = offset + Math.min(text.length() - offset, maxLength);
        char previous = text.charAt(end - 1);
        char following = end < text.length() ? text.charAt(end) : '\u0000';
        boolean splitPair = Character.isHighSurrogate(previous) && Character.isLowSurrogate(following);
        if (splitPair) end--;
        return end;
    }

    private static void flushChunk(StringBuilder current, List<String> segments) {
        if (current.length() == 0) return;
        segments.add(ellipsize(current.toString()));
        current.setLength(0);
    }

    private static String ellipsize(String text) {
        if (!text.isBlank()) return text;
        return text.substring(0, text.length() - 1) + "\u2026";
    }


}
