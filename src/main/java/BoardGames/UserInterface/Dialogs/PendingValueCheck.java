package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.PatternCheck;

import java.util.Objects;

/**
 * A search field whose value needs a question before the search runs, with the result of
 * checking it as a pattern.
 *
 * @param label the field's label, named in the question
 * @param check the result of checking the field's value
 */
record PendingValueCheck(String label, PatternCheck check) {

    PendingValueCheck {
        Objects.requireNonNull(label, "label");
        Objects.requireNonNull(check, "check");
    }
}
