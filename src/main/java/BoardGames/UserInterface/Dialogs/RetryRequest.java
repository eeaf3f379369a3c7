package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.Callable;

/**
 * The delayed retry of an endgame drill that is waiting for the defender: it runs on the drill's
 * delay executor and answers the id of the state it was scheduled for.
 *
 * @param id the id of the drill state the retry is for
 */
record RetryRequest(long id) implements Callable<Long> {

    @Override
    public Long call() {
        return id;
    }
}
