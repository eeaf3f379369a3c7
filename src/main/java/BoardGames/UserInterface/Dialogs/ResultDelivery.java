package BoardGames.UserInterface.Dialogs;

import java.util.Objects;

/**
 * Hands a stored result to a request's answer, on the executor that runs it.
 */
final class ResultDelivery implements Runnable {

    private final OnceConsumer answer;
    private final Object result;

    ResultDelivery(final OnceConsumer answer, final Object result) {
        this.answer = Objects.requireNonNull(answer, "answer");
        this.result = result;
    }

    @Override
    public void run() {
        answer.accept(result);
    }
}
