package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Localized.LocalizedText;

import java.util.Objects;

/**
 * The texts a trainer shows when a step fails: what the player can do next, and that the board
 * stopped. Both are read once, when the trainer's texts are made.
 *
 * @param nextStep     what the player can do after a failed step
 * @param boardStopped that the trainer's board stopped
 */
public record StepFailureMessages(String nextStep, String boardStopped) {

    public StepFailureMessages {
        Objects.requireNonNull(nextStep, "nextStep");
        Objects.requireNonNull(boardStopped, "boardStopped");
    }

    /**
     * Reads the two texts from the localization.
     *
     * @param labels       the localization the texts belong to
     * @param nextStep     the text of what the player can do next
     * @param boardStopped the text that the board stopped
     */
    public static StepFailureMessages create(final BoardGameLocalization labels,
            final LocalizedText nextStep, final LocalizedText boardStopped) {
        Objects.requireNonNull(labels, "labels");
        return new StepFailureMessages(nextStep.text(), boardStopped.text());
    }
}
