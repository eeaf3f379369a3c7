package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the value of a box shown by {@link MessageBoxes}: passes it to the caller's answer,
 * then lets the next waiting box (or the actions waiting for no open box) go on.
 */
final class AnswerCallback implements Consumer<Integer> {

    private final MessageBoxes boxes;
    private final MessageAnswer answer;

    AnswerCallback(final MessageBoxes boxes, final MessageAnswer answer) {
        this.boxes = Objects.requireNonNull(boxes, "boxes");
        this.answer = Objects.requireNonNull(answer, "answer");
    }

    @Override
    public void accept(final Integer value) {
        // The queue moves on even when the answer throws.
        try {
            answer.onAnswer(value == null ? MessageBoxes.NO_ANSWER : value.intValue());
        } finally {
            boxes.showNext();
        }
    }
}
