package BoardGames.UserInterface.Dialogs;

/// Receives the answer of a message box.
@FunctionalInterface
public interface MessageAnswer {

    /// @param buttonIndex the index of the pressed button, or
    /// [MessageBoxes#NO_ANSWER]
    void onAnswer(int buttonIndex);


    /// Answers with [MessageBoxes#NO_ANSWER].
    default void onDismiss() {
        // Same answer as a box dismissed without a button.
        onAnswer(MessageBoxes.NO_ANSWER);
    }

}
