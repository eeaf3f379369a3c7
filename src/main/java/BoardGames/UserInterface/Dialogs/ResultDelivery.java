package BoardGames.UserInterface.Dialogs;

/**
 * Hands a stored result to a request's answer, on the executor that runs it.
 */
final class ResultDelivery extends ConsumerAction<Object> {

    ResultDelivery(final OnceConsumer answer, final Object result) {
        super(answer, result);
    }
}
