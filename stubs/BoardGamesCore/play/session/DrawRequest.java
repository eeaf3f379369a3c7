// Stand-in for the game core's DrawRequest: the opponent offers a draw, and waits for the answer
package BoardGamesCore.play.session;

import java.util.Objects;
import java.util.function.Consumer;

/** The answer goes to the side that offered; only the first answer counts. */
public class DrawRequest {
    private final Consumer<Boolean> answer;
    private boolean answered;

    public DrawRequest(Consumer<Boolean> answer) {
        this.answer = Objects.requireNonNull(answer, "answer");
    }

    public synchronized void accept() {
        reply(true);
    }

    public synchronized void decline() {
        reply(false);
    }

    private void reply(boolean accepted) {
        if (answered) return;
        answered = true;
        answer.accept(accepted);
    }
}
