package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;

/**
 * Owns the lobby connection: the {@link ConnectionState} machine, connect attempts run on the
 * worker, their results handed back through the dispatcher, and the disconnect.
 *
 * <p>Each attempt gets a new generation. A result is installed only when its generation is still
 * current and the session has not been disposed; any other result is counted as stale and its
 * connection is closed.
 */
public final class LobbyConnector implements ConnectionReleaser {
	/** The label the connect task runs under on the worker. */
	static final String CONNECT_TASK_NAME = "OnlinePlayConnect";

	private final ConnectionFactory channelFactory;
	private final SeekSession installation;
	private final LabeledActionSink worker;
	private final CallbackRegistrar dispatcher;
	private final Availability credentials;
	private final Action listener;

	private ConnectionState state = ConnectionState.DISCONNECTED;
	private Connection connection;
	private long connectedTime;
	/**
	 * Generation whose result may still be installed. It is bumped on each start, on cancel and on
	 * dispose.
	 */
	private long currentAttempt;
	private long totalAttempts;
	private long staleResults;
	private long connectCount;
	private boolean enabled;
	private boolean disposed;

	public LobbyConnector(ConnectionFactory channelFactory, SeekSession installation, LabeledActionSink worker, CallbackRegistrar dispatcher, Availability credentials, Action listener) {
		this.channelFactory = Objects.requireNonNull(channelFactory, "channelFactory");
		this.installation = Objects.requireNonNull(installation, "installation");
		this.worker = Objects.requireNonNull(worker, "worker");
		this.dispatcher = Objects.requireNonNull(dispatcher, "dispatcher");
		this.credentials = Objects.requireNonNull(credentials, "credentials");
		this.listener = Objects.requireNonNull(listener, "listener");
	}

	public ConnectionState getState() {
		return state;
	}

	public boolean hasCredentials() {
		return credentials.isAvailable();
	}

	/** The installation's connected time, read again after every install or removal. */
	public long getConnectedTime() {
		return connectedTime;
	}

	/** How many connect attempts this session has started. */
	public long getTotalAttempts() {
		return totalAttempts;
	}

	/** Results that arrived stale and were closed instead of installed. */
	long getStaleResults() {
		return staleResults;
	}

	/** How many connections this session has installed. */
	long getConnectCount() {
		return connectCount;
	}

	/** Sets the enabled flag; enabling tries to connect right away. */
	public void setEnabled(boolean enabled) {
		// Repeating the current value does nothing, so enabling twice starts at most one attempt
		// from here.
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		if (this.enabled) {
			tryConnect();
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Starts one connect attempt, but only while enabled, not disposed, disconnected and with
	 * credentials available.
	 */
	public void tryConnect() {
		if (disposed) {
			return;
		}
		if (!enabled) {
			return;
		}
		// CONNECTING, CONNECTED and UPDATE_NEEDED all block a new attempt.
		if (state != ConnectionState.DISCONNECTED) {
			return;
		}
		if (!credentials.isAvailable()) {
			return;
		}
		startAttempt();
	}

	private void startAttempt() {
		currentAttempt += 1;
		totalAttempts += 1;
		// Captured before submitting so the result carries its own generation for the staleness
		// check.
		long attempt = currentAttempt;
		setState(ConnectionState.CONNECTING);
		ConnectTask task = new ConnectTask(this, attempt);
		// The same text as CONNECT_TASK_NAME.
		worker.submit("OnlinePlayConnect", task);
	}

	void openChannel(long attempt) {
		ChannelState result;
		try {
			result = channelFactory.open();
		} catch (Exception failure) {
			// A failing factory counts as an empty result.
			result = ChannelState.EMPTY;
		}
		// A null result is treated like a failure, so handleOpenResult always receives a
		// ChannelState.
		result = Objects.requireNonNullElse(result, ChannelState.EMPTY);
		ConnectResult outcome = new ConnectResult(this, attempt, result);
		dispatcher.dispatch(outcome);
	}

	/**
	 * Handles one connect result on the dispatcher. Only the current attempt of a session that is
	 * not disposed can install a connection.
	 */
	final void handleOpenResult(long attempt, ChannelState result) {
		// Taken first so that a stale result's connection can still be closed.
		Connection opened = result.getChannel();
		if (attempt != currentAttempt || disposed) {
			staleResults += 1;
			closeQuietly(opened);
			return;
		}
		// UPDATE_NEEDED keeps tryConnect from starting another attempt until the state returns to
		// DISCONNECTED.
		if (result.isPending()) {
			setState(ConnectionState.UPDATE_NEEDED);
			return;
		}
		if (opened == null) {
			setState(ConnectionState.DISCONNECTED);
			return;
		}
		connection = opened;
		// The connected time is read after attach so it reflects the new connection. Listeners see
		// CONNECTED before onConnected runs.
		installation.attach(opened);
		connectedTime = installation.getConnectedTime();
		connectCount += 1;
		setState(ConnectionState.CONNECTED);
		installation.onConnected();
	}

	/**
	 * Removes the given connection if it is the installed one and returns to disconnected.
	 * Returns {@code false}, changing nothing, for any other connection.
	 */
	public boolean releaseConnection(Connection released) {
		// Identity comparison: a distinct connection that merely equals the installed one is not
		// released. Null never matches.
		if (released == null || released != connection) {
			return false;
		}
		connection = null;
		// The connection is detached but not closed here.
		installation.detach();
		connectedTime = installation.getConnectedTime();
		setState(ConnectionState.DISCONNECTED);
		return true;
	}

	/**
	 * Disables the session and cancels an attempt in flight without touching an established
	 * connection; a result still arriving for it is treated as stale.
	 */
	void cancelPending() {
		enabled = false;
		if (state == ConnectionState.CONNECTING) {
			// Bumped so that a result still in flight is counted as stale and closed. A CONNECTED
			// session is left as it is.
			currentAttempt += 1;
			setState(ConnectionState.DISCONNECTED);
		}
	}

	/**
	 * Closes any established connection, returns to disconnected and blocks further
	 * {@link #tryConnect()} calls. Calling it again does nothing.
	 */
	public void dispose() {
		if (disposed) {
			return;
		}
		// Set first so that tryConnect refuses from here on, including from listeners notified
		// below.
		disposed = true;
		enabled = false;
		// Bump the generation so an attempt still in flight is treated as stale and closed.
		currentAttempt += 1;
		Connection current = connection;
		connection = null;
		if (current != null) {
			installation.detach();
			connectedTime = installation.getConnectedTime();
			closeQuietly(current);
		}
		setState(ConnectionState.DISCONNECTED);
	}

	private void setState(ConnectionState newState) {
		// Listeners are notified only on a real change.
		if (state == newState) {
			return;
		}
		state = newState;
		listener.perform();
	}

	/** Closes a connection, ignoring any runtime exception from {@link Connection#close()}. */
	private static void closeQuietly(Connection released) {
		if (released == null) {
			return;
		}
		// Only runtime exceptions are swallowed; errors still propagate.
		try {
			released.close();
		} catch (RuntimeException failure) {
		}
	}
}
