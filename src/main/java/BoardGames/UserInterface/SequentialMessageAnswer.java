package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.List;
import java.util.Objects;

/** Opens sequence elements one by one as user confirmations complete. */

/* package */ final class SequentialMessageAnswer implements MessageAnswer {
    /** Dialog service used for all elements. */

    private final DialogFacade dialogs;

    /** Sequence already fitted to one simple-message dialog each. */

    private final List<String> messages;

    /** Outcome delivered after the final user confirmation. */

    private final MessageAnswer finalAnswer;

    /** Index of the next message to present. */

    private int nextIndex;

    /** Whether the final outcome has already been delivered. */

    private boolean answered;

    /**
     * Initializes one sequential dialog request.
     * @param dialogs dialog service used for all elements
     * @param messages sequence already fitted to one simple-message dialog each
     * @param answer final outcome
     */

    /* package */ SequentialMessageAnswer(DialogFacade dialogs, List<String> messages, MessageAnswer answer) {
        this.dialogs = Objects.requireNonNull(dialogs, "dialogs");
        // A private copy keeps later changes to the caller's list out of the sequence; List.copyOf
        // rejects null elements.
        this.messages = List.copyOf(messages);
        this.finalAnswer = Objects.requireNonNull(answer, "final answer");
    }

    /** Presents the first element. */

    final boolean start() {
        // Needs at least one message; an empty list makes nextMessage throw
        // IndexOutOfBoundsException.
        String message = nextMessage();
        return dialogs.showMessage(message, this);
    }

    @Override
    public void onAnswer(int selectedAnswer) {
        String message;
        // The monitor ensures that concurrent callbacks advance the index once and deliver the
        // final outcome once.
        synchronized (this) {
            if (answered) return;

            // Equal to size only after the last dialog has been answered; with 3 messages, the
            // third answer is forwarded.
            if (nextIndex == messages.size()) {
                answered = true;
                message = null;
            } else message = nextMessage();

        }
        // Callbacks run outside the monitor so the next dialog and the final answer are not
        // started while holding it.
        if (message == null) {
            finalAnswer.onAnswer(selectedAnswer);
            return;
        }

        dialogs.showMessage(message, this);
    }

    @Override
    public void onDismiss() {
        synchronized (this) {
            // A dismissal at any step ends the sequence, and any later answers are ignored.
            if (answered) return;
            answered = true;
        }

        finalAnswer.onDismiss();
    }

    /**
     * Called by start before any callback can run, and otherwise only while holding the monitor.
     */
    private String nextMessage() {
        String message = messages.get(nextIndex);
        nextIndex++;
        return message;
    }
}
