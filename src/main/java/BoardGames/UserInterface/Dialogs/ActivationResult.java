package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Model.ActivationOutcome;

import java.util.Objects;

/**
 * The outcome of activating one test user in the test-user dialog.
 *
 * @param index   the position of the user activated
 * @param outcome what the activation gave
 */
record ActivationResult(int index, ActivationOutcome outcome) {

    ActivationResult {
        Objects.requireNonNull(outcome, "outcome");
    }
}
