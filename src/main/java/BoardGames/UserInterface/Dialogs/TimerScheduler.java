package BoardGames.UserInterface.Dialogs;

import java.util.Timer;

/**
 * The {@link Scheduler} that repeats work every second on a daemon {@link Timer}, whose thread never keeps the JVM
 * alive.
 *
 */
final class TimerScheduler implements Scheduler {

    @Override
    public Runnable scheduleRepeating (final Runnable task) {

        // Each call starts its own daemon timer thread.
        final Timer timer = new Timer("system-information-refresh", true);
        // The first run comes one second after scheduling, then one second after each run.
        timer.schedule(new RepeatTask(task), 1000L, 1000L);

        return new TimerHandle(timer);
    }
}
