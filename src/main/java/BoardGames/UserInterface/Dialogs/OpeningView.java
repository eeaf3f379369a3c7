package BoardGames.UserInterface.Dialogs;

/**
 * The texts and the first state of a training window (guess the move, blunder study), as its
 * session provides them in the window's language.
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
    TrainerState getInitialState();

    /** The window's title. */
    String getTitle();

    /** The label of the Skip button. */
    String getSkipText();

    /** The label of the Next button. */
    String getNextText();

    /** The label of the button that accepts a choice between moves. */
    String getAcceptText();

    /** The label of the button that cancels a choice between moves. */
    String getCancelText();

    /** The word that numbers the moves offered in a choice, as in "Move 1". */
    String getMoveText();

    /** The failure messages. */
    FailureTexts getFailureTexts();

    /** The tips on the Skip and Next buttons. */
    TrainerTexts getPhrases();

    // The blunder study's texts.

    /** The current state of the study. */
    StudyState currentState();

    /** The study window's title. */
    String title();

    /** The study's mode: 1 when Next is the primary action, 2 when the study runs unattended. */
    int mode();

    /** The label of the timeline band. */
    String timelineLabel();

    /** The text the timeline shows while it has no analysis. */
    String timelinePlaceholder();

    String previousLabel();

    String nextLabel();

    /** The label of Next when it is not the primary action. */
    String alternateNextLabel();

    String skipLabel();

    String selectLabel();

    String acceptLabel();

    String cancelLabel();

    /** The prompt over the options of the choice phase. */
    String ambiguityPrompt();

    /** The study's failure messages. */
    FailureMessages failureMessages();
}
