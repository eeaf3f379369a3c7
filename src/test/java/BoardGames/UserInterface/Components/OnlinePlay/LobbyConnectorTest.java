/*
 * Runs a LobbyConnector without any real threads. Background work is queued in workerQueue along
 * with its label, and UI-thread work is queued in dispatched. runWorkerThenDispatch runs one of
 * each in that order, which completes one connection attempt. Every state change the connector
 * reports is appended to states, while a fake session records which connection is installed and
 * how many lookup refreshes it gets. The tests cover repeated enabling, cancelled attempts whose
 * results arrive late, a pending update, a failed open, and dispose.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * Each test builds a fresh connector and fakes through session(), so no state is shared between
 * tests.
 */
class LobbyConnectorTest {

    private final ArrayDeque<Runnable> workerQueue = new ArrayDeque<>();
    private final List<String> workerLabels = new ArrayList<>();
    private final ArrayDeque<Runnable> dispatched = new ArrayDeque<>();
    private final List<ConnectionState> states = new ArrayList<>();
    private final List<Connection> closed = new ArrayList<>();
    private final List<Connection> installed = new ArrayList<>();
    /**
     * Counts refreshLookup calls, and exactly one is expected after a successful connect.
     */
    private int lookups;
    /**
     * Read each time the connector opens a connection, so a test can switch what the next attempt
     * produces.
     */
    private Supplier<ChannelState> opener;

    /**
     * Closing the connection adds it to closed, which lets the tests tell a closed connection from
     * one that was only detached.
     */
    private final Connection connection = () -> closed.add(this.connection);

    private final SeekSession installation = new SeekSession() {
        @Override public void setConnection(Connection account) { installed.add(account); }
        @Override public void clearConnection() { installed.clear(); }
        @Override public void refreshLookup() { lookups++; }
        // Reports how many connections are installed.
        @Override public long getSessionId() { return installed.size(); }
    };

    private LobbyConnector session;

    /**
     * Stores the connector in the field before any callback runs, so the state listener reads the
     * current connector's state, even after session() replaces it within one test.
     */
    private LobbyConnector session() {
        session = new LobbyConnector(() -> opener.get(), installation,
                (label, work) -> { workerLabels.add(label); workerQueue.add(work); },
                dispatched::add, () -> true, () -> states.add(session.getState()));
        return session;
    }

    /**
     * remove throws when a queue is empty, so a test fails right here if the attempt queued no
     * work or no completion.
     */
    private void runWorkerThenDispatch() {
        workerQueue.remove().run();
        dispatched.remove().run();
    }

    @Test
    void enablingConnectsOnTheWorkerAndInstallsTheResult() {
        opener = () -> ChannelState.of(connection);
        // The second setEnabled(true) must not queue a second attempt, which is why only one label
        // is expected.
        session().setEnabled(true);
        session.setEnabled(true);
        assertEquals(List.of(LobbyConnector.CONNECT_TASK_NAME), workerLabels);
        assertEquals(ConnectionState.CONNECTING, session.getState());

        runWorkerThenDispatch();

        assertEquals(List.of(ConnectionState.CONNECTING, ConnectionState.CONNECTED), states);
        assertEquals(List.of(connection), installed);
        assertEquals(1, lookups);
        assertEquals(1, session.getConnectCount());
        // A connection other than the installed one is not released.
        assertFalse(session.releaseConnection(() -> { }));
        assertTrue(session.releaseConnection(connection));
        assertEquals(ConnectionState.DISCONNECTED, session.getState());
        assertTrue(closed.isEmpty(), "a released connection is detached, not closed");
    }

    @Test
    void aResultForACancelledAttemptIsClosedAsStale() {
        opener = () -> ChannelState.of(connection);
        session().setEnabled(true);
        // Cancelling switches to DISCONNECTED at once, even though the worker has not run yet.
        session.cancelPending();
        assertEquals(ConnectionState.DISCONNECTED, session.getState());

        runWorkerThenDispatch();

        // The result of the cancelled attempt counts as stale, gets closed, and is never
        // installed.
        assertEquals(1, session.getStaleResults());
        assertEquals(List.of(connection), closed);
        assertTrue(installed.isEmpty());
        assertEquals(ConnectionState.DISCONNECTED, session.getState());
    }

    @Test
    void aCancelledAttemptsLateResultLeavesTheNewAttemptConnecting() {
        opener = () -> ChannelState.of(connection);
        session().setEnabled(true);
        // After the cancel, a second attempt is queued behind the first.
        session.cancelPending();
        session.setEnabled(true);

        // This runs only the first, cancelled attempt, so the second one is still queued and the
        // state stays CONNECTING.
        runWorkerThenDispatch();

        assertEquals(1, session.getStaleResults());
        assertEquals(ConnectionState.CONNECTING, session.getState());
        // tryConnect adds nothing while an attempt is still connecting, which leaves the queue at
        // one.
        session.tryConnect();
        assertEquals(1, workerQueue.size(), "no attempt starts while the new one still connects");
    }

    @Test
    void aPendingUpdateBlocksFurtherAttemptsAndAFailedOpenDisconnects() {
        // An empty pending result moves the connector to UPDATE_NEEDED, and after that tryConnect
        // queues no further attempts.
        opener = () -> ChannelState.EMPTY_PENDING;
        session().setEnabled(true);
        runWorkerThenDispatch();
        assertEquals(ConnectionState.UPDATE_NEEDED, session.getState());
        session.tryConnect();
        assertTrue(workerQueue.isEmpty());

        // The exception is thrown on the worker, and the new connector ends up DISCONNECTED
        // without counting a connect.
        opener = () -> { throw new IllegalStateException("no route"); };
        session().setEnabled(true);
        runWorkerThenDispatch();
        assertEquals(ConnectionState.DISCONNECTED, session.getState());
        assertEquals(0, session.getConnectCount());
    }

    @Test
    void disposeClosesTheConnectionAndRefusesNewAttempts() {
        opener = () -> ChannelState.of(connection);
        session().setEnabled(true);
        runWorkerThenDispatch();

        // Dispose closes the installed connection and clears the installation.
        session.dispose();

        assertEquals(List.of(connection), closed);
        assertTrue(installed.isEmpty());
        assertEquals(ConnectionState.DISCONNECTED, session.getState());
        // Once disposed, neither enabling nor tryConnect queues work or changes the state.
        session.setEnabled(true);
        session.tryConnect();
        assertTrue(workerQueue.isEmpty());
        assertSame(ConnectionState.DISCONNECTED, session.getState());
    }
}
