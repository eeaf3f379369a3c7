package BoardGames.UserInterface.repertoire;

import java.text.MessageFormat;
import java.util.Objects;

/**
 * What the repertoire trainer view reads from the drill: the current snapshot and the labels of
 * its controls.
 */
interface TrainerViewModel {

    /** The drill's current state. */
    BoardEvent snapshot();

    /** The localized labels of the trainer's controls. */
    Labels labels();

    /**
     * The trainer's control labels and the failure message pattern.
     */
    record Labels(String bothSidesLabel, String whiteSideLabel, String blackSideLabel,
                  String dueOnlyLabel, String showAnswerLabel, String restartLabel,
                  String skipLabel, String nextLabel, String acceptLabel, String cancelLabel,
                  String ambiguityTitle, FailureMessage failureMessage) {

        public Labels {
            Objects.requireNonNull(bothSidesLabel, "bothSidesLabel");
            Objects.requireNonNull(whiteSideLabel, "whiteSideLabel");
            Objects.requireNonNull(blackSideLabel, "blackSideLabel");
            Objects.requireNonNull(dueOnlyLabel, "dueOnlyLabel");
            Objects.requireNonNull(showAnswerLabel, "showAnswerLabel");
            Objects.requireNonNull(restartLabel, "restartLabel");
            Objects.requireNonNull(skipLabel, "skipLabel");
            Objects.requireNonNull(nextLabel, "nextLabel");
            Objects.requireNonNull(acceptLabel, "acceptLabel");
            Objects.requireNonNull(cancelLabel, "cancelLabel");
            Objects.requireNonNull(ambiguityTitle, "ambiguityTitle");
            Objects.requireNonNull(failureMessage, "failureMessage");
        }
    }

    /**
     * A failure message pattern whose {0} is the failed action's label.
     */
    record FailureMessage(String pattern) {

        public FailureMessage {
            Objects.requireNonNull(pattern, "pattern");
        }

        /** The message with the arguments filled in; a missing argument reads as empty text. */
        public String format(final String... arguments) {
            final Object[] values = new Object[Math.max(1, arguments.length)];
            java.util.Arrays.fill(values, "");
            System.arraycopy(arguments, 0, values, 0, arguments.length);
            return MessageFormat.format(pattern, values);
        }
    }
}
