package BoardGames.UserInterface.analysis;

import BoardGamesCore.Tasks.SaveListener;

import java.util.Objects;

/**
 * The status message announcing one save, handed to the save's listener when the save starts.
 */
final class StartupMessageTask implements Runnable {

    private final SaveListener listener;
    private final String text;

    StartupMessageTask(SaveListener listener, String text) {
        this.listener = Objects.requireNonNull(listener, "listener");
        this.text = Objects.requireNonNull(text, "text");
    }

    String text() {
        return text;
    }

    @Override
    public void run() {
        listener.onMessage(text);
    }

}
