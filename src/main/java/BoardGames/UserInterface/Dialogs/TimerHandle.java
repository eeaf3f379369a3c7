package BoardGames.UserInterface.Dialogs;

import java.util.Objects;
import java.util.Timer;

/**
 * The handle {@link TimerScheduler} returns for repeating work: running it stops the timer, so no
 * later firing runs and the timer's thread ends.
 */
final class TimerHandle implements Runnable {

    private final Timer timer;

    TimerHandle(final Timer timer) {
        this.timer = Objects.requireNonNull(timer, "timer");
    }

    @Override
    public void run() {
        // A firing already running finishes; cancel may be called more than once.
        timer.cancel();
    }
}
