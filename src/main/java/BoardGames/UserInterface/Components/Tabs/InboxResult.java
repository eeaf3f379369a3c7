package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.BoardPanel;
import BoardGames.UserInterface.Components.FailureReporter;
import BoardGames.UserInterface.Components.OnlinePlay.Connection;
import BoardGames.UserInterface.Components.OnlinePlay.BoardGameRatingsModel;
import BoardGames.UserInterface.Components.OnlinePlay.ConnectionState;
import BoardGames.UserInterface.Components.OnlinePlay.InvitationController;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyController;
import BoardGames.UserInterface.Components.OnlinePlay.LobbySubscription;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineEventRouter;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineEventsSection;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineIntents;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineLobbyController;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineMessageMapper;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineModeController;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineOpening;
import BoardGames.UserInterface.Components.OnlinePlay.OnlinePlayController;
import BoardGames.UserInterface.Components.OnlinePlay.OnlinePlayEvents;
import BoardGames.UserInterface.Components.OnlinePlay.OnlinePlayTab;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineSection;
import BoardGames.UserInterface.Components.OnlinePlay.OnlineSections;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyConnector;
import BoardGames.UserInterface.Components.OnlinePlay.RatingsSection;
import BoardGames.UserInterface.Components.OnlinePlay.ReconnectScheduler;
import BoardGames.UserInterface.Components.OnlinePlay.RemoteSession;
import BoardGames.UserInterface.Components.OnlinePlay.SeatActionController;
import BoardGames.UserInterface.Components.OnlinePlay.SeatStatusModel;
import BoardGames.UserInterface.Components.OnlinePlay.SeatedChatModel;
import BoardGames.UserInterface.Components.OnlinePlay.SeatedTablePresenter;
import BoardGames.UserInterface.Components.OnlinePlay.TournamentSync;
import BoardGames.UserInterface.Components.OnlinePlay.LobbyStatusSource;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/**
 * The Online tab: the connection to the online play server through the online part (the
 * connector signs in, the session bridge hands the connection to the application's online play
 * manager), a state line and a button to connect, and below them the online play tab: the lobby
 * and the seated table, the events and the ratings, whose components the resource closer holds.
 * While the tab is started, a lost connection is tried again on the reconnect beat.
 */
final class InboxResult implements OnlineTab, OnlineIntents {

	private final BoardGameApplication application;

	private final FailureReporter reporter;

	private final LobbyConnector session;

	private final ReconnectScheduler reconnect;

	private final RefreshListener refreshListener;

	private final ClosingListener beatListener;

	private final PropertyChangeForwarder languageListener;

	private final Label stateLine;

	private final Button connectButton;

	private final Column view;

	/** The online play components: the lobby, the seated table, the ratings and the events. */
	private final ResourceCloser parts;

	/** The online play tab (lobby, play, events, ratings) shown under the state line. */
	private final OnlinePlayTab playTab;

	private final ContentHost playHost;

	private OnlineOpening opening;

	private final Feed feed = new Feed();

	private ControlListener listener;

	private boolean started;

	private boolean disposed;

	/** Hears of a message that another player sent at a table. */
	private final Consumer<CommonLibrary.Serialization.Message> tableChat = this::onTableChat;

	/** Hears that the server could not be reached. */
	private final Consumer<CommonLibrary.Serialization.Message> failures = this::onFailure;

	/** Whether the user was told since the last Connect or connection that the server could not be reached. */
	private boolean failureShown;

	/** Hears that the user's tables changed (their records came, at sign-in say): the lobby shows them again. */
	private final CommonLibrary.Properties.PropertyListener tables = new CommonLibrary.Properties.PropertyListener() {
		@Override
		public void propertyChanged(CommonLibrary.Properties.Property property) {
			LobbyController lobby = parts.gameSession;
			if (lobby != null) lobby.refreshIfOpen();
		}
	};

	private InboxResult(BoardGameApplication application, FailureReporter reporter, OnlinePlayFactory factory,
			RefreshListener refreshListener, ClosingListener beatListener, PropertyChangeForwarder languageListener,
			Consumer<Connection> closedSessions) {
		this.application = application;
		this.reporter = reporter;
		this.refreshListener = refreshListener;
		this.beatListener = beatListener;
		this.languageListener = languageListener;
		session = new LobbyConnector(factory.createSession(application, closedSessions),
				factory.createLobby(application), InboxResult::launch, SwingUtilities::invokeLater,
				new OnlineSessionCheck(application), refreshListener);
		reconnect = ReconnectScheduler.create(SwingUtilities::invokeLater, beatListener);
		stateLine = new Label("onlineTabState", "state", "");
		connectButton = Button.builder("onlineTabConnect")
				.text(application.localization.ONLINE_TAB_CONNECT.getText())
				.onAction(event -> connect()).build();
		parts = new ResourceCloser();
		parts.messageSink = application.getLogger();
		parts.connection = languageListener;
		parts.session = session;
		parts.poller = reconnect;
		parts.state = beatListener;
		parts.onStop = this::dispose;
		opening = openingFor(ConnectionState.DISCONNECTED, 0);
		playTab = createPlayTab(application);
		playHost = ContentHost.builder().key("onlineTabPlay").content(playTab.getRegion()).build();
		view = Column.builder("onlineTab", OnlineTabFactory.TITLE, List.of(stateLine, connectButton, playHost))
				.weight(playHost, 1).build();
	}

	/**
	 * Creates the online play components into the resource closer and the tab that shows them: the
	 * lobby lists what the lobby stream reports, the seated table follows the current table.
	 */
	private OnlinePlayTab createPlayTab(BoardGameApplication application) {
		BoardGameLocalization texts = application.localization;
		SeatStatusModel streamerMode = new SeatStatusModel();
		Runnable changed = this::onPlayChanged;
		try {
			parts.gameSession = LobbyController.create(OnlineLobbyController.create(application, streamerMode));
			parts.subscriptions = OnlineModeController.forApplication(application, changed);
			parts.tracker = OnlinePlayController.create(application, changed, parts.subscriptions);
			parts.rows = SeatedChatModel.create(application, changed);
			parts.timer = SeatedTablePresenter.create(parts.tracker, streamerMode, parts.rows,
					SeatActionController.create(application, parts.tracker), (source, error) -> report(error));
			parts.cache = InvitationController.create(application);
			parts.updater = RatingsSection.create(new BoardGameRatingsModel(application), this::report);
			// The events section (section 1; its attention requests show it): the tournament lists
			// pass the tournament index on their way in.
			OnlinePlayEvents events = OnlinePlayEvents.create(application, streamerMode);
			parts.viewport = events;
			parts.board = OnlineEventsSection.create(events, request -> selectSection(1));
			TournamentSync tournaments = TournamentSync.wrap(new OnlineEventRouter(parts.board, events));
			events.attachCache(tournaments);
			parts.channel = new LobbySubscription(new TableListenerBridge(application.getOnlinePlay()),
					new OnlineMessageMapper());
			parts.channel.attachSection(OnlineSection.PLAY, parts.gameSession::handleRoute);
			parts.channel.attachSection(OnlineSection.EVENTS, tournaments);
			OnlinePlayTab tab = OnlinePlayTab.create(Scope.of("online"), opening, this, new Sections(),
					this::report, this::report, texts);
			parts.gameSession.start();
			parts.subscriptions.start();
			parts.tracker.startListening();
			application.getOnlinePlay().addMessageListener(tableChat);
			application.getOnlinePlay().addMessageListener(failures);
			application.getOnlinePlay().addTableListener(tables);
			parts.cache.start();
			parts.channel.subscribe();
			return tab;
		} catch (RuntimeException | Error failure) {
			parts.closeAfterFailure(failure);
			throw failure;
		}
	}

	/** The seated table's state changed: the play section and the lobby show it again. */
	private void onPlayChanged() {
		Long focused = application.getOnlinePlay().getFocusedTableId();
		if (parts.rows != null && focused != null) parts.rows.selectTable(focused); // the chat follows the table shown
		SeatedTablePresenter presenter = parts.timer;
		if (presenter != null) {
			presenter.onModelChanged();
		}
		LobbyController lobby = parts.gameSession;
		if (lobby != null) {
			lobby.refreshIfOpen();
		}
	}

	/** Another player sent a message at the table shown: its chat is fetched again, so that it shows the message. */
	private void onTableChat(CommonLibrary.Serialization.Message message) {
		Long focused = application.getOnlinePlay().getFocusedTableId();
		if (message instanceof inbox.protocol.requests.SendMessage sent && focused != null && sent.tableId() == focused) {
			parts.rows.reset();
			parts.rows.selectTable(focused);
		}
	}

	/**
	 * A Connect or a retry found no server: the user is told once for each Connect and each lost
	 * connection, not again at each retry that fails after it.
	 */
	private void onFailure(CommonLibrary.Serialization.Message message) {
		if (message instanceof CommonLibrary.Serialization.CommunicationFailure failure && !failureShown) {
			failureShown = true;
			application.showCommunicationError(failure);
		}
	}

	/** A failure of the online play components goes to the feed as the tab's own. */
	private void report(Throwable failure) {
		reporter.reportPanelFailure(feed, failure);
	}

	/** The shell's state for the connection: the section titles and the status card. */
	private OnlineOpening openingFor(ConnectionState state, int section) {
		BoardGameLocalization texts = application.localization;
		return new OnlineOpening(texts.MAIN_WINDOW_PART_ONLINE.getText(), texts.ONLINE_PLAY_SECTION_PLAY.getText(),
				texts.ONLINE_PLAY_SECTION_EVENTS.getText(), texts.ONLINE_PLAY_SECTION_RATINGS.getText(), section,
				state == ConnectionState.CONNECTED, state == ConnectionState.CONNECTING, stateText(state), "");
	}

	/** The user picked a section of the online play tab. */
	@Override
	public void selectSection(int index) {
		opening = opening.withSelectedSection(index);
		playTab.showOpening(opening);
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
		application.settings.LANGUAGE.addListener(language);
		tab.playTab.attach(tab.playHost);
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
		playTab.showProgress();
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
		playTab.hideProgress();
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
		application.settings.LANGUAGE.removeListener(languageListener);
		refreshListener.setTarget(null);
		beatListener.setTarget(null);
		languageListener.setTarget(null);
		application.getOnlinePlay().removeMessageListener(tableChat);
		application.getOnlinePlay().removeMessageListener(failures);
		application.getOnlinePlay().removeTableListener(tables);
		playTab.dispose();
		// Releases the lobby, the seated table, the ratings, the reconnect beat and the session;
		// each step runs even when one before it fails, and what failed is reported.
		OnlineTabException released = new OnlineTabException("the Online tab released its parts", null);
		parts.closeAfterFailure(released);
		for (Throwable failure : released.getSuppressed()) {
			report(failure);
		}
		showState();
	}

	/**
	 * The connection state changed: shows it, and schedules a reconnect after a lost connection; once
	 * connected, the next failure to reach the server is told again.
	 */
	void onRefresh() {
		if (session.getState() == ConnectionState.CONNECTED) {
			failureShown = false;
		}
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

	/** The language changed: the texts are read again, the online play components' too. */
	void onPropertyChange() {
		if (!disposed) {
			parts.dispose();
		}
		showState();
	}

	/** The session's connection state. */
	ConnectionState getState() {
		return session.getState();
	}

	/** The lobby's source: the tables and seeks the lobby lists. */
	LobbyStatusSource getLobby() {
		return parts.gameSession;
	}

	/** The chat of the seated table. */
	SeatedChatModel getChat() {
		return parts.rows;
	}

	/** The events section: the online tournaments and those to download. */
	OnlineEventsSection getEvents() {
		return parts.board;
	}

	/**
	 * The connect button: without an account the user signs in first (the dialog waits off the
	 * event thread); then a tab that is not connected starts, or tries again at once.
	 */
	private void connect() {
		failureShown = false;
		if (application.account == null) {
			launch("Online sign-in", () -> {
				application.showSignIn();
				SwingUtilities.invokeLater(this::connectSignedIn);
			});
			return;
		}
		connectSignedIn();
	}

	private void connectSignedIn() {
		if (disposed) {
			return;
		}
		if (!started) {
			start();
		} else {
			session.tryConnect();
		}
	}

	private void showState() {
		ConnectionState state = session.getState();
		stateLine.setText(stateText(state));
		connectButton.setEnabled(!disposed && state == ConnectionState.DISCONNECTED);
		opening = openingFor(state, opening.selectedSection());
		playTab.showOpening(opening);
		ControlListener current = listener;
		if (current != null) {
			current.controlChanged(view);
		}
	}

	/** The state line's text for a connection state. */
	private String stateText(ConnectionState state) {
		BoardGameLocalization texts = application.localization;
		if (state == ConnectionState.CONNECTED) {
			return texts.ONLINE_TAB_CONNECTED.getText();
		} else if (state == ConnectionState.CONNECTING) {
			return texts.ONLINE_TAB_CONNECTING.getText();
		} else if (state == ConnectionState.UPDATE_NEEDED) {
			return texts.ONLINE_TAB_UPDATE_NEEDED.getText();
		}
		return texts.ONLINE_PLAY_NOT_CONNECTED.getText();
	}

	/** The models of the online play tab's sections, as the resource closer holds them. */
	private final class Sections implements OnlineSections {

		@Override
		public LobbyStatusSource lobbyModel() {
			return parts.gameSession;
		}

		@Override
		public RemoteSession playModel() {
			return parts.timer;
		}

		@Override
		public OnlineEventsSection snapshot() {
			return parts.board;
		}

		@Override
		public RatingsSection leaderboardModel() {
			return parts.updater;
		}
	}

	/** Hands a session the server closed back to the online session, on the event thread. */
	private static final class SessionRelay implements Consumer<Connection> {

		private LobbyConnector session;

		@Override
		public void accept(Connection closed) {
			LobbyConnector current = session;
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
