package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionState;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineSession3;
import BoardGames.UserInterface.Components.OnlinePlay.ReconnectScheduler;

import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * The Online tab: the connection to the online play server through the online part (the
 * connector signs in, the session bridge hands the connection to the application's online play
 * manager), a state line and a button to connect. While the tab is started, a lost
 * connection is tried again on the reconnect beat.
 */
final class InboxResult implements OnlineTab {

	private final BoardGameApplication application;

	private final FailureReporter reporter;

	private final OnlineSession3 session;

	private final ReconnectScheduler reconnect;

	private final RefreshListener refreshListener;

	private final ClosingListener beatListener;

	private final PropertyChangeForwarder languageListener;

	private final Label stateLine;

	private final Button connectButton;

	private final Column view;

	private final Feed feed = new Feed();

	private ControlListener listener;

	private boolean started;

	private boolean disposed;

	private InboxResult(BoardGameApplication application, FailureReporter reporter, OnlinePlayFactory factory,
			RefreshListener refreshListener, ClosingListener beatListener, PropertyChangeForwarder languageListener,
			Consumer<Connection> closedSessions) {
		this.application = application;
		this.reporter = reporter;
		this.refreshListener = refreshListener;
		this.beatListener = beatListener;
		this.languageListener = languageListener;
		session = new OnlineSession3(factory.createSession(application, closedSessions),
				factory.createLobby(application), InboxResult::launch, SwingUtilities::invokeLater,
				new OnlineSessionCheck(application), refreshListener);
		reconnect = ReconnectScheduler.create(SwingUtilities::invokeLater, beatListener);
		stateLine = new Label("onlineTabState", "state", "");
		connectButton = Button.builder("onlineTabConnect")
				.text(((BoardGameLocalization) application.localization).ONLINE_TAB_CONNECT.getText())
				.onAction(event -> connect()).build();
		view = new Column("onlineTab", OnlineTabFactory.TITLE, List.of(stateLine, connectButton));
	}

	/**
	 * Creates the tab for the application; every report goes to the feed.
	 *
	 * @param application the application
	 * @param feed where failures are reported
	 */
	static InboxResult create(BoardGameApplication application, FailureReporter feed) {
		Objects.requireNonNull(application, "application");
		Objects.requireNonNull(feed, "feed");
		RefreshListener refresh = new RefreshListener();
		ClosingListener beat = new ClosingListener();
		PropertyChangeForwarder language = new PropertyChangeForwarder();
		SessionRelay relay = new SessionRelay();
		InboxResult tab = new InboxResult(application, feed, new DefaultOnlinePlayFactory(), refresh, beat,
				language, relay);
		relay.session = tab.session;
		refresh.setTarget(tab);
		beat.setTarget(tab);
		language.setTarget(tab);
		((BoardGameSettings) application.settings).LANGUAGE.addListener(language);
		tab.showState();
		return tab;
	}

	/** Runs the connect work on its own thread, named after its label. */
	private static void launch(String label, Runnable work) {
		Thread thread = new Thread(work, label);
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public Control getView() {
		return view;
	}

	@Override
	public BoardPanel<?> getFeed() {
		return feed;
	}

	@Override
	public void setListener(ControlListener listener) {
		this.listener = listener;
	}

	/** Enables the session, which connects at once, and keeps reconnecting while started. */
	@Override
	public void start() {
		if (disposed || started) {
			return;
		}
		started = true;
		session.setEnabled(true);
		showState();
	}

	/** Stops connecting; an established connection stays. */
	@Override
	public void stop() {
		if (!started) {
			return;
		}
		started = false;
		session.setEnabled(false);
		reconnect.cancelPending();
		showState();
	}

	@Override
	public void refresh() {
		showState();
	}

	/** Closes the connection for good and lets go of the listeners. */
	@Override
	public void dispose() {
		if (disposed) {
			return;
		}
		disposed = true;
		started = false;
		((BoardGameSettings) application.settings).LANGUAGE.removeListener(languageListener);
		refreshListener.setTarget(null);
		beatListener.setTarget(null);
		languageListener.setTarget(null);
		reconnect.stop();
		session.dispose();
		showState();
	}

	/** The connection state changed: shows it, and schedules a reconnect after a lost connection. */
	void onRefresh() {
		if (started && !disposed && session.getState() == ConnectionState.DISCONNECTED) {
			reconnect.schedule();
		}
		showState();
	}

	/** The reconnect beat: a started tab that lost its connection tries again. */
	void onClosing() {
		if (started && !disposed) {
			session.tryConnect();
		}
	}

	/** The language changed: the texts are read again. */
	void onPropertyChange() {
		showState();
	}

	/** The session's connection state. */
	ConnectionState getState() {
		return session.getState();
	}

	/** The connect button: a tab that is not connected starts, or tries again at once. */
	private void connect() {
		if (!started) {
			start();
		} else {
			session.tryConnect();
		}
	}

	private void showState() {
		BoardGameLocalization texts = (BoardGameLocalization) application.localization;
		ConnectionState state = session.getState();
		String text;
		if (state == ConnectionState.CONNECTED) {
			text = texts.ONLINE_TAB_CONNECTED.getText();
		} else if (state == ConnectionState.CONNECTING) {
			text = texts.ONLINE_TAB_CONNECTING.getText();
		} else if (state == ConnectionState.UPDATE_NEEDED) {
			text = texts.ONLINE_TAB_UPDATE_NEEDED.getText();
		} else {
			text = texts.ONLINE_PLAY_NOT_CONNECTED.getText();
		}
		stateLine.setText(text);
		connectButton.setEnabled(!disposed && state == ConnectionState.DISCONNECTED);
		ControlListener current = listener;
		if (current != null) {
			current.controlChanged(view);
		}
	}

	/** Hands a session the server closed back to the online session, on the event thread. */
	private static final class SessionRelay implements Consumer<Connection> {

		private OnlineSession3 session;

		@Override
		public void accept(Connection closed) {
			OnlineSession3 current = session;
			if (current != null && closed != null) {
				SwingUtilities.invokeLater(new SessionNotifier(current, closed));
			}
		}
	}

	/** The tab as a panel of the main window's feed. */
	private final class Feed implements BoardPanel<Object> {

		@Override
		public String title() {
			return OnlineTabFactory.TITLE;
		}

		@Override
		public Object view() {
			return view;
		}

		@Override
		public void setView(Object replacement) {
		}

		@Override
		public void onRefresh() {
			refresh();
		}
	}
}
