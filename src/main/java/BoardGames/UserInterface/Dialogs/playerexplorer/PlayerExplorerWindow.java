/*
 * An abstract Player Explorer dialog that opens in two phases. openWith registers the window with
 * the application's window group, builds a PlayerExplorerWorkspace and starts a background profile
 * refresh; the dialog itself opens only when the first content is published, through openContent.
 * User actions enter through performAction or dispatch, and each one returns a future that is
 * completed at the next publish or completed at once when nothing changes. Profile details load
 * through a chain: publishState, startLoad, a worker read, then finishProfileRead or
 * completeDetails, and finally applyDetails. The revision counter and the selection ticket let
 * that chain drop results that are out of date. The closed flag stops every path, and
 * releaseResources cancels outstanding work and closes the catalogues, caches and views the window
 * holds.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualView;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.TaskHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionBlocking;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentRoot;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PlacementPolicy;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowPlacement;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;
import BoardGames.UserInterface.Dialogs.DialogManager;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.Dialogs.find.FindDialog;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.RecordDecoder;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.tasks.Scheduler;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

// Base window of the Player Explorer family. It presents a
// PlayerExplorerWorkspace, runs the workspace's data requests on a worker
// executor and reports the outcome of each action as an OpeningRunner.
public abstract class PlayerExplorerWindow extends BoardGameDialog<Boolean> {

    /**
     * The constructor rejects any mode other than these two. Keyed windows are matched by
     * windowKey in matchesKeyedWindow and get a keyed LaunchConfig. Only a primary window builds a
     * real record view in buildRoot; a keyed window always gets the placeholder.
     */
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_KEYED = 2;

	/**
	 * Reported when a window matching this one's owner and identity already exists, when the group
	 * refuses to register it, or when tryOpen declines to open it.
	 */
	public static final String WINDOW_REFUSED_MESSAGE = "Player Explorer refused a window: the family is full or the window is open";
	static final String OPEN_FAILED_MESSAGE = "Player Explorer failed while opening";
	static final String SAVE_PLACEMENT_FAILED_MESSAGE = "Player Explorer could not save its placement";
	static final String READ_DETAILS_FAILED_MESSAGE = "Player Explorer could not read all of a player's details";
	static final String SAVE_LAYOUT_FAILED_MESSAGE = "Player Explorer could not save its layout";
	static final String ACTION_FAILED_MESSAGE = "Player Explorer could not carry out an action";
	static final String WORK_FAILED_MESSAGE = "Player Explorer work failed";

	/**
	 * An already completed stage holding CHILD_LAUNCH_FAILED. The default openWindow overloads
	 * return it, and openDialog falls back to it when there is no owner or opening throws, so the
	 * action's future still completes.
	 */
	private static final CompletionStage<PlayerExplorerResult> NO_OP_ACTION =
		CompletableFuture.completedStage(PlayerExplorerResult.CHILD_LAUNCH_FAILED);

	/**
	 * The start value of generation, sequence and revision. sequence is incremented before each
	 * content build, so the first published WindowModel carries sequence 2.
	 */
	private static final long INITIAL_SEQUENCE = 1L;

    /**
     * Decoded once when the class loads and placed in the header that emptyDetails builds.
     */
    private static final byte[] ICON_BYTES = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNk" +
        "+A8AAQUBAScY42YAAAAASUVORK5CYII=");

    /**
     * Codes for performAction. Search and record run asynchronously; every other value, including
     * ACTION_LAYOUT and any unknown code, falls through to the synchronous workspace calls, with
     * anything unmatched treated as a layout change.
     */
    private static final int ACTION_SELECT_PLAYER = 1;
    private static final int ACTION_SORT = 2;
    private static final int ACTION_SEARCH = 3;
    private static final int ACTION_FILTER = 4;
    private static final int ACTION_SELECT_GROUP = 5;
    private static final int ACTION_SELECT_BY_ID = 6;
    private static final int ACTION_RECORD = 7;
    private static final int ACTION_LAYOUT = 8;

    /**
     * The application's scheduler. resetSession posts a SessionReset through it instead of running
     * the reset inline.
     */
    final Scheduler taskRunner;
	private final WindowGroup windowRegistry;
	private final PlayerExplorerWindow parent;
	private final int mode;
	private final String windowKey;
	private final Executor workerExecutor;
	private final PlayerExplorerStore sources;
	private final PlayerExplorerFactory layoutProvider;
	private final PlayerExplorerLayoutManager requestFactory;
	/**
	 * Action futures waiting for the next published content. publishUpdates completes them all
	 * with the same WindowContent, and failPending completes them with NOT_APPLIED.
	 */
	private final ArrayList<CompletableFuture<OpeningRunner>> pendingResults = new ArrayList<>();
	/**
	 * Futures tracked by the view, one per processUpdates call once the view is attached. They
	 * complete with the next content or exceptionally through failPending.
	 */
	private final ArrayList<CompletableFuture<WindowContent>> pendingWindows = new ArrayList<>();
	/**
	 * Views that buildRoot replaced but that the view may still be showing. publishUpdates closes
	 * those that are no longer displayed, and releaseResources closes the rest.
	 */
	private final ArrayList<TournamentCreationHandler> retiredSessions = new ArrayList<>();
	/**
	 * Tasks started before a TaskHost existed. releaseResources cancels them all and clears the
	 * list.
	 */
	final ArrayList<CancellableTask<?>> pendingTasks = new ArrayList<>();
	/**
	 * Maps a game id to the first holder seen with that id. buildState rebuilds it from the
	 * current selection, and it is cleared whenever the held details are dropped or fail.
	 * runRecordAction and gamesOf resolve ids through it, so an id missing here is reported as
	 * INVALID_SELECTION or is skipped.
	 */
	private final HashMap<Long, CodeHolder> gamesById = new HashMap<>();

	/**
	 * Set in buildContent. While it is null, runAsync falls back to the worker executor and
	 * processUpdates defers its work.
	 */
	private TaskHost table;
	/**
	 * Created in createWorkspace. Each change handler returns early while it is null, so events
	 * that arrive before openWith do nothing.
	 */
	private PlayerExplorerWorkspace heading;
	/**
	 * Null until createControls runs. A null value marks a window whose dialog has not opened yet,
	 * which onChildClosed, failLoad and processUpdates all test.
	 */
	private GameOpenHandler DesktopTask;
	private Consumer<? super Boolean> answerHandler;
	/**
	 * Content handed over by openContent, read by createControls and then consumed and cleared in
	 * buildContent.
	 */
	private WindowContent pendingWindow;
	/**
	 * Set when the next publish must open the dialog, either for the first content or to retry
	 * after a failed load.
	 */
	private boolean reopenPending;
	/**
	 * Records updates that arrived after createControls but before buildContent attached the task
	 * host; buildContent replays them.
	 */
	private boolean pendingRefresh;
	/**
	 * A failure to show once the retried window is built. buildContent turns it into a failed
	 * future that the view tracks.
	 */
	private Throwable pendingFailure;

	private ExplorerOptions options;
	private int profileId;
	/**
	 * Bumped only by onProfileChanged. It is part of the SetupGuard, so bumping it forces
	 * buildRoot to build a new view.
	 */
	private long generation = INITIAL_SEQUENCE;
	private long sequence = INITIAL_SEQUENCE;
	/**
	 * Bumped by settings, record and profile changes. Each LoadPlan records the revision it was
	 * made under, and isStale compares it. For example, a plan made at 4 is dropped once
	 * onRecordChanged moves the revision to 5.
	 */
	private long revision = INITIAL_SEQUENCE;
	private WindowModel currentState;
	/**
	 * The ticket whose details are held. A null value makes publishState start a full replacing
	 * load for the current ticket.
	 */
	private SelectionTicket lastProfile;
	private ProfileRecord lastDetails;
	private SelectionState lastSelection = SelectionState.empty();
	/**
	 * True when the held details came from a failed read. buildRevision then shows a "details not
	 * read" caption.
	 */
	private boolean detailsUnreadable;
	/**
	 * At most one detail load runs at a time; while this is set, publishState returns without
	 * publishing.
	 */
	private LoadPlan pendingLoad;
	/**
	 * The asynchronous search in flight. A new search cancels it, and releaseResources cancels it
	 * on close.
	 */
	private SearchResult activeQuery;
	/**
	 * Built from the workspace catalogue for one setup profile, identified by cacheKey. It is
	 * replaced only when the setup profile changes.
	 */
	private ProfileCache profileCache;
	private long cacheKey;
	/**
	 * The view built last by buildRoot, and the key it was built for. The view is reused while a
	 * newly built SetupGuard equals that key.
	 */
	private TournamentCreationHandler currentWindow;
	private SetupGuard currentWindowKey;
	private ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner dialogOwner;
	/**
	 * Set once openWith has built the workspace. Before that, processUpdates is a no-op and
	 * dispatch refuses requests.
	 */
	private boolean launched;
	boolean closed;
	/**
	 * True while this root window holds the group's busy state. showOrDismiss clears it and ends
	 * the busy state once.
	 */
	private boolean registered;

	protected PlayerExplorerWindow(
		BoardGameApplication application,
		String identity,
		String title,
		int mode,
		String windowKey,
		PlayerExplorerWindow parent,
		Executor worker,
		PlayerExplorerStore sources)
	{
		super(application, identity, title, identity, false);
		this.taskRunner = application.scheduler();
		this.windowRegistry = application.getWindowGroup();
		this.parent = parent;
		// Rejects any mode outside the two constants, before any other field is set.
		if (mode != MODE_PRIMARY && mode != MODE_KEYED)
			throw new IllegalArgumentException("Player Explorer window mode is invalid");
		this.mode = mode;
		// A null key is stored as the empty string, so matchesKeyedWindow can call equals without
		// a null check; a null key and an empty key therefore match the same requests.
		this.windowKey = windowKey == null ? "" : windowKey;
		this.workerExecutor = Objects.requireNonNull(worker, "worker");
		this.sources = Objects.requireNonNull(sources, "sources");
		// requestFactory loads saved layouts and is also passed into the workspace. layoutProvider
		// supplies the ViewKey that each LoadPlan records.
		this.layoutProvider = new PlayerExplorerFactory(application);
		this.requestFactory = new PlayerExplorerLayoutManager(application);
	}

	protected static Executor defaultExecutor()
	{
		return ApplicationFramework.UserInterface.WorkerExecutors.DEFAULT;
	}

	protected static PlayerExplorerStore createDefaultSources(BoardGameApplication application)
	{
		return new PlayerExplorerDataSource(application);
	}

	@Override
	protected abstract String getIdentity();

	/**
	 * Opens a child window over the owner: a desktop environment opens it as the environment's
	 * window, any other owner over its window.
	 */
	protected CompletionStage<PlayerExplorerResult>
		openWindow(
			String setupIdentity,
			ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner,
			Executor worker,
			PlayerExplorerStore sources)
	{
		// A desktop environment is routed to its own overload; any other owner is routed through
		// its owner window.
		if (owner instanceof ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment environment)
			return openWindow(setupIdentity, environment, worker, sources);
		return openWindow(setupIdentity, owner.ownerWindow(), worker, sources);
	}

	/**
	 * Opens a child window over a desktop environment; a family that opens no child windows this
	 * way launches none.
	 */
	protected CompletionStage<PlayerExplorerResult>
		openWindow(
			String setupIdentity,
			ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopEnvironment owner,
			Executor worker,
			PlayerExplorerStore sources)
	{
		return NO_OP_ACTION;
	}

	/**
	 * Opens a child window over a desktop window; a family that opens no child windows this way
	 * launches none.
	 */
	protected CompletionStage<PlayerExplorerResult>
		openWindow(
			String setupIdentity,
			ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner,
			Executor worker,
			PlayerExplorerStore sources)
	{
		return NO_OP_ACTION;
	}

	/**
	 * The application, which reports a failure of the window when nothing else can.
	 */
	protected final BoardGameApplication fallbackOutcome()
	{
		return application;
	}

	protected void onOpenChanged(boolean open)
	{
	}

	/**
	 * Registers the window and starts loading, but does not show the dialog. The dialog opens from
	 * openContent once the first content is published, and the answer handler is held until then.
	 * Returns CHILD_LAUNCH_FAILED when a matching window exists, WINDOWS_FULL when the group
	 * refuses, and SUCCESS otherwise. If createWorkspace or requestRefresh throws, the finally
	 * block disposes the window and the exception propagates.
	 */
	protected final PlayerExplorerResult openWith(
		ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner,
		Consumer<? super Boolean> answer)
	{
        ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner selectedOwner = Objects.requireNonNull(owner, "dialogOwner");
        Consumer<? super Boolean> selectedAnswer = Objects.requireNonNull(answer, "answerHandler");
        String selectedKey = getIdentity();
		// Checked before registering, so a duplicate is refused without ever entering the group.
		if (windowRegistry.anyWindowMatches(selectedOwner, selectedKey))
		{
			DialogMessages.reportError(application, WINDOW_REFUSED_MESSAGE, (Throwable) null);
			return PlayerExplorerResult.CHILD_LAUNCH_FAILED;
		}
		if (!windowRegistry.register(this))
		{
			DialogMessages.reportError(application, WINDOW_REFUSED_MESSAGE, (Throwable) null);
			return PlayerExplorerResult.WINDOWS_FULL;
		}

        dialogOwner = selectedOwner;
        answerHandler = selectedAnswer;
		boolean completed = false;
		try
		{
			// Only a root window puts the group into its busy state; child windows leave it alone.
			if (parent == null)
			{
				registered = true;
				windowRegistry.beginBusy();
			}
			createWorkspace();
			// Set before requestRefresh, so a refresh that completes quickly is not dropped by
			// processUpdates.
			launched = true;
			requestRefresh();
			completed = true;
			return PlayerExplorerResult.SUCCESS;
		}
		finally
		{
			// disposeResources runs only on this failure path; after a successful return, cleanup
			// is left to closeWindow or a later failure.
			if (!completed)
				disposeResources();
		}
	}

	/**
	 * The same as openWith, under the name the Player Explorer dialogs open themselves by.
	 */
	protected final PlayerExplorerResult openDialog(
		ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner,
		Consumer<? super Boolean> answer)
	{
		return openWith(owner, answer);
	}

	/**
	 * The same as openWith, over a desktop window as the owner of the window.
	 */
	protected final PlayerExplorerResult openDialog(
		ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow owner,
		Consumer<? super Boolean> answer)
	{
		// Wraps the desktop window in a DialogOwner with an empty environment. A null window fails
		// in requireNonNull before anything is registered.
		return openWith(new ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner(
			Objects.requireNonNull(owner, "dialogOwner"),
			new ApplicationFramework.UserInterface.Toolkit.Desktop.DialogEnvironment() { }, null), answer);
	}

	final boolean isWindowFor(ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner, String selectedKey)
	{
		return !closed && dialogOwner == owner && getIdentity().equals(selectedKey);
	}

	final void reviewOnChildClosed()
	{
		reportClosed();
	}

	/**
	 * Tells the windows of the family that this one closed, as closing it does.
	 */
	final void reportClosed()
	{
		windowRegistry.broadcastRegistered(this);
	}

	final boolean matchesKeyedWindow(
		ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner,
		String selectedKey)
	{
		// Matches only keyed, open windows of the same owner object with an equal key.
		return mode == MODE_KEYED
			&& !closed
			&& dialogOwner == owner
			&& windowKey.equals(selectedKey);
	}

	/**
	 * Hands a dialog request to this window while it is up: a request of its view to open a
	 * player's dossier or a game is carried out as the record action, and the listener hears its
	 * outcome. False when the window is not up or the request is none of the window's.
	 */
	final boolean dispatch(
		ApplicationFramework.UserInterface.Toolkit.Desktop.DialogRequest request,
		WindowResultListener listener)
	{
		Objects.requireNonNull(request, "request");
		Objects.requireNonNull(listener, "listener");
		// Refuses the request while the window is closed, before it has launched, or when the
		// request is not a RecordRequest.
		if (closed || !launched || !(request instanceof RecordRequest asked))
			return false;
		// A record request uses the row slot for the id and passes zero, zero and a null layout
		// for the unused parameters. The listener hears whatever performAction's future ends with,
		// including NOT_APPLIED after a close.
		performAction(ACTION_RECORD, asked.id(), 0, 0, asked.playerName(), null, asked.action()).whenComplete(listener);
		return true;
	}

	/** The function through which dialog requests reach this window while it is up. */
	public final java.util.function.Function<ApplicationFramework.UserInterface.Toolkit.Desktop.DialogRequest,
		CompletionStage<ApplicationFramework.UserInterface.Toolkit.Desktop.DialogResult>> requests()
	{
		// Each call returns a new function object bound to this window.
		return new WindowOpenFunction(this);
	}

	public final WindowModel getCurrentState()
	{
		return currentState;
	}

	protected final BoardGameApplication application()
	{
		return application;
	}

	protected final PlayerExplorerWindow getParent()
	{
		return parent;
	}

	/**
	 * The store the window reads its catalogue and games from.
	 */
	final PlayerExplorerStore store()
	{
		return sources;
	}

	private void createWorkspace()
	{
		// The order matters: the localized options come first, then the validated profile id,
		// which selects the saved layout to load. The store's revision is read last and goes into
		// the LaunchConfig, and a keyed window's config also carries its key.
		options = ExplorerOptions.fromLocalization(application.getLocalization());
		profileId = PlayerExplorerFactory.validateCadence(application.cadence());
		LayoutSettings mode = requestFactory.loadLayout(profileId);
		int applicationId = sources.getRevision();
		LaunchConfig launch = this.mode == MODE_PRIMARY
			? LaunchConfig.of(INITIAL_SEQUENCE, profileId, applicationId, mode)
			: LaunchConfig.of(windowKey, INITIAL_SEQUENCE, INITIAL_SEQUENCE, profileId, applicationId, mode);
		ObjectStore state = new ObjectStore(sources);
		heading = new PlayerExplorerWorkspace(launch, state, requestFactory);
	}

	protected final List<Control> createControls()
	{
		// Reaching this method without pendingWindow means the dialog was opened by some route
		// other than openContent, so it fails loudly instead of building empty controls.
		WindowContent opening = pendingWindow;
		if (opening == null)
			throw new IllegalStateException("A Player Explorer window opens through the family, never the base's open");

        ContentSource adapter = new ContentSource(this);
        // From here on DesktopTask is non-null, which marks the dialog as opened for
        // processUpdates, failLoad and onChildClosed.
        DesktopTask = new GameOpenHandler(opening, adapter);
		return List.of(DesktopTask.control());
	}

	@Override
	protected final ApplicationFramework.UserInterface.Toolkit.Desktop.WindowFrame buildWindowState()
	{
		// Keeps the base frame but replaces its operations with those of DesktopTask. This relies
		// on createControls having already run.
		ApplicationFramework.UserInterface.Toolkit.Desktop.WindowFrame frame = super.buildWindowState();
		List controls = frame.controls();
		ApplicationFramework.UserInterface.Toolkit.Controls.ActionBar actions = frame.actions();
		ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle normal = frame.normalStyle();
		ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle altered = frame.alteredStyle();
		List operations = DesktopTask.operations();
        return new ApplicationFramework.UserInterface.Toolkit.Desktop.WindowFrame(controls, actions, normal, altered, operations);
	}

	@Override
	protected final void onReload()
	{
		closeDialog();
	}

	protected final ApplicationFramework.UserInterface.Toolkit.Core.Metrics createMetrics()
	{
		return ApplicationFramework.UserInterface.Toolkit.Core.Metrics.defaults();
	}

	public final PlacementPolicy getDefaultPlacement()
	{
		return PlacementPolicy.DEFAULT;
	}

	protected final void buildContent(ContentRoot root)
	{
		// No actions are blocked while idle; while busy, the root's busy actions and the toolbar's
		// blocking actions are blocked.
		Optional idle = Optional.empty();
        Optional busy = root.options().busyActions();
        List blocking = DesktopTask.toolbar().blockingActions();
		root.setActionBlocking(new ActionBlocking(idle, busy, blocking));
		// Once table is set, runAsync submits work through the task host rather than the executor.
		table = root.taskHost();
        LayoutListener layout = new LayoutListener(this);
		DesktopTask.attach(root, layout);
        VirtualView content = pendingWindow.view();
        DossierView lifecycle = pendingWindow.dossier();
		// Cleared after use, so a later createControls without a fresh openContent fails instead
		// of reusing stale content.
		pendingWindow = null;
		DesktopTask.show(content, lifecycle);
		DesktopTask.bindTable();
		DesktopTask.bindDetails();
		DesktopTask.bindFocus();
		// A failure carried over from retryOpen is shown by giving the view an already failed
		// future to track.
		Throwable failure = pendingFailure;
		pendingFailure = null;
		if (failure != null)
		{
            CompletableFuture<WindowContent> result = new CompletableFuture<>();
			result.completeExceptionally(failure);
			DesktopTask.track(result);
		}
		// Replays the updates that processUpdates deferred while table was still null.
		if (!pendingRefresh)
			return;
		pendingRefresh = false;
		processUpdates();
	}

	protected final void closeWindow()
	{
		// closed is set first, so callbacks that arrive while releasing see the window as closed.
		// releaseResources fails the pending futures, and the broadcast tells the other windows in
		// the group that this one has gone.
		closed = true;
		windowRegistry.unregister(this);
		releaseResources();
		windowRegistry.broadcastRegistered(this);
	}

	final void onChildClosed(PlayerExplorerWindow child)
	{
		// Only a window still waiting for its first content follows its parent.
		if (parent != child || closed || DesktopTask != null)
			return;
        // The handler is read before disposeResources clears it, and the caller hears null as its
        // answer.
        Consumer<? super Boolean> answer = answerHandler;
		disposeResources();
		answer.accept(null);
	}

	/**
	 * Saves the placement through the named dialog manager; a runtime failure is reported rather
	 * than thrown.
	 */
	protected final void registerHandler(String applicationIdentity, WindowPlacement dialogIdentity)
	{
		try
		{
			DialogManager.get(application, applicationIdentity).savePlacement(dialogIdentity);
		}
		catch (RuntimeException error)
		{
			DialogMessages.reportError(application, SAVE_PLACEMENT_FAILED_MESSAGE, error);
		}
	}

	/**
	 * Pushes the store's current revision into the workspace and bumps revision, so detail loads
	 * still in flight become stale. Once launched, it also starts a fresh background refresh
	 * before publishing.
	 */
	final void onSettingsChanged()
	{
		if (closed || heading == null)
			return;
		try
		{
			int mode = sources.getRevision();
			heading.setMode(mode);
			// Any LoadPlan created before this point now fails isStale.
			revision++;
			if (launched)
				requestRefresh();
			processUpdates();
		}
		catch (RuntimeException | LinkageError error)
		{
			reportFailure(error);
		}
	}


	/**
	 * Clears the workspace selection and bumps revision, so the detail load for the old selection
	 * is discarded.
	 */
	final void onRecordChanged()
	{
		if (closed || heading == null)
			return;
		try
		{
			heading.clearSelection();
			revision++;
			processUpdates();
		}
		catch (RuntimeException | LinkageError error)
		{
			reportFailure(error);
		}
	}


	/**
	 * Re-reads localized options and forces two rebuilds: the generation bump gives buildRoot a
	 * new SetupGuard, and clearing lastProfile makes publishState run a full replacing load.
	 */
	final void onProfileChanged()
	{
		if (closed || heading == null)
			return;
		try
		{
			options = ExplorerOptions.fromLocalization(application.getLocalization());
			generation++;
			revision++;
			lastProfile = null;
			processUpdates();
		}
		catch (RuntimeException | LinkageError error)
		{
			reportFailure(error);
		}
	}

	/**
	 * Any failure to post is reported and nothing is rethrown.
	 */
	final void resetSession()
	{
        SessionReset cleanup = new SessionReset(this);
		try
		{
			taskRunner.post(cleanup);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, WORK_FAILED_MESSAGE, error);
		}
	}

	/**
	 * Updates the workspace mode like onSettingsChanged but leaves revision alone, so loads in
	 * flight are still applied, and it starts no refresh.
	 */
	final void onLayoutChanged()
	{
		if (closed || heading == null)
			return;
		try
		{
			int layoutId = sources.getRevision();
			heading.setMode(layoutId);
			processUpdates();
		}
		catch (RuntimeException | LinkageError error)
		{
			reportFailure(error);
		}
	}

	/**
	 * Reloads the saved layout for the profile chosen at launch and replaces the workspace's
	 * layout with it.
	 */
	final void reloadState()
	{
		if (closed || heading == null)
			return;
		try
		{
			LayoutSettings mode = requestFactory.loadLayout(profileId);
			heading.replaceLayoutSettings(mode);
			processUpdates();
		}
		catch (RuntimeException | LinkageError error)
		{
			reportFailure(error);
		}
	}

	/**
	 * The workspace opens a snapshot of the data and backup directories. The LoadAction is both
	 * the work and its completion, and finishRefresh receives the result.
	 */
	private void requestRefresh()
	{
        Path profileFile = sources.getDataDirectory();
        Path catalogFile = sources.getBackupDirectory();
        SnapshotLoad fetch = heading.openProfiles(profileFile, catalogFile);
        LoadAction load = new LoadAction(this, fetch);
		runAsync(load, load);
	}

	/**
	 * Runs when the refresh completes. A result that arrives after close still has its catalogue
	 * closed, so it is released. Load failures go to failLoad, and a load status of 3 ends here
	 * without publishing.
	 */
	void finishRefresh(LoadResult fetch, Throwable failure)
	{
		if (closed)
		{
			if (fetch != null)
				fetch.closeCatalogue();
			return;
		}
		if (failure != null)
		{
			failLoad(failure);
			return;
		}
		try
		{
			if (heading.applyLoadResult(fetch).status() == 3)
				return;
			processUpdates();
		}
		catch (RuntimeException | LinkageError error)
		{
			failLoad(error);
		}
	}

	/**
	 * Before the dialog exists, reopenPending makes the next publish open it anyway, so the
	 * failure can be shown; reportFailure triggers that publish.
	 */
	private void failLoad(Throwable error)
	{
		// Without content yet, the window is opened again to show the failure.
		if (DesktopTask == null)
			reopenPending = true;
		reportFailure(error);
	}

	/**
	 * Each call returns a new future. A closed window gets NOT_APPLIED at once. Search and record
	 * actions complete later; the other actions complete through completeAction, either at once or
	 * at the next publish. A runtime failure is reported and completes the future exceptionally
	 * unless it has already completed, so callers never see a thrown exception.
	 */
	final CompletionStage<OpeningRunner> performAction(
		int action,
		long row,
		int first,
		int second,
		String text,
		ColumnLayout mode,
		PlayerExplorerAction operation)
	{
        CompletableFuture<OpeningRunner> outcome = new CompletableFuture<>();
		if (closed)
		{
			outcome.complete(OpeningRunner.of(PlayerExplorerResult.NOT_APPLIED));
			return outcome;
		}

		try
		{
            WorkspaceResult changed = null;
			if (action == ACTION_SEARCH)
			{
				startSearch(text, outcome);
			}
			else if (action == ACTION_RECORD)
			{
				runRecordAction(operation, row, text, outcome);
			}
			else
			{
				// Selecting by id goes through the same workspace call as selecting a player.
				if (action == ACTION_SELECT_PLAYER)
					changed = heading.selectPlayer(row);
				else if (action == ACTION_SORT)
					changed = heading.setSort(first, second);
				else if (action == ACTION_FILTER)
					changed = heading.setFilter(first, second);
				else if (action == ACTION_SELECT_GROUP)
					changed = heading.selectGroup(first, row, text);
				else if (action == ACTION_SELECT_BY_ID)
					changed = heading.selectPlayer(row);
				else
				{
                    // A null layout fails here and is reported as an action failure through the
                    // catch below.
                    LayoutSettings requestedMode = layoutSettings(mode);
					changed = heading.setLayoutOption(requestedMode);
				}
			}
			if (changed != null)
				completeAction(changed, outcome);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, ACTION_FAILED_MESSAGE, error);
			if (!outcome.isDone())
				outcome.completeExceptionally(error);
		}
		return outcome;
	}

	/**
	 * An action the workspace did not apply completes at once: STATUS_NOT_FOUND maps to
	 * INVALID_SELECTION and any other status to NOT_APPLIED. An applied action reports a layout
	 * save failure, or otherwise tells the group about the focus change. Its future then waits in
	 * pendingResults until publishState can publish, which may be after a detail load.
	 */
	private void completeAction(WorkspaceResult changed, CompletableFuture<OpeningRunner> outcome)
	{
		if (!changed.applied())
		{
			outcome.complete(OpeningRunner.of(resultFor(changed.status())));
			return;
		}
		if (changed.saveStatus() != 0)
		{
			DialogMessages.reportError(application, SAVE_LAYOUT_FAILED_MESSAGE, (Throwable) null);
		}
		else
			windowRegistry.broadcastFocus(this);
		pendingResults.add(outcome);
		finishUpdates();
	}

	/**
	 * A search whose status is not 1 or whose prefix is empty finishes at once with its own
	 * outcome. Otherwise the previous query is cancelled before the new one becomes active and
	 * runs on the worker.
	 */
	private void startSearch(String text, CompletableFuture<OpeningRunner> result)
	{
        SearchResult search = heading.search(text);
        String prefix = search.prefix();
		if (search.status() != 1 || prefix.isEmpty())
		{
			finishSearch(search, search.outcome(), null, result);
			return;
		}

        SearchResult superseded = activeQuery;
		if (superseded != null)
			superseded.cancel();
		activeQuery = search;
        SearchAction query = new SearchAction(this, search, result);
		runAsync(query, query);
	}

	void finishSearch(
		SearchResult search,
		SearchOutcome outcome,
		Throwable failure,
		CompletableFuture<OpeningRunner> result)
	{
		// activeQuery is cleared only if this search is still the active one, so a superseded
		// search that finishes late does not clear its replacement.
		if (activeQuery == search)
			activeQuery = null;
		if (failure != null)
		{
			DialogMessages.reportError(application, WORK_FAILED_MESSAGE, failure);
			search.cancel();
			result.completeExceptionally(failure);
			return;
		}
		try
		{
            WorkspaceResult changed = heading.applySearchOutcome(outcome);
			// Not finding a match completes with NO_MATCH here, whereas completeAction would turn
			// the same status into INVALID_SELECTION.
			if (changed.status() == PlayerExplorerWorkspace.STATUS_NOT_FOUND)
			{
				result.complete(OpeningRunner.of(PlayerExplorerResult.NO_MATCH));
				return;
			}
			completeAction(changed, result);
		}
		catch (RuntimeException | LinkageError error)
		{
			result.complete(OpeningRunner.of(PlayerExplorerResult.NOT_APPLIED));
			reportFailure(error);
		}
	}

	/**
	 * Completes with null when the window is closed or has no owner; otherwise it completes with
	 * the find dialog's answer through FutureConsumer.
	 */
	private CompletionStage<String> askForName(String current)
	{
        CompletableFuture<String> name = new CompletableFuture<>();
        ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner = currentOwner();
		if (closed || owner == null)
		{
			name.complete(null);
			return name;
		}
        new FindDialog(application, current).show(owner, new FutureConsumer(name));
		return name;
	}

	/**
	 * An action the workspace did not apply completes at once through completeAction. SHOW_DOSSIER
	 * opens a child window with the request's arrangement. Any other action looks up the game by
	 * id and either reviews it (REVIEW_GAME) or loads it.
	 */
	private void runRecordAction(
		PlayerExplorerAction action,
		long ordinal,
		String text,
		CompletableFuture<OpeningRunner> result)
	{
        WorkspaceResult changed = heading.performPlayerAction(ordinal, action, text);
		if (!changed.applied())
		{
			completeAction(changed, result);
			return;
		}
        DossierRequest request = changed.dossierRequest();
		if (action == PlayerExplorerAction.SHOW_DOSSIER)
		{
			openDialog(request.arrangement(), result);
			return;
		}
        Long primaryId = request.game().gameId();
        // An id missing from gamesById, for example because the selection was reloaded after the
        // request was made, completes with INVALID_SELECTION.
        CodeHolder primary = gamesById.get(primaryId);
		if (primary == null)
		{
			result.complete(OpeningRunner.of(PlayerExplorerResult.INVALID_SELECTION));
			return;
		}
		if (action == PlayerExplorerAction.REVIEW_GAME)
			reviewGame(primary, result);
		else
			loadGame(primary, result);
	}

	/**
	 * With no owner, or when openWindow throws, the stage stays NO_OP_ACTION, so the result still
	 * completes as CHILD_LAUNCH_FAILED through CompletionHandler.
	 */
	private void openDialog(String arrangement, CompletableFuture<OpeningRunner> result)
	{
        ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner = currentOwner();
        CompletionStage<PlayerExplorerResult> opening = NO_OP_ACTION;
		try
		{
			if (owner != null)
				opening = openWindow(arrangement, owner, workerExecutor, sources);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, ACTION_FAILED_MESSAGE, error);
		}
		opening.whenComplete(new CompletionHandler(result));
	}

	/**
	 * Succeeds with an empty OpeningRunner only when an owner exists and the store agrees the game
	 * can be opened; any failure counts as CHILD_LAUNCH_FAILED.
	 */
	private void reviewGame(CodeHolder primary, CompletableFuture<OpeningRunner> result)
	{
        ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner owner = currentOwner();
		boolean opened = false;
		try
		{
			opened = owner != null && sources.canOpen(primary, owner);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, ACTION_FAILED_MESSAGE, error);
		}
		result.complete(opened ? OpeningRunner.of() : OpeningRunner.of(PlayerExplorerResult.CHILD_LAUNCH_FAILED));
	}

	/**
	 * The game source is captured before the workspace request, and the request carries it
	 * together with the game and the result future.
	 */
	private void loadGame(CodeHolder primary, CompletableFuture<OpeningRunner> result)
	{
        GameSource gameSource = sources.captureGameSource();
        WorkspaceRequest request = new WorkspaceRequest(this, primary, gameSource, result);
		sources.requestWorkspace(request);
	}

	/**
	 * A workspace that did not load completes with USER_CANCELLED. The source is reserved before
	 * the record is read, and a reservation result other than SUCCESS becomes the answer. The
	 * record is then read on the worker, and GameStartHandler takes its completion.
	 */
	void finishGameLoad(
		CodeHolder primary,
		GameSource source,
		boolean workspaceLoaded,
		CompletableFuture<OpeningRunner> result)
	{
		if (!workspaceLoaded)
		{
			result.complete(OpeningRunner.of(PlayerExplorerResult.USER_CANCELLED));
			return;
		}

        PlayerExplorerResult reservation = PlayerExplorerResult.GAME_LOAD_FAILED;
        Callable<GameRecord> record = null;
		try
		{
			// The source is reserved here and again in finishGameStart, so it is checked both
			// before reading the record and before the game starts.
			reservation = sources.reserve(source);
			if (reservation == PlayerExplorerResult.SUCCESS)
				record = sources.loadRecord(primary);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, ACTION_FAILED_MESSAGE, error);
			reservation = PlayerExplorerResult.GAME_LOAD_FAILED;
		}

		if (reservation != PlayerExplorerResult.SUCCESS)
		{
			result.complete(OpeningRunner.of(reservation));
			return;
		}
		runAsync(record, new GameStartHandler(this, primary, source, result));
	}

	void finishGameStart(
		GameStartHandler dispatch,
		GameRecord record,
		Throwable failure)
	{
		CompletableFuture<OpeningRunner> result = dispatch.result();
		// The result starts as a failure. A null record or one with zero moves stays
		// GAME_LOAD_FAILED without an error report, and only a second successful reservation
		// starts the game.
		PlayerExplorerResult calculated = PlayerExplorerResult.GAME_LOAD_FAILED;

		if (failure != null)
			DialogMessages.reportError(application, ACTION_FAILED_MESSAGE, failure);
		else if (record != null && record.moveCount() > 0)
		{
			try
			{
                GameSource gameSource = dispatch.source();
				calculated = sources.reserve(gameSource);
				if (calculated == PlayerExplorerResult.SUCCESS)
				{
                    CodeHolder primary = dispatch.game();
					sources.startGame(primary, record);
				}
			}
			catch (RuntimeException | LinkageError error)
			{
				DialogMessages.reportError(application, ACTION_FAILED_MESSAGE, error);
				calculated = PlayerExplorerResult.GAME_LOAD_FAILED;
			}
		}

		if (calculated != PlayerExplorerResult.SUCCESS)
		{
			result.complete(OpeningRunner.of(calculated));
			return;
		}
		result.complete(OpeningRunner.of());
		notifyRootWindow();
	}

	/**
	 * Walks up to the root window and sets TRUE on this window and on the root. Windows in between
	 * are not set: in a chain root, A, B, a call from B sets B and the root but not A.
	 */
	private void notifyRootWindow()
	{
        PlayerExplorerWindow root = this;
        while (root.parent != null)
			root = root.parent;
		setResult(Boolean.TRUE);
		if (root != this)
			root.setResult(Boolean.TRUE);
	}

	/**
	 * There are four cases. Before launch nothing happens. Before the dialog exists, the work goes
	 * to createDefaultContent. Between createControls and buildContent, the update is deferred
	 * through pendingRefresh. Otherwise the view tracks a new future that the next publish
	 * completes.
	 */
	private void processUpdates()
	{
		if (!launched)
			return;
		if (DesktopTask == null)
		{
			createDefaultContent();
			return;
		}
		if (table == null)
		{
			pendingRefresh = true;
			return;
		}

        CompletableFuture<WindowContent> request = new CompletableFuture<>();
		pendingWindows.add(request);
		DesktopTask.track(request);
		finishUpdates();
	}

	/**
	 * A workspace status of 2 means no opening yet; any other status sets reopenPending, so the
	 * next publish opens the dialog.
	 */
	private void createDefaultContent()
	{
		if (!reopenPending)
		{
			if (heading.getState().status() == 2)
				return;
			reopenPending = true;
		}
		finishUpdates();
	}

	/**
	 * Tries to open the dialog with the given content.
	 */
	private void openContent(WindowContent opening)
	{
		pendingWindow = opening;
        // The answer handler moves out of the field before tryOpen, so it can never be used twice.
        Consumer<? super Boolean> outcome = answerHandler;
		answerHandler = null;
		boolean success = false;

		try
		{
			success = tryOpen(dialogOwner, outcome);
			if (!success)
				DialogMessages.reportError(application, WINDOW_REFUSED_MESSAGE, (Throwable) null);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, OPEN_FAILED_MESSAGE, error);
		}
		catch (Error error)
		{
			// An Error disposes the window, gives the caller a null answer and is rethrown, with
			// any failure from the answer attached to it as suppressed.
			disposeResources();
			failOpen(outcome, error);
			throw error;
		}
		if (success)
			showOrDismiss(true);
		else
		{
			disposeResources();
			outcome.accept(null);
		}
	}

	/**
	 * The finally block ends the busy state even if the subclass hook throws, and clearing
	 * registered makes that happen once.
	 */
	private void showOrDismiss(boolean open)
	{
		try
		{
			onOpenChanged(open);
		}
		finally
		{
			if (registered)
			{
				registered = false;
				windowRegistry.endBusy();
			}
		}
	}

	/**
	 * A failure thrown by the answer is suppressed onto the original Error, unless it is that same
	 * Error thrown again.
	 */
	private static void failOpen(Consumer<? super Boolean> answer, Error original)
	{
		try
		{
			answer.accept(null);
		}
		catch (RuntimeException | Error complete)
		{
			if (complete != original)
				original.addSuppressed(complete);
		}
	}

	/**
	 * If fresh content cannot be built, the window is disposed and the caller hears null.
	 * Otherwise the failure is stashed so that buildContent can show it in the newly opened
	 * dialog.
	 */
	private void retryOpen(Throwable failure)
	{
        WindowContent fresh = createPendingWindow();
		if (fresh == null)
		{
            Consumer<? super Boolean> outcome = answerHandler;
			disposeResources();
			outcome.accept(null);
			return;
		}
		pendingFailure = failure;
		openContent(fresh);
	}

	private WindowContent createPendingWindow()
	{
		try
		{
			return createWindowContent();
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, OPEN_FAILED_MESSAGE, error);
			return null;
		}
	}

	/**
	 * Idempotent through closed. The owner and answer are cleared before unregistering; release
	 * failures are reported rather than thrown, and the busy state is ended last through
	 * showOrDismiss.
	 */
	private void disposeResources()
	{
		if (closed)
			return;
		closed = true;
		dialogOwner = null;
		answerHandler = null;
		windowRegistry.unregister(this);
		try
		{
			releaseResources();
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, WORK_FAILED_MESSAGE, error);
		}
		showOrDismiss(false);
	}

	/**
	 * If publishing fails, every pending future is failed, so no caller waits forever.
	 */
	private void finishUpdates()
	{
		try
		{
			publishState();
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, WORK_FAILED_MESSAGE, error);
			failPending(error);
		}
	}

	private void reportFailure(Throwable error)
	{
		DialogMessages.reportError(application, WORK_FAILED_MESSAGE, error);
		finishUpdates();
	}

	// Loads the missing profile details first; content is published once the
	// selected profile's details are complete.
	private void publishState()
	{
		// After close, publishing only fails whatever is still waiting.
		if (closed)
		{
			onReloadClosed();
			return;
		}
		// The load in flight calls finishUpdates again from completeDetails or finishProfileRead,
		// so nothing is lost by returning here.
		if (pendingLoad != null)
			return;
        SelectionTicket ticket = heading.getTicket();
		// With no ready selection, all held details and the game map are dropped and content is
		// published without a profile.
		if (!ticket.isReady())
		{
			lastProfile = null;
			lastDetails = null;
			lastSelection = SelectionState.empty();
			detailsUnreadable = false;
			gamesById.clear();
			publishUpdates();
			return;
		}

        int action = requiredFlags();
		// A different profile needs a replacing load of the base flag 1 plus the current mode's
		// flags; in detail mode 4 that is 1 | 4 = 5.
		if (!sameProfile(lastProfile, ticket))
		{
			startLoad(ticket, 1 | action, true);
			return;
		}

        // For the same profile, only the flags not yet loaded are fetched. For example, required 4
        // with loaded 1 gives missing 4, while loaded 5 gives 0 and publishes.
        int missing = action & ~lastSelection.loadedFlags();
		if (missing != 0)
		{
			startLoad(ticket, missing, false);
			return;
		}
		publishUpdates();
	}

	/**
	 * Maps detail modes 3, 4 and 5 to flags 2, 4 and 8, the same flags buildDossier checks before
	 * it fills games, groups or roster rows. Any other mode needs only what a replacing load
	 * always fetches.
	 */
	private int requiredFlags()
	{
        int midEdit = heading.getState().detailMode();
		if (midEdit == 3)
			return 2;
		if (midEdit == 4)
			return 4;
		if (midEdit == 5)
			return 8;
		return 0;
	}

	/**
	 * A null ticket on either side never matches, and both the revision and the profile id must be
	 * equal.
	 */
	private static boolean sameProfile(SelectionTicket first, SelectionTicket second)
	{
		if (first == null || second == null)
			return false;
		return first.revision() == second.revision() && first.profileId() == second.profileId();
	}

	/**
	 * Sets pendingLoad before any work starts, so publishState waits for it.
	 */
	private void startLoad(SelectionTicket profile, int flags, boolean replace)
	{
        ViewKey version = layoutProvider.currentViewKey();
		// A replacing load whose ticket has no baselines first reads the profile from a retained
		// catalogue on the worker. finishProfileRead then builds the baselines and continues to
		// the details read.
		if (replace && !profile.hasBaselines())
		{
            RecordCatalogue savedFilter = readFilter();
            LoadPlan filterFirst = new LoadPlan(
				profile,
				revision,
				flags,
				true,
				version,
				savedFilter);
			pendingLoad = filterFirst;
            DetailsRead plannedProfileRead = new DetailsRead(this, filterFirst);
			runAsync(plannedProfileRead, plannedProfileRead);
			return;
		}

        LoadPlan clear = new LoadPlan(
			profile,
			revision,
			flags,
			replace,
			version,
			null);
		pendingLoad = clear;
        DossierDetails capturedFilter = null;
        Throwable readFailure = null;

		// Otherwise the baselines are read here for a replacing load, and a failure is captured
		// rather than thrown, so the details read still runs and reports it.
		if (replace)
		{
            long key = profile.profileId();
            String handle = profile.handle();
			try
			{
				capturedFilter = sources.readBaselines(key, handle);
			}
			catch (RuntimeException | LinkageError error)
			{
				readFailure = error;
			}
		}

		startDetailsRead(clear, capturedFilter, readFailure);
	}

	/**
	 * Returns a retained catalogue, or null when there is none or it is closed. The retained
	 * reference is closed after the profile read, in finishProfileRead, or by releaseResources.
	 */
	private RecordCatalogue readFilter()
	{
        RecordCatalogue saved = heading.getCatalogue();
		return saved == null || saved.isClosed() ? null : saved.retain();
	}

	private void startDetailsRead(LoadPlan plan, DossierDetails baselines, Throwable baselineFailure)
	{
        DetailsLoad proxy = new DetailsLoad(this, plan, baselines, baselineFailure);
		runAsync(proxy, proxy);
	}

	/**
	 * Once a task host exists, work goes through it. Before that, work is wrapped in a
	 * CancellableTask so that a close can cancel it. If the executor rejects the task
	 * synchronously, the task completes with that error, so its completion still runs.
	 */
	private <Value> void runAsync(Callable<Value> work, BiConsumer<Value, Throwable> completion)
	{
        TaskHost adapter = table;
		if (adapter != null)
		{
			adapter.submit(work, completion, workerExecutor);
			return;
		}

        CancellableTask<Value> task = new CancellableTask<Value>(this, work, completion);
		pendingTasks.add(task);
		try
		{
			workerExecutor.execute(task);
		}
		catch (RuntimeException error)
		{
			task.complete(null, error);
		}
	}

	ProfileData readProfileData(LoadPlan scan)
	{
		try (RecordCatalogue snapshot = scan.snapshot())
		{
            SelectionTicket hold = scan.ticket();
            // Profile ids count from 1 and source indexes from 0, so profile 3 reads index 2. An
            // id outside int range throws ArithmeticException.
            int sourceIndex = Math.toIntExact(hold.profileId() - 1L);
            String handle = hold.handle();
			return sources.readProfile(snapshot, sourceIndex, handle);
		}
	}

	/**
	 * The snapshot is closed before any other check, so it is released even when the window has
	 * closed or the plan is stale. A stale plan is dropped and publishing is retried, which starts
	 * a load for the current selection.
	 */
	void finishProfileRead(LoadPlan scan, ProfileData profileRead, Throwable profileFailure)
	{
        RecordCatalogue version = scan.snapshot();
		if (version != null)
			version.close();
		if (closed)
			return;
		if (isStale(scan))
		{
			pendingLoad = null;
			finishUpdates();
			return;
		}

        SelectionTicket profile = scan.ticket();
        Throwable readFailure = profileFailure;
        DossierDetails baselines = null;
		// A null read with no error still counts as a failure, so the details end up marked
		// unreadable.
		if (profileRead == null && readFailure == null)
			readFailure = new IllegalStateException("the canonical profile could not be read");
		try
		{
			// Without a profile read, empty details are built from the stored baselines; either
			// way, the chain goes on to the details read.
			if (profileRead == null)
				baselines = createEmptyDetails(profile);
			else
			{
                long ownerPlayerId = profile.profileId();
				baselines = sources.baselinesFrom(ownerPlayerId, profileRead);
			}
		}
		catch (RuntimeException | LinkageError error)
		{
			readFailure = mergeFailures(readFailure, error);
		}
		startDetailsRead(scan, baselines, readFailure);
	}

	/**
	 * Keeps the display name, files and attachments from the stored baselines and fills every
	 * other field with zero or the empty string.
	 */
	private DossierDetails createEmptyDetails(SelectionTicket profile)
	{
        String handle = profile.handle();
        DossierDetails captured = sources.readBaselines(profile.profileId(), handle);
        return new DossierDetails(
			profile.profileId(),
			0L,
			handle,
			captured.displayName(),
			"",
			"",
			"",
			"",
			"",
			0,
			"",
			"",
			captured.profileFile(),
			captured.catalogFile(),
			0L,
			0,
			captured.attachments());
	}

	/**
	 * The profile conversion and the selection read are attempted independently, and their
	 * failures are merged, so a failure in one does not stop the other.
	 */
	final DetailsResult loadProfileDetails(
		LoadPlan scan,
		DossierDetails profileRead,
		Throwable profileFailure)
	{
        ProfileRecord candidate = null;
        SelectionState secondaryRead = null;
        Throwable readFailure = profileFailure;
        SelectionTicket profile = scan.ticket();

		if (profileRead != null)
		{
			try
			{
				candidate = sources.toProfileRecord(profileRead);
			}
			catch (RuntimeException | LinkageError error)
			{
				readFailure = mergeFailures(readFailure, error);
			}
		}
		try
		{
            long profileId = profile.profileId();
            String expectedHandle = profile.handle();
            int imagesToRead = scan.flags();
            ViewKey sourceKey = scan.viewKey();
			secondaryRead = sources.readSelection(
				profileId,
				expectedHandle,
				imagesToRead,
				sourceKey);
		}
		catch (RuntimeException | LinkageError error)
		{
			readFailure = mergeFailures(readFailure, error);
		}
		return new DetailsResult(candidate, secondaryRead, readFailure);
	}

	/**
	 * A null primary yields the secondary and the same object is not added to itself; otherwise
	 * the secondary is suppressed onto the primary, which is returned.
	 */
	private static Throwable mergeFailures(Throwable primary, Throwable secondary)
	{
		if (primary == null)
			return secondary;
		if (primary == secondary)
			return primary;
		primary.addSuppressed(secondary);
		return primary;
	}

	void completeDetails(
		DetailsLoad scan,
		DetailsResult result,
		Throwable failure)
	{
		if (closed)
			return;
		// Cleared even when the plan turns out to be stale, so the next publishState can start a
		// new load.
		pendingLoad = null;
        LoadPlan plan = scan.plan();
        Throwable loadFailure = scan.failure();
        // Without a result, the failure recorded in the plan is merged with the task's failure;
        // with a result, the result's own failure is used.
        Throwable combined = result == null ? mergeFailures(loadFailure, failure) : result.failure();
        ProfileRecord baselines = result == null ? null : result.profile();
        SelectionState loaded = result == null ? null : result.selection();

		try
		{
			// A stale result is discarded, and the republish loads the selection that is current
			// now.
			if (isStale(plan))
			{
				finishUpdates();
				return;
			}
			applyDetails(plan, baselines, loaded, combined);
		}
		catch (RuntimeException | LinkageError error)
		{
			DialogMessages.reportError(application, READ_DETAILS_FAILED_MESSAGE, error);
			SelectionTicket profile = plan.ticket();
            int flags = plan.flags();
			// If applying fails, placeholder details marked unreadable are stored under this
			// ticket, so publishState does not start the same failing load again at once.
			lastProfile = profile;
			lastDetails = emptyDetails(profile);
			lastSelection = emptySelection(flags);
			detailsUnreadable = true;
			gamesById.clear();
		}
		finishUpdates();
	}

	/**
	 * A replacing load swaps in the profile, details, selection and unreadable flag. A partial
	 * load merges its selection into the held one, and the unreadable flag is only ever turned on.
	 */
	private void applyDetails(
		LoadPlan scan,
		ProfileRecord baselines,
		SelectionState loaded,
		Throwable readFailure)
	{
		if (readFailure != null)
			DialogMessages.reportError(application, READ_DETAILS_FAILED_MESSAGE, readFailure);

        SelectionTicket profile = scan.ticket();
        int flags = scan.flags();
        SelectionState selected = loaded != null ? loaded : emptySelection(flags);
        boolean unreadable = readFailure != null;

		if (scan.replaces())
		{
            ProfileRecord displayed = baselines != null ? baselines : emptyDetails(profile);
			lastProfile = profile;
			lastDetails = displayed;
			lastSelection = selected;
			detailsUnreadable = unreadable;
		}
		else
		{
			lastSelection = lastSelection.merge(selected);
			detailsUnreadable = detailsUnreadable || unreadable;
		}

		// Once flag 1 is loaded, the tally's primary id is copied into the held details.
		if (lastSelection.has(1))
		{
            int primaryId = lastSelection.tally().primaryId();
			lastDetails = lastDetails.withPrimary(primaryId);
		}

        ComputedRecords candidate = buildState(lastSelection);

		// A workspace status of 3 clears lastProfile, so the next publish runs a full reload.
		if (heading.applyComputed(profile, candidate).status() == 3)
			lastProfile = null;
	}

	/**
	 * A plan is stale when revision has moved on or the workspace's ticket no longer matches the
	 * ticket the plan was made for.
	 */
	private boolean isStale(LoadPlan plan)
	{
		if (plan.revision() != revision)
			return true;
        SelectionTicket current = heading.getTicket();
		return !sameProfile(plan.ticket(), current);
	}

	private static SelectionState emptySelection(int flags)
	{
        PlayerTally savedTally = PlayerTally.empty();
		List games = List.of();
		List groups = List.of();
		List partners = List.of();
		return new SelectionState(savedTally, games, groups, partners, flags);
	}

	/**
	 * The handle fills both name fields, with zeros and empty strings elsewhere, ICON_BYTES as one
	 * image and an empty array as the other.
	 */
	private static ProfileRecord emptyDetails(SelectionTicket profile)
	{
        long id = profile.profileId();
        String handle = profile.handle();
        byte[] image = new byte[0];
        List fields = List.of();
        ProfileDetails header = new ProfileDetails(
			true,
			id,
			0L,
			handle,
			handle,
			"",
			"",
			"",
			"",
			"",
			0,
			0,
			0,
			0,
			0,
			1,
			"",
			ICON_BYTES,
			image,
			fields);
        List entries = List.of();
		return new ProfileRecord(header, entries);
	}

	/**
	 * Rebuilds gamesById from scratch: first the direct games, then each group's members, with
	 * duplicate ids kept once.
	 */
	private ComputedRecords buildState(SelectionState details)
	{
		gamesById.clear();
        ArrayList<PlayerRecord> publishedGames = new ArrayList<>();

		for (CodeHolder game : details.games())
			addGame(publishedGames, game);

        ArrayList<GroupInput> publishedGroups = new ArrayList<>();
		for (GroupDetail group : details.groups())
		{
            java.util.List<CodeHolder> membership = group.members();
			for (CodeHolder player : membership)
				addGame(publishedGames, player);
            // Group ids are taken from every member in order, including members already added
            // through the game list.
            long[] primaryIds = toIds(membership);
            String name = group.name();
			publishedGroups.add(new GroupInput(name, primaryIds));
		}

        ArrayList<RecordRow> compositions = new ArrayList<>();
		for (GroupSpec spec : details.specs())
		{
            int[] indexes = spec.indexes();
            long[] ids = new long[indexes.length];
			// Spec indexes count from 0 and row ids from 1, so indexes [0, 4] become ids [1, 5].
			for (int index = 0; index < indexes.length; index++)
				ids[index] = indexes[index] + 1L;
            int outcome = spec.outcome();
            String left = spec.left();
            String right = spec.right();
			compositions.add(new RecordRow(outcome, left, right, ids));
		}

		return new ComputedRecords(publishedGames, compositions, publishedGroups);
	}

	/**
	 * The first holder seen for an id wins; later holders with the same id are neither mapped nor
	 * listed.
	 */
	private void addGame(java.util.List<PlayerRecord> visibleGames, CodeHolder game)
	{
        long id = game.id();
        Long boxedId = id;
		if (gamesById.containsKey(boxedId))
			return;
		gamesById.put(boxedId, game);
        String winner = game.title();
        String loser = game.firstPlayer();
        String opposite = game.secondPlayer();
        String complement = game.result();
        String fullClass = game.date();
        boolean expansion = game.rated();
        boolean variant = game.annotated();
		visibleGames.add(new PlayerRecord(
			id,
			winner,
			loser,
			opposite,
			complement,
			fullClass,
			expansion,
			variant));
	}

	private static long[] toIds(java.util.List<CodeHolder> candidates)
	{
        long[] ids = new long[candidates.size()];
		for (int index = 0; index < ids.length; index++)
			ids[index] = candidates.get(index).id();
		return ids;
	}

	/**
	 * Builds content only when some future is waiting or an opening is due, so sequence does not
	 * advance otherwise.
	 */
	private void publishUpdates()
	{
		if (pendingResults.isEmpty() && pendingWindows.isEmpty() && !reopenPending)
			return;

        WindowContent content = createWindowContent();
		currentState = content.model();

        // The lists are copied and cleared before completion, so a callback that queues a new
        // action waits for the next publish instead of being completed with this content.
        java.util.List<CompletableFuture<OpeningRunner>> resultsToNotify =
            java.util.List.copyOf(pendingResults);
        java.util.List<CompletableFuture<WindowContent>> windowsToNotify =
            java.util.List.copyOf(pendingWindows);
		pendingResults.clear();
		pendingWindows.clear();

		for (CompletableFuture<OpeningRunner> result : resultsToNotify)
			result.complete(OpeningRunner.of(content));
		for (CompletableFuture<WindowContent> result : windowsToNotify)
			result.complete(content);
		// On the event thread the view shows what it is handed at once, so a retired view it no
		// longer shows is closed; elsewhere the shown view is kept until a later publish.
		if (DesktopTask != null)
			for (TournamentCreationHandler retired : java.util.List.copyOf(retiredSessions))
				if (retired != DesktopTask.getContent().view())
					releaseContent(retired);
		// When an opening is due, the same content is handed to openContent, and that call opens
		// the dialog.
		if (!reopenPending)
			return;
		reopenPending = false;
		openContent(content);
	}

	private void onReloadClosed()
	{
		failPending(new IllegalStateException("Player Explorer window has closed"));
	}

	/**
	 * Waiting actions complete with NOT_APPLIED and waiting windows complete exceptionally. An
	 * opening still due on an open window is retried with this failure.
	 */
	private void failPending(Throwable failure)
	{
        java.util.List<CompletableFuture<OpeningRunner>> actionsToFail =
            java.util.List.copyOf(pendingResults);
        java.util.List<CompletableFuture<WindowContent>> windowsToFail =
            java.util.List.copyOf(pendingWindows);
		pendingResults.clear();
		pendingWindows.clear();

		for (CompletableFuture<OpeningRunner> result : actionsToFail)
			result.complete(OpeningRunner.of(PlayerExplorerResult.NOT_APPLIED));
		for (CompletableFuture<WindowContent> result : windowsToFail)
			result.completeExceptionally(failure);
		if (!reopenPending || closed)
			return;
		reopenPending = false;
		retryOpen(failure);
	}

	/**
	 * Each build advances sequence, so every published model carries a new number.
	 */
	private WindowContent createWindowContent()
	{
        WorkspaceState snapshot = heading.getState();
		sequence++;
        WindowModel token = buildRevision(snapshot, sequence);
        VirtualView editor = buildRoot(snapshot, token);
        PlayerDossier model = buildDossier(snapshot, token);
		return new WindowContent(token, editor, model);
	}

	private WindowModel buildRevision(WorkspaceState snapshot, long token)
	{
        ModelRevision signature =
            new ModelRevision(token, INITIAL_SEQUENCE, INITIAL_SEQUENCE);
        SelectionTicket current = heading.getTicket();
        // The profile is shown only when details are held for the current ticket and the snapshot
        // selects the same id. Otherwise the id is 0, the profile is empty and the filters come
        // from an empty tally.
        boolean exposedProfile = lastDetails != null
			&& sameProfile(lastProfile, current)
			&& snapshot.selectedId() == current.profileId();
        long exposedId = exposedProfile ? snapshot.selectedId() : 0L;
        ProfileDetails exposedDetails = emptyProfile();
		if (exposedProfile)
			exposedDetails = profileDetails(lastDetails.profile());
        FilterSettings filters = filterSettings(
			exposedProfile ? lastSelection.tally() : PlayerTally.empty());
        long scroll = snapshot.recordCount();
        ColumnLayout layout = columnLayout(snapshot.layout(), scroll);
        SortState clickedSort = snapshot.sortState();
        int clickedColumn = clickedSort.column();
        long orderedId = clickedSort.rowId();
        String ordinal = clickedSort.ordinal();
        SortSpec columns = new SortSpec(clickedColumn, orderedId, ordinal);
        int query = snapshot.status();
        int draftLength = snapshot.rowCount();
        int status = snapshot.filteredCount();
        String draftHandle = snapshot.filterText();
        int idleProfile = snapshot.detailMode();
        int firstEdit = snapshot.specificOption();
        int confirmedWidth = snapshot.groupOption();
        // The caption is set only for a shown profile whose details could not be read.
        String panelCaption = exposedProfile && detailsUnreadable
			? captionFor(exposedDetails)
			: "";
        BoardGameLocalization bundle = application.getLocalization();
		return new WindowModel(
			signature,
			query,
			mode,
			1,
			profileId,
			exposedId,
			draftLength,
			status,
			draftHandle,
			idleProfile,
			firstEdit,
			confirmedWidth,
			scroll,
			columns,
			layout,
			bundle,
			filters,
			exposedDetails,
			panelCaption);
	}

	private String captionFor(ProfileDetails exposed)
	{
        String warning = application.getLocalization().PLAYER_EXPLORER_DETAILS_NOT_READ.text();
        String playerName = exposed.name();
		return DialogMessages.formatMessage(warning, playerName);
	}

	/**
	 * The first value is always 0, and the scroll value is the snapshot's record count.
	 */
	private static ColumnLayout columnLayout(LayoutSettings snapshot, long scroll)
	{
		return new ColumnLayout(
			0,
			snapshot.selectedPanel(),
			snapshot.layoutMode(),
			snapshot.rowHeight(),
			snapshot.panelWidth(),
			scroll,
			snapshot.columnOrder(),
			snapshot.columnWidths(),
			snapshot.hiddenColumns(),
			snapshot.sortOrder());
	}

	/**
	 * The panel, column order, widths, hidden columns and sort order come from the clicked layout;
	 * the layout mode, row height, panel width and scroll position are kept from the workspace.
	 */
	private LayoutSettings layoutSettings(ColumnLayout clicked)
	{
        LayoutSettings current = heading.getState().layout();
		return new LayoutSettings(
			clicked.selectedPanel(),
			current.layoutMode(),
			current.rowHeight(),
			current.panelWidth(),
			current.scrollPosition(),
			clicked.columnOrder(),
			clicked.columnWidths(),
			clicked.hiddenColumns(),
			clicked.sortOrder());
	}

	/**
	 * Copies each field into new records and passes the arrays through as they are.
	 */
	private static ProfileDetails profileDetails(ProfileDetails profile)
	{
        ArrayList<opening> fields = new ArrayList<>();
		for (opening field : profile.fields())
		{
            int column = field.column();
            String label = field.label();
            String value = field.value();
			fields.add(new opening(column, label, value));
		}

        boolean inactive = profile.isInactive();
        long created = profile.created();
        long playedAt = profile.lastPlayed();
        String display = profile.displayName();
        String formal = profile.formalName();
        String normalized = profile.normalizedName();
        String shad = profile.alias();
        String sort = profile.sortName();
        String mate = profile.nickname();
        String registered = profile.registration();
        int storedWins = profile.wins();
        int storedDraws = profile.draws();
        int storedLosses = profile.losses();
        int winsWithBlack = profile.winsWithBlack();
        int lossesWithBlack = profile.lossesWithBlack();
        int ruleId = profile.ruleId();
        String historyPosition = profile.historyPosition();
        byte[] rankings = profile.rankings();
        byte[] imagePixels = profile.image();
        return new ProfileDetails(
			inactive,
			created,
			playedAt,
			display,
			formal,
			normalized,
			shad,
			sort,
			mate,
			registered,
			storedWins,
			storedDraws,
			storedLosses,
			winsWithBlack,
			lossesWithBlack,
			ruleId,
			historyPosition,
			rankings,
			imagePixels,
			fields);
	}

	private static ProfileDetails emptyProfile()
	{
		return profileDetails(ProfileDetails.empty());
	}

	private static FilterSettings filterSettings(PlayerTally draft)
	{
        int requestedMap = draft.primaryId();
        int min = draft.minimum();
        int max = draft.maximum();
        int requestedPlayerCount = draft.playerCount();
        int requestedWeight = draft.weight();
        int requestedSystem = draft.system();
        boolean requestedCanceled = draft.includeCanceled();
        long minTime = draft.minimumTime();
        long maxTime = draft.maximumTime();
        int firstDate = draft.firstDate();
        int yearSpan = draft.yearSpan();
        int secondDate = draft.secondDate();
		return new FilterSettings(
			requestedMap,
			min,
			max,
			requestedPlayerCount,
			requestedWeight,
			requestedSystem,
			requestedCanceled,
			minTime,
			maxTime,
			firstDate,
			yearSpan,
			secondDate);
	}

	/**
	 * Returns the placeholder for keyed windows, when there is no catalogue, and when the setup id
	 * is 0.
	 */
	private VirtualView buildRoot(
		WorkspaceState snapshot,
		WindowModel token)
	{
        RecordCatalogue invitation = heading.getCatalogue();
		// These are the three cases that get no real view.
		if (mode != MODE_PRIMARY || invitation == null
			|| snapshot.setupId() == 0L)
		{
			return GameOpenHandler.placeholder(token);
		}

        long profile = snapshot.setupProfileId();
        int requestedSize = snapshot.setupSize();
        SetupGuard dependencies =
            new SetupGuard(profile, requestedSize, generation, token.sort().ordinal());
		// The view is reused while the setup profile, size, generation and sort are unchanged.
		// onProfileChanged bumps the generation to force a new one.
		if (currentWindow != null && dependencies.equals(currentWindowKey))
			return currentWindow;

		// The cache is rebuilt only when the setup's profile changes.
		if (profileCache == null || cacheKey != profile)
		{
            // The new cache is opened on a retained catalogue before the old one is closed.
            ProfileCache replaced = profileCache;
            RecordCatalogue exposed = invitation.retain();
			profileCache = ProfileCache.open(exposed.width(), exposed.height(), exposed);
			cacheKey = profile;
			if (replaced != null)
				replaced.close();
		}

        TournamentCreationHandler current =
            TournamentCreationHandler.create(profileCache, token, options);
		// The replaced view is retired rather than closed, because the view may still be showing
		// it until the next publish.
		if (currentWindow != null)
			retiredSessions.add(currentWindow);
		currentWindow = current;
		currentWindowKey = dependencies;
		return current;
	}

    private PlayerDossier buildDossier(
		WorkspaceState snapshot,
		WindowModel token)
	{
        long id = token.revision().sequence();
		// Without a shown profile, or when the model's mode is not 1, the dossier carries only the
		// revision.
		if (token.profileId() == 0L || token.mode() != 1)
			return PlayerDossier.ofRevision(id);

        int mode = snapshot.detailMode();
		// The summary shows the dossier built with the selection's tally.
		if (mode == PlayerExplorerWorkspace.VIEW_SUMMARY && lastSelection.dossier() != null)
			return PlayerDossier.openingSummary(id,
				new DossierView(token.columns(), token.localization(), PlayerDossier.ofRevision(id)),
				lastSelection.dossier());
        SpecificRows rows = null;
        GameRows games = null;
        GroupRows groups = null;
        RosterRows tournament = null;
		// Each mode fills its rows only once the matching flag has been loaded; until then, the
		// rows stay null and the dossier has no section for that mode. Mode 5 also adds
		// non-clickable game rows when there are records.
		if (mode == 2)
			rows = PlayerDossier.specificRows(
				token,
				lastDetails.entries(),
				snapshot.specificOption());
		else if (mode == 3
			&& lastSelection.has(2))
		{
			games = PlayerDossier.gameRows(token, gamesOf(snapshot), true);
		}
		else if (mode == 4
			&& lastSelection.has(4))
		{
			groups = PlayerDossier.groupRows(token, groupsOf(snapshot.groupOption()));
		}
		else if (mode == 5
			&& lastSelection.has(8))
		{
			tournament = PlayerDossier.rosterRows(token, rosterOf(snapshot));
			if (snapshot.recordCount() > 0L)
			{
				games = PlayerDossier.gameRows(token, gamesOf(snapshot), false);
			}
		}
		return PlayerDossier.of(
			id,
			rows,
			games,
			groups,
			tournament);
	}

	/**
	 * Keeps the snapshot's order and skips ids that are missing from gamesById.
	 */
	private java.util.List<CodeHolder> gamesOf(WorkspaceState snapshot)
	{
        ArrayList<CodeHolder> published = new ArrayList<>();
		for (PlayerRecord game : snapshot.games())
		{
            Long id = game.gameId();
            CodeHolder local = gamesById.get(id);
			if (local != null)
				published.add(local);
		}
		return published;
	}

	/**
	 * Keeps only the specs whose outcome equals the group option passed in.
	 */
	private java.util.List<GroupSpec> groupsOf(int acceptedWinner)
	{
        ArrayList<GroupSpec> visible = new ArrayList<>();
		for (GroupSpec candidate : lastSelection.specs())
		{
			if (candidate.outcome() == acceptedWinner)
				visible.add(candidate);
		}
		return visible;
	}

	private java.util.List<RosterEntry> rosterOf(WorkspaceState snapshot)
	{
        java.util.List<RecordGroup> groups = snapshot.rosterGroups();
        java.util.List<GroupDetail> composition = lastSelection.groups();
        ArrayList<RosterEntry> roster = new ArrayList<>();
        // Groups and details are paired by position and cut to the shorter list; 3 groups with 2
        // details give 2 entries.
        int count = Math.min(groups.size(), composition.size());
		for (int team = 0; team < count; team++)
		{
            RecordGroup group = groups.get(team);
            GroupDetail records = composition.get(team);
            long signature = group.signature();
            String name = group.name();
            int games = records.members().size();
            int wins = records.wins();
            int losses = records.losses();
            int draws = records.draws();
			roster.add(new RosterEntry(signature, name, games, wins, losses, draws));
		}
		return roster;
	}

	/**
	 * Never closes the current view, and closes a retired view only if it is removed from
	 * retiredSessions here, so no view is closed twice.
	 */
	private void releaseContent(VirtualView copy)
	{
		if (copy == currentWindow)
			return;
        TournamentCreationHandler retired =
            copy instanceof TournamentCreationHandler content ? content : null;
		if (retired == null)
			return;
		// A view not found among the retired sessions is left alone.
		if (!retiredSessions.remove(retired))
			return;
		retired.close();
	}

	/**
	 * The order matters: work is cancelled first, then the load's catalogue is closed. Pending
	 * futures are then failed, and because closed is already set, no retry follows. After that the
	 * views, cache and workspace are closed.
	 */
	private void releaseResources()
	{
		for (CancellableTask<?> task : pendingTasks)
			task.cancel();
		pendingTasks.clear();

        SearchResult query = activeQuery;
		activeQuery = null;
		if (query != null)
			query.cancel();

        LoadPlan load = pendingLoad;
		pendingLoad = null;
        RecordCatalogue version = load == null ? null : load.snapshot();
		if (version != null)
			version.close();
		// Fails every waiting future, so callers are not left hanging after close.
		onReloadClosed();

		if (currentWindow != null)
		{
			currentWindow.close();
			currentWindow = null;
		}
		for (TournamentCreationHandler content : retiredSessions)
			content.close();
		retiredSessions.clear();
		if (profileCache != null)
		{
			profileCache.close();
			profileCache = null;
		}
		if (heading != null)
			heading.close();
	}

	/**
	 * Only STATUS_NOT_FOUND becomes INVALID_SELECTION; every other status becomes NOT_APPLIED.
	 */
	static PlayerExplorerResult resultFor(int outcome)
	{
		return outcome == PlayerExplorerWorkspace.STATUS_NOT_FOUND
			? PlayerExplorerResult.INVALID_SELECTION
			: PlayerExplorerResult.NOT_APPLIED;
	}

	// Reads the bytes between start and end of the file and decodes them as one record.
	static RecordDecoder readPackedBytes(Path file, long start, long end)
	{
        // The range must start at or after 0, be non-empty and fit an int. For example, start 100
        // and end 164 read 64 bytes from absolute position 100. The file is opened with
        // NOFOLLOW_LINKS.
        long rawBytes = end - start;
		if (start < 0L || rawBytes <= 0L || rawBytes > Integer.MAX_VALUE)
			throw new IllegalArgumentException("Player Explorer profile record bounds are invalid");
        ByteBuffer target = ByteBuffer.allocate((int) rawBytes);
		try (FileChannel database = FileChannel.open(
			file,
			StandardOpenOption.READ,
			LinkOption.NOFOLLOW_LINKS))
		{
            long next = start;
			// Positional reads can return fewer bytes than asked, so the loop continues from the
			// advanced position, and reaching end of file first raises EOFException.
			while (target.hasRemaining())
			{
                int transferred = database.read(target, next);
				if (transferred < 0)
					throw new EOFException("the profile record ends before its catalogue offset");
				next += transferred;
			}
		}
		catch (IOException error)
		{
			throw new UncheckedIOException("Player Explorer could not read a profile record", error);
		}
		// flip makes the bytes just read readable from position 0 before they are wrapped for the
		// decoder.
		target.flip();
		ByteBuf stream = Unpooled.wrappedBuffer(target);
        RecordDecoder params = new RecordDecoder();
		params.read(stream);
		return params;
	}
}
