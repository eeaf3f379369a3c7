package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * The tips the guess-the-move window shows on its Skip and Next buttons, by the action taken last.
 *
 * @param afterNext   after a Next
 * @param afterSkip   after a Skip
 * @param afterCancel after a cancelled choice
 * @param afterChoice after a choice between moves
 * @param standard    in every other case
 */
record TrainerTexts(String afterNext, String afterSkip, String afterCancel, String afterChoice, String standard) {

    TrainerTexts {
        Objects.requireNonNull(afterNext, "afterNext");
        Objects.requireNonNull(afterSkip, "afterSkip");
        Objects.requireNonNull(afterCancel, "afterCancel");
        Objects.requireNonNull(afterChoice, "afterChoice");
        Objects.requireNonNull(standard, "standard");
    }
}
