// Stand-in for the game session's online client as online play reads it: who is signed in
package BoardGamesCore.Application.Session;

import Services.Accounts.OnlinePlayer;

import java.util.function.Supplier;

/** Reads the signed-in user from the online play connection each time it is asked. */
public final class SessionClient {
    private final Supplier<OnlineConnection> connection;
    private final Supplier<? extends BoardGamesCore.Scheduling.Scheduler> scheduler;

    /**
     * @param connection the online play's connection now, or null when there is none
     * @param scheduler the scheduler of the thread the client's replies are handled on (the event thread's)
     */
    public SessionClient(Supplier<OnlineConnection> connection,
            Supplier<? extends BoardGamesCore.Scheduling.Scheduler> scheduler) {
        this.connection = connection;
        this.scheduler = scheduler;
    }

    /** The scheduler the client's replies are handled on: the event thread's. */
    public BoardGamesCore.Scheduling.Scheduler getScheduler() {
        return scheduler.get();
    }

    /** The user signed in to the play server; null when not connected or not signed in. */
    public OnlinePlayer getUser() {
        OnlineConnection online = connection.get();
        var session = online == null ? null : online.getSession();
        return session == null ? null : session.getUser();
    }
}
