package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/**
 * The answer to the question whether a file is loaded although memory is short: the first
 * button goes ahead; any other answer, or closing the question, declines.
 */
final class MemoryPromptCallback implements MessageAnswer {
    private final ConfirmCallback onConfirmed;

    MemoryPromptCallback(final ConfirmCallback onConfirmed) {
        this.onConfirmed = Objects.requireNonNull(onConfirmed, "onConfirmed");
    }

    @Override
    public void onAnswer(final int buttonIndex) {
        onConfirmed.onResult(buttonIndex == 0);
    }

    @Override
    public void onDismiss() {
        onConfirmed.onResult(false);
    }
}
