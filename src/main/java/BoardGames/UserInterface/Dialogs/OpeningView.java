package BoardGames.UserInterface.Dialogs;

/**
 * The texts and the first state of a training window (guess the move, blunder study), as its
 * session provides them in the window's language. Each session gives the members of its own
 * window; the other window's members are not available from it.
 */
interface OpeningView {

    /** The failure messages of the window. */
    interface FailureTexts {

        /** The message for a failed action named {@code action}; an empty name for none. */
        String forAction(String action);

        /** The message for a failure while either of two actions was pending. */
        String forActions(String first, String second);
    }

    /** The failure messages of the blunder study. */
    interface FailureMessages {

        /** The message for a failure with no action to name. */
        String format();

        /** The message for a failed action, from the action's own text template. */
        String format(String template);
    }

    /** The state shown when the window opens. */
    default TrainerState getInitialState() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The window's title. */
    default String getTitle() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The label of the Skip button. */
    default String getSkipText() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The label of the Next button. */
    default String getNextText() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The label of the button that accepts a choice between moves. */
    default String getAcceptText() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The label of the button that cancels a choice between moves. */
    default String getCancelText() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The word that numbers the moves offered in a choice, as in "Move 1". */
    default String getMoveText() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The failure messages. */
    default FailureTexts getFailureTexts() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    /** The tips on the Skip and Next buttons. */
    default TrainerTexts getPhrases() {
        throw new UnsupportedOperationException("not a guess-the-move window");
    }

    // The blunder study's texts.

    /** The current state of the study. */
    default StudyState currentState() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The study window's title. */
    default String title() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The study's mode: 1 when Next is the primary action, 2 when the study runs unattended. */
    default int mode() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The label of the timeline band. */
    default String timelineLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The text the timeline shows while it has no analysis. */
    default String timelinePlaceholder() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    default String previousLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    default String nextLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The label of Next when it is not the primary action. */
    default String alternateNextLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    default String skipLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    default String selectLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    default String acceptLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    default String cancelLabel() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The prompt over the options of the choice phase. */
    default String ambiguityPrompt() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The reasons why the study's buttons are not available. */
    default SideNames sideNames() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The key that, with Alt, presses the toggle button. */
    default ApplicationFramework.UserInterface.Toolkit.Controls.Mnemonic toggleShortcut() {
        throw new UnsupportedOperationException("not a blunder study");
    }

    /** The study's failure messages. */
    default FailureMessages failureMessages() {
        throw new UnsupportedOperationException("not a blunder study");
    }
}
