/*
 * Presents a game session's move list to a MoveListController and turns the panel's requests into
 * model changes. It listens to model events, five settings properties and online play (when
 * present), and rebuilds rows, columns, header, timeline and player information on the attached
 * panel. Most input methods pack a request into an intent string, a variant id and two ints, then
 * run it through runGuarded, which uses the optional FailureReporter; the execute switch maps each
 * intent to one handler and rejects everything once closed or while the application shuts down. A
 * refresh runs synchronously, unless the panel has a content host and the application's refresh
 * mode is asynchronous; then it runs as a background capture, and each newer refresh or close()
 * clears the previous AtomicBoolean token. attach must come before refreshes reach a panel, and
 * close() unsubscribes and drops the panel for good.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.ReadingExecutors;
import ApplicationFramework.UserInterface.Toolkit.Controls.AnnotationsOwner;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChatList;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.AnnotationEditorDialog;
import BoardGames.UserInterface.commands.BoardActions;
import BoardGames.UserInterface.commands.GameReviewAction;
import BoardGames.UserInterface.analysis.GameRecordCopyUtil;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.MoveListLayout;
import BoardGamesCore.Engine.GameEngine;
import BoardGamesCore.GameRecord.Move.Glyph;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.notation.AccessibilityOptions;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameRecord.summary.RecordSummary;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.GameTypes.Chess.notation.ChessNotation;
import BoardGamesCore.OpeningBook.OpeningBookIndex;
import BoardGamesCore.OpeningBook.OpeningBookView;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.model.BookListener;
import BoardGamesCore.model.ExplorerListener;
import BoardGamesCore.model.GameListener;
import BoardGamesCore.model.LockListener;
import BoardGamesCore.model.MoveListener;
import BoardGamesCore.model.VariantListener;
import BoardGamesCore.model.session.GameSession;
import BoardGamesCore.model.session.ModelEvents;
import BoardGamesCore.model.session.RefreshMode;

import CommonLibrary.SettingValue;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.SettingListener;
import CommonLibrary.Properties.choice.ChoiceProperty;
import CommonLibrary.table.columns.ColumnLayout;
import CommonLibrary.table.columns.ColumnLayoutStore;
import CommonLibrary.table.columns.ColumnSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

/** Feeds a {@link MoveListController} with moves from the application model. */
public final class MoveListPresenter
		implements
			MoveListHandler,
			BookListener,
			ExplorerListener, GameListener, MoveListener, LockListener, VariantListener,
			SettingListener
{
	// ------------------------------------------------------------------
	// Column and layout codes
	// ------------------------------------------------------------------

	static final int COLUMN_VARIANT = 1;

	/**
	 * Column codes are 1-based. applyColumnVisible and applyColumnWidth subtract one to index
	 * COLUMN_TITLES, COLUMN_WIDTHS and COLUMN_VISIBLE_DEFAULTS, so code 2 maps to "Nr" and code 6
	 * to "Best". Keep these codes in the same order as the arrays.
	 */
	static final int COLUMN_NR = 2;

	static final int COLUMN_MOVE = 3;

	static final int COLUMN_MATERIAL = 4;

	static final int COLUMN_EVALUATION = 5;

	static final int COLUMN_BEST = 6;

	/**
	 * Layout codes map one-to-one to MoveListLayout values through layoutCode and layoutFromCode.
	 * Any other code makes applyLayout return false.
	 */
	static final int LAYOUT_TABLE = 1;

	static final int LAYOUT_SCORESHEET = 2;

	static final int LAYOUT_INLINE = 3;

	// ------------------------------------------------------------------
	// Rendering flags
	// ------------------------------------------------------------------

	private static final AccessibilityOptions PLAIN_FLAGS = new AccessibilityOptions(false, false, true);

	private static final AccessibilityOptions HIGHLIGHT_FLAGS = new AccessibilityOptions(true, false, true);

	// ------------------------------------------------------------------
	// Column model
	// ------------------------------------------------------------------

	private static final String MOVES_SOURCE_NAME = "Moves";

	/**
	 * The titles are also the keys of the ColumnLayout stored under "Moves". Renaming one means a
	 * restored layout no longer has that column, so createColumnSettings falls back to its default
	 * width and visibility.
	 */
	private static final String[] COLUMN_TITLES = {
			"Variant", "Nr", "Move", "Material", "Evaluation", "Best" };

	/**
	 * Default pixel widths by column index. A restored width below 16 is replaced by the matching
	 * entry here.
	 */
	private static final int[] COLUMN_WIDTHS = { 40, 25, 200, 70, 70, 70 };

	/**
	 * Evaluation and Best start hidden. createColumnSettings also returns to these defaults when a
	 * restored layout would leave no column visible.
	 */
	private static final boolean[] COLUMN_VISIBLE_DEFAULTS = {
			true, true, true, true, false, false };

	// ------------------------------------------------------------------
	// Action intent constants
	// ------------------------------------------------------------------

	private static final String INTENT_SELECT_MOVE = "selectMove";

	/**
	 * Each intent string is a case label in execute, and describeAction matches some of them. An
	 * intent string that has no case throws IllegalArgumentException.
	 */
	private static final String INTENT_SET_COLUMN_VISIBLE = "setColumnVisible";

	private static final String INTENT_EDIT_ANNOTATION = "editAnnotation";

	private static final String INTENT_SET_ANNOTATION = "setAnnotation";

	private static final String INTENT_TOGGLE_ANNOTATION_GLYPH = "toggleAnnotationGlyph";

	private static final String INTENT_PROMOTE_VARIANT = "promoteVariant";

	private static final String INTENT_DELETE_VARIANT = "deleteVariant";

	private static final String INTENT_DELETE_REMAINING_MOVES = "deleteRemainingMoves";

	private static final String INTENT_SET_LAYOUT = "setLayout";

	private static final String INTENT_SET_COLUMN_WIDTH = "setColumnWidth";

	private static final String INTENT_ANALYSE_GAME = "analyseGame";

	private static final String INTENT_OPEN_PLAYER_DOSSIER = "openPlayerDossier";

	// ------------------------------------------------------------------
	// Fallback action label used when no localized label is available
	// ------------------------------------------------------------------

	public static final String FALLBACK_ACTION_LABEL = "The action you chose in the move list";

	// ------------------------------------------------------------------
	// Collaborators (final)
	// ------------------------------------------------------------------

	/** Application facade — used to read model state and dispatch intents. */
	final BoardGameApplication application;

	/** Active game model. */
	final GameSession applicationModel;

	/**
	 * Opens the annotation editor with the seed text, the move's started flag, whether a move
	 * exists, and a ChatMessageRow callback.
	 */
	private final DialogOpener annotationOpener;

	/**
	 * Supplies the player information for the panel and the dossier resource name for a side.
	 */
	private final GameRecordFormatter moveListFactory;

	/**
	 * Handed unchanged into every PreparedRefresh built by tryRefresh.
	 */
	private final ThumbnailCache pendingUpdates = new ThumbnailCache();

	/**
	 * May be null. Without a reporter, failures from dispatch, setAnnotation and refresh
	 * preparation are rethrown to the caller instead of being reported.
	 */
	private final FailureReporter feed;

	/** Executor for background readings. */
	final Executor readingsExecutor;

	// ------------------------------------------------------------------
	// Mutable state (panel = null after close())
	// ------------------------------------------------------------------

	/** Panel being fed moves — {@code null} before first attach or after close. */
	MoveListController panel;

	/**
	 * Created lazily by columnLayout and kept afterwards. It stays null when the first lookup
	 * happens during shutdown.
	 */
	private ColumnLayout columnSettings;

	/** Whether moves may be selected from the list. */
	private boolean expanded = true;

	/** True once this source is closed. */
	boolean closed;

	/**
	 * Set the first time a long-annotation warning is logged, so that warning appears only once.
	 * applyFlags only ever ORs it to true.
	 */
	private boolean annotationTruncationWarned;

	/**
	 * Sticky like annotationTruncationWarned. It is passed into each RowBuilder and
	 * PreparedRefresh and only ORed to true afterwards.
	 */
	private boolean noveltyMarkerShown;

	/**
	 * Sticky flag that travels the same way as noveltyMarkerShown.
	 */
	private boolean analysisFlag;

	/** Ticket of the newest asynchronous refresh. */
	long refreshCounter;

	/** Whether an asynchronous refresh is running. */
	boolean refreshInProgress;

	/** Whether a pending asynchronous refresh must rebuild every component. */
	boolean refreshRequested;

	ChatList<MoveRow> listView;

	/** Panel revision captured when the current refresh started. */
	long lastHandle;

	/** Cached game for a background refresh. */
	RecordSummary cachedGame;

	/** Cached game-counter value for a background refresh. */
	long cachedGameCounter;

	/**
	 * Each asynchronous refresh gets its own token. A newer refresh or close() sets the previous
	 * one to false, which marks that background task as superseded.
	 */
	private AtomicBoolean refreshToken;

	// ------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------

	/**
	 * Creates a source with the default annotation opener.
	 *
	 * @param application the non-{@code null} application
	 */
	public MoveListPresenter(BoardGameApplication application)
	{
		// The default opener is a ParticipantRow, and the feed is null, so failures are rethrown
		// rather than reported.
		this(application, new ParticipantRow(application), null);
	}

	/**
	 * Creates a source carrying an explicit failure feedback channel.
	 *
	 * @param application the non-{@code null} application
	 * @param feed the non-{@code null} feedback feed
	 */
	public MoveListPresenter(BoardGameApplication application, FailureReporter feed)
	{
		this(application, new ParticipantRow(application), feed);
		// The null check can only follow the delegating call, which must be the constructor's
		// first statement.
		Objects.requireNonNull(feed, "feed");
	}

	/** Uses an injected annotation dialog opener and no feed. */
	MoveListPresenter(BoardGameApplication application, DialogOpener annotationOpener)
	{
		this(application, annotationOpener, null);
	}

	/** Injected opener plus an explicit failure feed. */
	MoveListPresenter(BoardGameApplication application, DialogOpener annotationOpener, FailureReporter feed)
	{
		// Background readings use ReadingExecutors.DEFAULT unless an executor is injected.
		this(application, annotationOpener, feed, ReadingExecutors.DEFAULT);
	}

	/** Injected opener, feed, and reading executor. */
	MoveListPresenter(BoardGameApplication application, DialogOpener annotationOpener,
			FailureReporter feed, Executor executor)
	{
		// Every collaborator except the feed is checked for null before anything is registered.
		this.application = Objects.requireNonNull(application, "application");
		this.annotationOpener = Objects.requireNonNull(annotationOpener, "annotationOpener");
		this.feed = feed;
		this.readingsExecutor = Objects.requireNonNull(executor, "readings");
		// The session is read from the application once and kept for the presenter's whole life.
		this.applicationModel = Objects.requireNonNull(application.session, "application model");
		this.moveListFactory = new GameRecordFormatter(this.application);
		// Listeners are registered last, so any callback they cause sees every final field already
		// assigned.
		subscribeListeners();
	}

	// ------------------------------------------------------------------
	// Move-list output and move-selection inputs
	// ------------------------------------------------------------------

	@Override
	public FriendCandidate currentMoves()
	{
		// Builds the whole snapshot synchronously on the calling thread. It throws
		// IllegalStateException after close().
		return buildSnapshot();
	}

	@Override
	public void attach(MoveListController panel)
	{
		// Attaching the same panel again is accepted, while a different panel is rejected. A
		// closed presenter can never be attached again.
		MoveListController requested = Objects.requireNonNull(panel, "panel");
		if (closed)
			throw new IllegalStateException("the Moves source is closed");
		if (this.panel != null && this.panel != requested)
			throw new IllegalStateException("the Moves source is already attached");
		this.panel = requested;
		// The record and change counter cached here let applyAnnotation detect that the game
		// changed while an asynchronous refresh was running.
		this.cachedGame = this.applicationModel.record();
		this.cachedGameCounter = this.applicationModel.changeCounter();
	}

	@Override
	public boolean selectMove(String variantId, int ply)
	{
		// Runs selectPosition with requireExpanded set, so selecting a move fails while the list
		// is collapsed.
		return dispatch(INTENT_SELECT_MOVE, variantId, ply, 0);
	}

	@Override
	public boolean setColumnVisible(int column, boolean visible)
	{
		// The visible flag travels as 1 or 0 in the flags argument. The variant id is empty
		// because column intents ignore it.
		return dispatch(INTENT_SET_COLUMN_VISIBLE, "", column, visible ? 1 : 0);
	}

	@Override
	public boolean setColumnWidth(int column, int widthPx)
	{
		// The column code rides in value and the width in flags. applyColumnWidth rejects widths
		// under 16 pixels.
		return dispatch(INTENT_SET_COLUMN_WIDTH, "", column, widthPx);
	}

	@Override
	public boolean editAnnotation(String variantId, int ply)
	{
		return dispatch(INTENT_EDIT_ANNOTATION, variantId, ply, 0);
	}

	@Override
	public long setAnnotation(long expectedGeneration, String variantId, int ply, String text)
	{
		// Nulls are refused before the request is built, which also keeps a null variant id away
		// from applyAnnotation's equals call.
		String id = Objects.requireNonNull(variantId, "variantId");
		String annotation = Objects.requireNonNull(text, "annotation");
		WorkspaceSecurity request = new WorkspaceSecurity(this, expectedGeneration, id, ply, annotation);
		Long result;
		try
		{
			// Unlike dispatch, this passes a WorkspaceSecurity that carries the expected
			// generation and the annotation text.
			result = runGuarded(INTENT_SET_ANNOTATION, request);
		}
		catch (RuntimeException expected)
		{
			reportFailure(INTENT_SET_ANNOTATION, expected);
			// A reported failure yields 0L to the caller.
			return 0L;
		}
		return result;
	}

	@Override
	public boolean toggleAnnotationGlyph(String variantId, int ply, int glyphCode)
	{
		// The glyph code rides in the flags argument. toggleGlyph resolves it against the game
		// definition's glyphs.
		return dispatch(INTENT_TOGGLE_ANNOTATION_GLYPH, variantId, ply, glyphCode);
	}

	@Override
	public boolean promoteVariant(String variantId, int startPly)
	{
		return dispatch(INTENT_PROMOTE_VARIANT, variantId, startPly, 0);
	}

	@Override
	public boolean deleteVariant(String variantId, int startPly)
	{
		return dispatch(INTENT_DELETE_VARIANT, variantId, startPly, 0);
	}

	@Override
	public boolean deleteRemainingMoves(String variantId, int startPly)
	{
		return dispatch(INTENT_DELETE_REMAINING_MOVES, variantId, startPly, 0);
	}

	@Override
	public boolean setLayout(int layoutCode)
	{
		// The layout code rides in flags and value is unused. For example, code 2 asks for the
		// scoresheet layout.
		return dispatch(INTENT_SET_LAYOUT, "", 0, layoutCode);
	}

	@Override
	public boolean analyseGame()
	{
		return dispatch(INTENT_ANALYSE_GAME, "", 0, 0);
	}

	@Override
	public boolean openPlayerDossier(int side)
	{
		// The side rides in value. openDossier accepts only 0 and 1.
		return dispatch(INTENT_OPEN_PLAYER_DOSSIER, "", side, 0);
	}

	// ------------------------------------------------------------------
	// Model listeners
	// ------------------------------------------------------------------

	public void onAvailabilityChanged(boolean valid)
	{
		// The valid argument is ignored. Every availability change triggers a full row rebuild.
		refreshFull();
	}

	public void onContentChanged()
	{
		refreshFull();
	}

	public void onMoveChanged(Move move, int ply)
	{
		// The field is copied into a local so that the panel checked for null is the same panel
		// that is updated.
		MoveListController panel = this.panel;
		if (!closed && panel != null)
		{
			// The Move argument is not used. The displayed text is read afresh from the model for
			// the given ply in the active variant.
			String variantId = activeVariantId();
			// When the panel reports it cannot take an annotation for this variant and ply,
			// nothing else is done.
			if (!panel.setVariantAnnotation(variantId, ply))
				return;
			MoveCursor target = new MoveCursor(variantId, ply);
			String annotation = annotationText(storedAnnotation(ply));
			// The revision is read before the update so updateLastHandle can tell whether the
			// panel changed only because of this call.
			long revision = panel.currentRevision();
			panel.setAnnotation(target, annotation);
			updateLastHandle(panel, revision);
		}
	}

	/**
	 * Moves lastHandle past a change the presenter made itself during an asynchronous refresh, but
	 * only if no other change happened in between. For example, a refresh starts at revision 5, so
	 * lastHandle is 5; an annotation update then moves the panel to 6, and because 5 equals
	 * lastHandle, lastHandle becomes 6. If something else had already moved the panel to 6, the
	 * completed revision would not match and lastHandle would stay 5.
	 */
	private void updateLastHandle(MoveListController panel, long completedRevision)
	{
		if (refreshInProgress && completedRevision == lastHandle)
		{
			lastHandle = panel.currentRevision();
		}
	}

	public void onVariantChanged(String variant)
	{
		refreshFull();
	}

	public void onVariantRangeChanged(String variantId, int from, int to)
	{
		// A range change needs both the rows and the timeline and player information rebuilt.
		refreshFull();
		refreshPanel();
	}

	public void onCollapsed()
	{
		// While collapsed, selectMove is refused and refreshFlags adds bit 8.
		this.expanded = false;
		refreshVariantState();
	}

	public void onExpanded()
	{
		this.expanded = true;
		refreshVariantState();
	}

	public void onGameChanged()
	{
		// A new game affects the rows, the timeline and the player information, so both refreshes
		// run.
		refreshFull();
		refreshPanel();
	}

	public void onAnalysisChanged()
	{
		// Analysis and player changes affect only the timeline and player information, not the
		// rows.
		refreshPanel();
	}

	public void onPlayersChanged()
	{
		refreshPanel();
	}

	@Override
	public void onEditabilityChanged()
	{
		refreshVariantState();
	}

	// ------------------------------------------------------------------
	// Settings listener
	// ------------------------------------------------------------------

	/** Reacts to a forwarded setting change. */
	public void onSettingChanged(Property property)
	{
		// The property is compared by identity against the settings registered in
		// subscribeListeners.
		applySettingChange(property);
	}

	// ------------------------------------------------------------------
	// Lifecycle
	// ------------------------------------------------------------------

	@Override
	public void close()
	{
		// close() is idempotent. A second call returns before touching listeners again.
		if (this.closed)
			return;
		this.closed = true;
		if (this.refreshToken != null)
			this.refreshToken.set(false);
		unsubscribeListeners();
		// Dropping the panel makes every later refresh helper return early.
		this.panel = null;
	}

	/** Rebuilds the rows, the timeline and the player information. */
	@Override
	public void refresh()
	{
		refreshFull();
		refreshPanel();
	}

	// ------------------------------------------------------------------
	// Listener subscription
	// ------------------------------------------------------------------

	private void subscribeListeners()
	{
		// Each cast registers this under one listener interface, and unsubscribeListeners must
		// mirror this list exactly. Online play is optional and is skipped when the application
		// has none.
		ModelEvents events = this.applicationModel.events();
		events.addListener((MoveListener) this);
		events.addListener((VariantListener) this);
		events.addListener((GameListener) this);
		events.addListener((BookListener) this);
		events.addListener((ExplorerListener) this);
		BoardGameSettings settings = this.application.settings;
		settings.MOVE_FORMAT.addListener(this);
		settings.LANGUAGE.addListener(this);
		settings.SHOW_OPENING_NOVELTY_MARKER.addListener(this);
		settings.MOVE_LIST_LAYOUT.addListener(this);
		settings.MODE.addListener(this);
		OnlinePlayManager onlinePlay = this.application.getOnlinePlay();
		if (onlinePlay != null)
			onlinePlay.addListener(this);
	}

	private void unsubscribeListeners()
	{
		ModelEvents events = this.applicationModel.events();
		events.removeListener((MoveListener) this);
		events.removeListener((VariantListener) this);
		events.removeListener((GameListener) this);
		events.removeListener((BookListener) this);
		events.removeListener((ExplorerListener) this);
		BoardGameSettings settings = this.application.settings;
		settings.MOVE_FORMAT.removeListener(this);
		settings.LANGUAGE.removeListener(this);
		settings.SHOW_OPENING_NOVELTY_MARKER.removeListener(this);
		settings.MOVE_LIST_LAYOUT.removeListener(this);
		settings.MODE.removeListener(this);
		OnlinePlayManager onlinePlay = this.application.getOnlinePlay();
		if (onlinePlay != null)
			onlinePlay.removeListener(this);
	}

	// ------------------------------------------------------------------
	// Failure reporting
	// ------------------------------------------------------------------

	private void reportFailure(String intent, RuntimeException expected)
	{
		// Without a reporter the original exception is rethrown unchanged, so callers without a
		// feed see every failure.
		FailureReporter reporter = this.feed;
		if (reporter == null)
		{
			throw expected;
		}
		String actionLabel;
		try
		{
			// If the label lookup itself fails, that failure is attached as suppressed to the
			// original, and the generic fallback label is used.
			actionLabel = describeAction(intent);
		}
		catch (RuntimeException unreadable)
		{
			expected.addSuppressed(unreadable);
			actionLabel = FALLBACK_ACTION_LABEL;
		}
		reporter.reportRuntime(actionLabel, expected);
	}

	/**
	 * Maps the annotation, variant, delete and analysis intents to a localized label, with English
	 * as the fallback through LocalizedText.resolve. Selecting, columns, layout, glyphs, dossiers
	 * and "refresh" fall through to FALLBACK_ACTION_LABEL.
	 */
	private String describeAction(String intent)
	{
		BoardGameLocalization labels = this.application.localization;
		BoardGameLocalization english = LocalizedText.english();
		if (INTENT_EDIT_ANNOTATION.equals(intent) || INTENT_SET_ANNOTATION.equals(intent))
		{
			return LocalizedText.resolve(labels.EDIT_ANNOTATION, english.EDIT_ANNOTATION);
		}
		if (INTENT_PROMOTE_VARIANT.equals(intent))
		{
			return LocalizedText.resolve(labels.SWAP_MOVES, english.SWAP_MOVES);
		}
		if (INTENT_DELETE_VARIANT.equals(intent))
		{
			return LocalizedText.resolve(labels.DELETE_VARIANT, english.DELETE_VARIANT);
		}
		if (INTENT_DELETE_REMAINING_MOVES.equals(intent))
		{
			return LocalizedText.resolve(labels.DELETE_REMAINING_MOVES, english.DELETE_REMAINING_MOVES);
		}
		if (INTENT_ANALYSE_GAME.equals(intent))
		{
			return LocalizedText.resolve(labels.EVALUATION_TIMELINE_ANALYSE_THIS_GAME,
					english.EVALUATION_TIMELINE_ANALYSE_THIS_GAME);
		}
		return FALLBACK_ACTION_LABEL;
	}

	// ------------------------------------------------------------------
	// Action dispatch
	// ------------------------------------------------------------------

	/**
	 * Runs an input intent through the failure reporter, if there is one, and
	 * reports a runtime failure instead of letting it escape.
	 */
	private boolean dispatch(String intent, String variantId, int value, int flags)
	{
		// A null variant id is turned into an empty string, so handlers can call isBlank and
		// equals on it without a null check.
		String id = variantId == null ? "" : variantId;
		RequestProcessor request = new RequestProcessor(this, intent, id, value, flags);
		Boolean result;
		try
		{
			result = runGuarded(intent, request);
		}
		catch (RuntimeException expected)
		{
			// A reported failure makes the input method return false, just as a refused request
			// does.
			reportFailure(intent, expected);
			return false;
		}
		return result;
	}

	/**
	 * With a reporter, the supplier runs inside reporter.runGuarded together with this presenter
	 * and the intent. Without one, it simply runs directly.
	 */
	private <T> T runGuarded(String intent, Supplier<T> operation)
	{
		FailureReporter reporter = this.feed;
		if (reporter == null)
		{
			return operation.get();
		}
		return reporter.runGuarded(this, intent, operation);
	}

	boolean execute(String intent, String variantId, int value, int flags)
	{
		// All intents, including column and layout changes, are refused after close() or during
		// application shutdown.
		if (this.closed || this.application.isShuttingDown())
		{
			return false;
		}
		return switch (intent)
		{
			// Only move selection honours the collapsed state. Editing intents call selectPosition
			// with requireExpanded false.
			case INTENT_SELECT_MOVE ->
				selectPosition(variantId, value, true);
			case INTENT_SET_COLUMN_VISIBLE ->
				applyColumnVisible(value, flags != 0);
			case INTENT_SET_COLUMN_WIDTH ->
				applyColumnWidth(value, flags);
			case INTENT_EDIT_ANNOTATION ->
				openAnnotationEditor(variantId, value);
			case INTENT_TOGGLE_ANNOTATION_GLYPH ->
				toggleGlyph(variantId, value, flags);
			case INTENT_PROMOTE_VARIANT ->
				promoteVariantAt(variantId, value);
			case INTENT_DELETE_VARIANT ->
				deleteVariantAt(variantId, value);
			case INTENT_DELETE_REMAINING_MOVES ->
				deleteRemainingAt(variantId, value);
			case INTENT_SET_LAYOUT ->
				applyLayout(flags);
			case INTENT_ANALYSE_GAME ->
				openAnalysis();
			case INTENT_OPEN_PLAYER_DOSSIER ->
				openDossier(value);
			default ->
				throw new IllegalArgumentException(
						"the Moves source received unknown intent " + intent);
		};
	}

	// ------------------------------------------------------------------
	// Position navigation — validates and applies ply selection
	// ------------------------------------------------------------------

	private boolean selectPosition(String variantId, int ply, boolean requireExpanded)
	{
		if (requireExpanded && !this.expanded)
		{
			return false;
		}
		RecordSummary record = this.applicationModel.record();
		// A missing record, a blank variant id or an unknown variant makes the selection fail.
		if (record == null || variantId.isBlank() || !record.hasVariant(variantId))
		{
			return false;
		}
		// The accepted plies run from 0 up to and including lastPly, where 0 is the start
		// position. If lastPly is 40, plies 0 to 40 are accepted and 41 is refused.
		int maxPly = record.lastPly(variantId);
		if (ply < 0 || ply > maxPly)
		{
			return false;
		}
		if (!variantId.equals(this.applicationModel.activeVariant()))
		{
			this.applicationModel.selectVariant(variantId);
		}
		// The active variant is read again because selectVariant is not trusted to have switched.
		// A variant that did not become active stops the selection.
		if (!variantId.equals(this.applicationModel.activeVariant()))
		{
			return false;
		}
		this.applicationModel.selectPly(ply);
		// Success means the model really reports the requested ply as active after selectPly.
		return this.applicationModel.activePly() == ply;
	}

	// ------------------------------------------------------------------
	// Column settings application
	// ------------------------------------------------------------------

	private boolean applyColumnVisible(int column, boolean visible)
	{
		int index = column - 1;
		// Converts the 1-based column code to an array index. Codes 1 through 6 pass, while 0 or 7
		// are refused.
		if (index < 0 || index >= COLUMN_TITLES.length)
		{
			return false;
		}
		ColumnLayout settings = columnLayout();
		ColumnSetting setting = settings.column(COLUMN_TITLES[index]);
		// Asking for the current state counts as no change and returns false.
		if (setting.isVisible() == visible)
		{
			return false;
		}
		// Hiding is refused when countColumns reports a single column.
		if (!visible && countColumns() == 1)
		{
			return false;
		}
		MoveListController panel = this.panel;
		if (panel == null)
		{
			return false;
		}
		// The panel must accept the change before the stored setting is touched, so the stored
		// visibility always matches what the panel agreed to.
		if (!panel.setColumnVisible(column, visible))
		{
			return false;
		}
		setting.setVisible(visible);
		return true;
	}

	private boolean applyColumnWidth(int column, int widthPx)
	{
		int index = column - 1;
		if (index < 0 || index >= COLUMN_TITLES.length)
		{
			return false;
		}
		// The minimum width of 16 pixels matches the threshold createColumnSettings uses for
		// restored widths.
		if (widthPx < 16)
		{
			return false;
		}
		MoveListController panel = this.panel;
		if (panel == null)
		{
			return false;
		}
		if (!panel.setColumnWidth(column, widthPx))
		{
			return false;
		}
		// The stored width changes only after the panel has accepted it.
		columnLayout().column(COLUMN_TITLES[index]).width = widthPx;
		return true;
	}

	private int countColumns()
	{
		// Counts every entry the ColumnLayout iterator yields.
		int count = 0;
		for (ColumnSetting ignored : columnLayout())
		{
			++count;
		}
		return count;
	}

	// ------------------------------------------------------------------
	// Annotation editing
	// ------------------------------------------------------------------

	boolean applyAnnotation(long expectedGeneration, String variantId,
			int startPly, String annotation)
	{
		// Each check below returns false without changing anything. The checks are for a closed
		// presenter or missing panel, read-only permissions, a stale generation, a game changed
		// during a refresh, shutdown, a non-active position, illegal characters, an oversized note
		// and a missing record.
		MoveListController panel = this.panel;
		if (this.closed || panel == null || !canEdit())
		{
			return false;
		}
		// The caller's generation must equal the panel's current revision, so an edit made against
		// an older view of the panel is dropped.
		if (panel.currentRevision() != expectedGeneration)
		{
			return false;
		}
		// While an asynchronous refresh is running, the game object and change counter must still
		// match the values cached at attach or the last commit.
		if (this.refreshInProgress
				&& (this.cachedGame != this.applicationModel.record()
						|| this.cachedGameCounter != this.applicationModel.changeCounter()))
		{
			return false;
		}
		if (this.application.isShuttingDown())
		{
			return false;
		}
		String activeVariant = this.applicationModel.activeVariant();
		int activePly = this.applicationModel.activePly();
		// Inline edits apply only to the position that is currently active in the model.
		if (!variantId.equals(activeVariant) || activePly != startPly)
		{
			return false;
		}
		if (AnnotationEditorDialog.hasIllegalCharacters(annotation))
		{
			return false;
		}
		// Refuse edits when the stored or the new annotation is longer than
		// 65,536 characters.
		if (isLongAnnotation(storedAnnotation(startPly)) || isLongAnnotation(annotation))
		{
			return false;
		}
		if (this.applicationModel.record() == null)
		{
			return false;
		}
		boolean committed;
		// Ply 0 stores the start annotation. Every other ply needs an existing move in the active
		// variant.
		if (startPly == 0)
		{
			committed = this.applicationModel.setStartAnnotation(annotation);
		}
		else
		{
			Move move = this.applicationModel.move(startPly);
			if (move == null)
			{
				return false;
			}
			// The move's started flag is passed along unchanged to setAnnotation.
			boolean started = move.isStarted();
			committed = this.applicationModel.setAnnotation(startPly, annotation, started);
		}
		if (committed)
		{
			this.applicationModel.autosave();
			// The cached counter is updated to this presenter's own commit, so later edits during
			// the same refresh are not refused as a foreign change.
			this.cachedGameCounter = this.applicationModel.changeCounter();
			MoveCursor target = currentPosition();
			long revision = panel.currentRevision();
			// The panel's revision is captured before the update, so updateLastHandle can absorb
			// the panel's own revision step.
			panel.setAnnotation(target, annotation);
			updateLastHandle(panel, revision);
		}
		return committed;
	}

	/**
	 * Selects the target position first, ignoring the collapsed state, so that the editor and the
	 * model agree on which move is edited.
	 */
	private boolean openAnnotationEditor(String variantId, int startPly)
	{
		if (!canEdit() || !selectPosition(variantId, startPly, false))
		{
			return false;
		}
		RecordSummary record = this.applicationModel.record();
		// Ply 0 has no move; the start annotation is edited instead.
		Move move = startPly == 0
				? null
				: this.applicationModel.move(startPly);
		if (startPly > 0 && move == null)
		{
			return false;
		}
		String seed = startPly == 0
				? this.applicationModel.startAnnotation()
				: move.getAnnotation();
		// The editor is not opened for annotations longer than 65,536 characters.
		if (seed != null && seed.length() > 65536)
		{
			// The warning goes to the application's message log, and the request returns false.
			this.application.messageLog.log("Warning: Edit annotation refuses annotations above "
					+ "65,536 characters; the stored annotation is unchanged.");
			return false;
		}
		boolean started = move != null && move.isStarted();
		// The callback captures the record, variant, ply and move, so completeEdit can check that
		// they are still current when the editor returns.
		ChatMessageRow callback = new ChatMessageRow(this, record, variantId, startPly, move);
		this.annotationOpener.open(seed, started, move != null, callback);
		return true;
	}

	private boolean toggleGlyph(String variantId, int plyAfter, int glyphCode)
	{
		// Glyphs belong to moves, so ply 0 is refused.
		if (plyAfter <= 0 || !canEdit())
		{
			return false;
		}
		RecordSummary record = this.applicationModel.record();
		if (record == null || variantId.isBlank() || !record.hasVariant(variantId))
		{
			return false;
		}
		if (plyAfter > record.lastPly(variantId))
		{
			return false;
		}
		// The move is looked up inside the given variant, so no selection change is needed for a
		// glyph toggle.
		Move move = this.applicationModel.moveInVariant(variantId, plyAfter);
		// The code must belong to the current game definition, otherwise the toggle is refused.
		Glyph definition = findVariantById(glyphCode);
		if (move == null || definition == null)
		{
			return false;
		}
		List<Glyph> glyphs = move.getGlyphs();
		// A glyph that is already on the move is removed, and one that is absent is added. A null
		// glyph list counts as absent.
		boolean remove = glyphs != null && glyphs.contains(definition);
		if (remove)
		{
			move.removeGlyph(definition);
		}
		else
		{
			move.addGlyph(definition);
		}
		// The game is marked modified before autosaving, so the change is saved.
		this.applicationModel.markModified();
		this.applicationModel.autosave();
		return true;
	}

	// Variant management

	private boolean promoteVariantAt(String variantId, int startPly)
	{
		// The main line cannot be promoted, and a variant can only be promoted from ply 1 or
		// later.
		if (startPly <= 0
				|| "main".equals(variantId))
		{
			return false;
		}
		if (!canEdit() || !selectPosition(variantId, startPly, false))
		{
			return false;
		}
		// Promotion acts on the variant that selectPosition just made active.
		return this.applicationModel.promoteVariant();
	}

	private boolean deleteVariantAt(String variantId, int startPly)
	{
		if (startPly <= 0
				|| "main".equals(variantId))
		{
			return false;
		}
		if (!canEdit() || !selectPosition(variantId, startPly, false))
		{
			return false;
		}
		this.applicationModel.deleteVariant();
		// Success is judged by the variant no longer existing, not by a return value from the
		// delete call.
		return !this.applicationModel.hasVariant(variantId);
	}

	private boolean deleteRemainingAt(String variantId, int startPly)
	{
		if (startPly <= 0 || !canEdit())
		{
			return false;
		}
		if (!selectPosition(variantId, startPly, false))
		{
			return false;
		}
		// Deletes from the selected ply, with the second argument set to true.
		return this.applicationModel.deleteMovesFrom(startPly, true);
	}

	// Analysis launch
	private boolean openAnalysis()
	{
		RecordSummary record = this.applicationModel.record();
		if (record == null)
		{
			return false;
		}
		// Runs the application's file command through BoardActions. The method returns true once
		// the command has been run, whatever the command does.
		GameReviewAction action = this.application.commands.fileCommand;
		BoardActions.runCommand(this.application, action);
		return true;
	}

	// ------------------------------------------------------------------
	// Player dossier: opens the resource the formatter names for a side
	// ------------------------------------------------------------------

	private boolean openDossier(int side)
	{
		if (side != 0 && side != 1)
		{
			return false;
		}
		RecordSummary record = this.applicationModel.record();
		// The formatter names the dossier resource for the side. A blank name means there is
		// nothing to open.
		String resource = this.moveListFactory.dossierResource(record, side);
		if (resource.isBlank())
		{
			return false;
		}
		this.application.openPlayerDossier(resource);
		return true;
	}

	// ------------------------------------------------------------------
	// Layout selection
	// ------------------------------------------------------------------

	private boolean applyLayout(int layoutCode)
	{
		MoveListLayout newLayout = layoutFromCode(layoutCode);
		if (newLayout == null)
			return false;
		ChoiceProperty layoutSetting = this.application.settings.MOVE_LIST_LAYOUT;
		// Selecting the layout that is already active returns false and leaves the setting
		// untouched.
		MoveListLayout current = (MoveListLayout) layoutSetting.get();
		if (current == newLayout)
			return false;
		layoutSetting.set((SettingValue) newLayout);
		return true;
	}

	// ------------------------------------------------------------------
	// Annotation completion
	// ------------------------------------------------------------------

	/**
	 * Stores the text from the annotation editor if the game, variant and move
	 * captured when the editor was opened are still current.
	 */
	void completeEdit(ChatMessageRow callback,
			String value, boolean alreadyStarted)
	{
		// The edit is silently dropped after close(), without edit permission, during shutdown, or
		// when the game was replaced while the editor was open.
		RecordSummary current = this.applicationModel.record();
		if (this.closed || !canEdit() || current != callback.game() || this.application.isShuttingDown())
		{
			return;
		}
		int ply = callback.ply();
		boolean committed;
		// The start annotation was opened without a move, so it needs no variant or move check.
		if (callback.move() == null)
		{
			committed = this.applicationModel.setStartAnnotation(value);
		}
		else
		{
			if (!callback.variantId().equals(this.applicationModel.activeVariant()))
				return;
			// The same Move object must still be at this ply. This is an identity check, so an
			// equal but different move also causes the edit to be dropped.
			if (this.applicationModel.move(ply) != callback.move())
				return;
			committed = this.applicationModel.setAnnotation(ply, value, alreadyStarted);
		}
		if (committed)
			this.applicationModel.autosave();
	}

	// ------------------------------------------------------------------
	// Capability query
	// ------------------------------------------------------------------

	private boolean canEdit()
	{
		return !this.applicationModel.permissions().isReadOnly();
	}

	// ------------------------------------------------------------------
	// Glyph lookup by code
	// ------------------------------------------------------------------

	private Glyph findVariantById(int canonicalIdentity)
	{
		// Scans the game definition's glyphs in order and returns the first one with the code, or
		// null when no glyph has it.
		for (Glyph definition : this.applicationModel.gameType().definition().glyphs())
		{
			if (definition.code() == canonicalIdentity)
			{
				return definition;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------
	// Setting changes
	// ------------------------------------------------------------------

	private void applySettingChange(Property property)
	{
		if (this.closed)
			return;
		BoardGameSettings settings = this.application.settings;
		// The language, mode and layout settings each get a narrower refresh, and each of them
		// returns early.
		if (property == settings.LANGUAGE)
		{
			refreshLanguage();
			return;
		}
		if (property == settings.MODE)
		{
			refreshVariantState();
			return;
		}
		if (property == settings.MOVE_LIST_LAYOUT)
		{
			refreshLayout();
			return;
		}
		// MOVE_FORMAT and SHOW_OPENING_NOVELTY_MARKER
		refreshFull();
		refreshPanel();
	}

	// ------------------------------------------------------------------
	// Per-concern refresh helpers
	// ------------------------------------------------------------------

	/** Rebuilds the labels and rows after a language change. */
	private void refreshLanguage()
	{
		if (this.closed)
			return;
		// The notation localization is set first, so any rows built after this point use the new
		// language.
		ChessNotation.setLocalization(this.application.localization);
		// An asynchronous refresh, once started, replaces the synchronous header, column and row
		// rebuild below.
		if (tryRefresh(/* columnsChanged= */ true))
			return;
		refreshAnnotations();
		refreshMoveTable();
		refreshFull();
		refreshPanel();
	}

	/** Refreshes the timeline and player information, or starts an asynchronous refresh. */
	private void refreshPanel()
	{
		MoveListController panel = this.panel;
		if (this.closed || panel == null)
			return;
		// When an asynchronous refresh starts, the timeline and player information are not pushed
		// directly.
		if (tryRefresh(/* columnsChanged= */ true))
			return;
		panel.setStyle(buildToolbar());
		panel.setHighlight(buildPlayerInfo());
	}

	/** Refreshes the header labels only — no row rebuild. */
	private void refreshAnnotations()
	{
		MoveListController panel = this.panel;
		if (this.closed || panel == null)
			return;
		panel.setFormat(buildHeader());
	}

	/** Refresh move-list column settings — no row rebuild. */
	private void refreshMoveTable()
	{
		MoveListController panel = this.panel;
		if (this.closed || panel == null)
			return;
		panel.setColumns(buildColumns());
	}

	/** Updates the enable flags. */
	private void refreshVariantState()
	{
		MoveListController panel = this.panel;
		if (this.closed || panel == null)
			return;
		// The flags are computed before the revision is read, so only setEnablement falls between
		// the revision read and updateLastHandle.
		int flags = refreshFlags();
		long revision = panel.currentRevision();
		panel.setEnablement(flags);
		updateLastHandle(panel, revision);
	}

	/** Pushes the current layout code to the panel. */
	private void refreshLayout()
	{
		MoveListController panel = this.panel;
		if (this.closed || panel == null)
			return;
		panel.setLayout(layoutCode());
	}

	/**
	 * Full refresh: rebuilds the rows and the enable flags, or starts an
	 * asynchronous refresh.
	 */
	private void refreshFull()
	{
		MoveListController panel = this.panel;
		if (this.closed || panel == null)
			return;
		if (tryRefresh(/* columnsChanged= */ false))
			return;
		// The synchronous path always builds rows with handle 1.
		MoveListState snapshot = buildSnapshotFor(1L);
		panel.replaceMoves(
				snapshot.rows(), snapshot.inlineMoves(), snapshot.variantIds(),
				snapshot.style(), snapshot.currentMove(), snapshot.annotationText(), hasOutOfBookMove());
		// The enable flags are pushed after the rows, so they match the rebuilt list.
		panel.setEnablement(refreshFlags());
	}

	/**
	 * Starts an asynchronous refresh when the panel has a content host and the
	 * application refreshes asynchronously. A newer refresh cancels the
	 * previous one.
	 */
	private boolean tryRefresh(boolean columnsChanged)
	{
		// Returns false, so the caller refreshes synchronously, when the presenter is closed, has
		// no panel or content host, or the refresh mode is not asynchronous.
		MoveListController panel = this.panel;
		AnnotationsOwner contentHost = panel == null ? null : panel.getContentHost();
		RefreshMode workerMode = this.application.refreshMode();
		if (this.closed || contentHost == null || !workerMode.isAsynchronous())
			return false;
		// The previous task's token is cleared before the new one is created, so at most one token
		// is still true.
		if (this.refreshToken != null)
			this.refreshToken.set(false);
		// The flag is ORed, so a pending request that needed column changes keeps that need when a
		// row-only refresh follows.
		this.refreshRequested |= columnsChanged;
		this.refreshInProgress = true;
		// Every refresh gets a higher ticket number. The ticket, the token, the game and the
		// counter all go into the RefreshTask.
		long ticket = ++this.refreshCounter;
		RecordSummary game = this.applicationModel.record();
		long counter = this.applicationModel.changeCounter();
		long revision = panel.currentRevision();
		// The panel's revision when the refresh starts becomes lastHandle. updateLastHandle
		// compares against it afterwards.
		this.lastHandle = revision;
		AtomicBoolean active = new AtomicBoolean(true);
		this.refreshToken = active;
		List<ColumnSpec> currentColumns = panel.getOpening().columns();
		RefreshTask task = new RefreshTask(this, contentHost, game, counter, ticket, active, currentColumns);

		try
		{
			// The snapshot recomputes the header, columns, layout and enablement, but reuses the
			// glyphs, highlight, rows, timeline and player information the panel already shows.
			FriendCandidate viewer = panel.getOpening();
			FeedbackMessage header = buildHeader();
			List<ColumnSpec> columns = buildColumns();
			int layout = layoutCode();
			int enablement = refreshFlags();
			List<GlyphDefinition> glyphs = viewer.glyphs();
			boolean highlighted = viewer.highlighted();
			MoveListState rows = viewer.rows();
			TimelineData toolbar = viewer.timeline();
			AttachmentSummary playerInfo = viewer.playerInfo();
			FriendCandidate snapshot = new FriendCandidate(header, glyphs, columns, layout, enablement,
					highlighted, rows, toolbar, playerInfo);
			String activeVariant = activeVariantId();
			int activePly = this.applicationModel.activePly();
			BoardGameSettings settings = this.application.settings;
			MoveNotation notationFormat = RowBuilder.displayFormat((MoveNotation) settings.MOVE_FORMAT.get());
			GameType variant = this.application.gameType;
			GameDefinition rules = variant.definition();
			Side activeSide = rules.startingSide();
			int totalPlies = rules.maxPlies();
			OpeningBookIndex openingBook = this.applicationModel.openingBook();
			GameEngine engine = this.applicationModel.engine();
			OpeningBookView projection = engine == null ? null : engine.bookView();
			boolean noveltyEnabled = settings.SHOW_OPENING_NOVELTY_MARKER.get();
			LocalizedLabels labels = LocalizedLabels.of(this.application.localization);
			GameSettings images = GameRecordFormatter.createSettings(this.application);
			Glyph[] definitions = rules.glyphs();
			// Glyph codes are copied into an immutable set, so the background work reads a fixed
			// copy rather than the live definition.
			HashSet<Integer> identities = new HashSet<>();
			for (Glyph definition : definitions)
			{
				identities.add(definition.code());
			}
			Set<Integer> identitySnapshot = Set.copyOf(identities);
			PreparedRefresh prepared = new PreparedRefresh(
					snapshot, activeVariant, activePly, notationFormat, activeSide, openingBook, projection,
					noveltyEnabled, identitySnapshot, labels, images, totalPlies,
					this.refreshRequested, revision + 1L, this.annotationTruncationWarned, this.noveltyMarkerShown,
					this.analysisFlag, this.pendingUpdates);
			// The game is captured on the background tasks, and RefreshCompletion receives the
			// task and the prepared state when the capture finishes.
			GameRecordCopyUtil.captureAll(game, variant, this.application.backgroundTasks, task)
					.whenComplete(new RefreshCompletion(task, prepared));
		}
		catch (RuntimeException | Error terminal)
		{
			this.refreshInProgress = false;
			// Errors other than LinkageError are rethrown unchanged. A LinkageError or a
			// RuntimeException is reported instead.
			if (terminal instanceof Error fatal && !(fatal instanceof LinkageError))
				throw fatal;
			reportRefreshFailure(terminal);
		}
		// Returns true even when preparation failed, so the caller does not also try a synchronous
		// refresh.
		return true;
	}

	private void reportRefreshFailure(Throwable terminal)
	{
		if (terminal instanceof Error fatal && !(fatal instanceof LinkageError))
			throw fatal;
		// The "refresh" intent gets the fallback label from describeAction. A non-runtime
		// throwable is wrapped in IllegalStateException, because reportFailure only accepts
		// runtime exceptions.
		reportFailure("refresh", terminal instanceof RuntimeException runtime ? runtime
				: new IllegalStateException("the move list could not be prepared", terminal));
	}

	/**
	 * Applies a finished background publication to the panel. It prefers the live position and
	 * annotation over the published ones whenever the publication contains the live position.
	 */
	void syncState(MoveListController panel, MoveList publication)
	{
		long lastHandled = panel.currentRevision();
		long publicationHandle = publication.getRevision();
		MoveCursor publishedPosition = publication.getCurrentMove();
		String publishedAnnotation = publication.getAnnotationText();
		MoveCursor position = publishedPosition;
		String annotation = publishedAnnotation;
		MoveCursor currentPosition = currentPosition();
		String currentVariant = currentPosition.getMove();
		int currentStartPly = currentPosition.getPly();
		// If the publication has the live variant and ply, the live position and its stored
		// annotation replace the published values.
		if (publication.hasVariant(currentVariant, currentStartPly))
		{
			position = currentPosition;
			annotation = annotationText(storedAnnotation(currentStartPly));
		}
		boolean selectionChanged = !position.equals(publishedPosition)
				|| !annotation.equals(publishedAnnotation);
		// The revision is raised when the selection differs or the panel is already at or past the
		// publication. For example, with the panel at 7 and the publication at 7, the new handle
		// is 8, so the state always moves forward.
		if (selectionChanged || lastHandled >= publicationHandle)
		{
			long handle = Math.max(lastHandled, publicationHandle) + 1L;
			publication.setAnnotation(handle, position, annotation);
		}
		// The whole state is replaced first, and then the enable flags are reapplied from the
		// current permissions and collapsed state.
		panel.replaceState(publication);
		panel.setEnablement(refreshFlags());
	}

	// ------------------------------------------------------------------
	// Snapshot builder and settings accessors
	// ------------------------------------------------------------------

	private FriendCandidate buildSnapshot()
	{
		if (this.closed)
			throw new IllegalStateException("the Moves source is closed");
		// The notation localization is set before any text is built, as refreshLanguage does.
		ChessNotation.setLocalization(this.application.localization);
		FeedbackMessage header = buildHeader();
		List<GlyphDefinition> annotations = buildRows();
		List<ColumnSpec> columns = buildColumns();
		int layout = layoutCode();
		int enablement = refreshFlags();
		boolean highlighted = hasOutOfBookMove();
		MoveListState rows = buildSnapshotFor(1L);
		TimelineData toolbar = buildToolbar();
		AttachmentSummary playerInfo = buildPlayerInfo();
		return new FriendCandidate(header, annotations, columns, layout, enablement,
				highlighted, rows, toolbar, playerInfo);
	}

	/** Builds the header. */
	private FeedbackMessage buildHeader()
	{
		BoardGameLocalization localization = this.application.localization;
		BoardGameLocalization english = LocalizedText.english();
		String novelty = LocalizedText.resolve(localization.MOVES_TAB_NOVELTY_TOOLTIP, english.MOVES_TAB_NOVELTY_TOOLTIP);
		String move = LocalizedText.resolve(localization.NR, english.NR);
		// When the game starts with Black, the two side titles swap, so the first column always
		// names the side that moves first.
		boolean flipped = this.applicationModel.gameType().definition().startingSide().isBlack();
		String localizedBlack = LocalizedText.resolve(localization.BLACK, english.BLACK);
		String localizedWhite = LocalizedText.resolve(localization.WHITE, english.WHITE);
		String first = flipped ? localizedBlack : localizedWhite;
		String second = flipped ? localizedWhite : localizedBlack;
		return new FeedbackMessage(novelty, move, first, second);
	}

	/** Builds the toolbar. */
	private TimelineData buildToolbar()
	{
		RecordSummary current = this.applicationModel.record();
		GameEngine engine = this.applicationModel.engine();
		// The engine's book view is optional and is passed as null when no engine is running.
		return TimelineEntryFactory.createRecordEntries(
				current, engine == null ? null : engine.bookView(),
				this.applicationModel.openingBook(),
				this.applicationModel.gameType().definition().maxPlies(),
				this.application.localization);
	}

	/** Builds the player information. */
	private AttachmentSummary buildPlayerInfo()
	{
		RecordSummary current = this.applicationModel.record();
		return this.moveListFactory.formatRecord(current);
	}

	// Annotation glyph list

	private List<GlyphDefinition> buildRows()
	{
		// Builds the list of annotation glyphs, not the move rows. Each entry carries the glyph's
		// code, its symbol and its localized caption, and the list is returned unmodifiable.
		Glyph[] visibilityArray = this.applicationModel.gameType().definition().glyphs();
		ArrayList<GlyphDefinition> glyphs = new ArrayList<>(visibilityArray.length);
		for (Glyph definition : visibilityArray)
		{
			int identity = definition.code();
			String symbol = definition.symbol();
			String caption = glyphLabel(identity);
			glyphs.add(new GlyphDefinition(identity, symbol, caption));
		}
		return List.copyOf(glyphs);
	}

	/**
	 * Looks up the caption for a fixed set of glyph codes. For example, code 1 gets the good-move
	 * label and code 13 gets the unclear-position label, each with an English fallback.
	 */
	private String glyphLabel(int identity)
	{
		BoardGameLocalization labels = this.application.localization;
		BoardGameLocalization english = LocalizedText.english();
		if (identity == 1)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_GOOD_MOVE, english.ANNOTATION_GLYPH_GOOD_MOVE);
		}
		if (identity == 2)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_POOR_MOVE, english.ANNOTATION_GLYPH_POOR_MOVE);
		}
		if (identity == 3)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_VERY_GOOD_MOVE,
					english.ANNOTATION_GLYPH_VERY_GOOD_MOVE);
		}
		if (identity == 4)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_VERY_POOR_MOVE,
					english.ANNOTATION_GLYPH_VERY_POOR_MOVE);
		}
		if (identity == 5)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_SPECULATIVE_MOVE,
					english.ANNOTATION_GLYPH_SPECULATIVE_MOVE);
		}
		if (identity == 6)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_QUESTIONABLE_MOVE,
					english.ANNOTATION_GLYPH_QUESTIONABLE_MOVE);
		}
		if (identity == 7)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_FORCED_MOVE,
					english.ANNOTATION_GLYPH_FORCED_MOVE);
		}
		if (identity == 10)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_EVEN_POSITION,
					english.ANNOTATION_GLYPH_EVEN_POSITION);
		}
		if (identity == 13)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_UNCLEAR_POSITION,
					english.ANNOTATION_GLYPH_UNCLEAR_POSITION);
		}
		if (identity == 14)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_WHITE_SLIGHT_ADVANTAGE,
					english.ANNOTATION_GLYPH_WHITE_SLIGHT_ADVANTAGE);
		}
		if (identity == 15)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_BLACK_SLIGHT_ADVANTAGE,
					english.ANNOTATION_GLYPH_BLACK_SLIGHT_ADVANTAGE);
		}
		if (identity == 16)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_WHITE_MODERATE_ADVANTAGE,
					english.ANNOTATION_GLYPH_WHITE_MODERATE_ADVANTAGE);
		}
		if (identity == 17)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_BLACK_MODERATE_ADVANTAGE,
					english.ANNOTATION_GLYPH_BLACK_MODERATE_ADVANTAGE);
		}
		if (identity == 18)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_WHITE_DECISIVE_ADVANTAGE,
					english.ANNOTATION_GLYPH_WHITE_DECISIVE_ADVANTAGE);
		}
		if (identity == 19)
		{
			return LocalizedText.resolve(labels.ANNOTATION_GLYPH_BLACK_DECISIVE_ADVANTAGE,
					english.ANNOTATION_GLYPH_BLACK_DECISIVE_ADVANTAGE);
		}
		// Codes without a translated label get a generic caption.
		return "Annotation " + identity;
	}

	/** Builds the columns. */
	private List<ColumnSpec> buildColumns()
	{
		// Builds one ColumnSpec for each column, in code order. Each spec has the localized title
		// and the stored width and visibility.
		BoardGameLocalization labels = this.application.localization;
		BoardGameLocalization english = LocalizedText.english();
		ColumnLayout settings = columnLayout();
		ArrayList<ColumnSpec> columns = new ArrayList<>(COLUMN_TITLES.length);
		String variant = LocalizedText.resolve(labels.VARIANT, english.VARIANT);
		ColumnSetting variantSetting = settings.column(COLUMN_TITLES[0]);
		boolean variantVisible = variantSetting.isVisible();
		columns.add(new ColumnSpec(COLUMN_VARIANT, variant, variantSetting.width, variantVisible));
		String nr = LocalizedText.resolve(labels.NR, english.NR);
		ColumnSetting nrSetting = settings.column(COLUMN_TITLES[1]);
		boolean nrVisible = nrSetting.isVisible();
		columns.add(new ColumnSpec(COLUMN_NR, nr, nrSetting.width, nrVisible));
		String move = LocalizedText.resolve(labels.MOVE, english.MOVE);
		ColumnSetting moveSetting = settings.column(COLUMN_TITLES[2]);
		boolean moveVisible = moveSetting.isVisible();
		columns.add(new ColumnSpec(COLUMN_MOVE, move, moveSetting.width, moveVisible));
		String material = LocalizedText.resolve(labels.MATERIAL, english.MATERIAL);
		ColumnSetting materialSetting = settings.column(COLUMN_TITLES[3]);
		boolean materialVisible = materialSetting.isVisible();
		columns.add(new ColumnSpec(COLUMN_MATERIAL, material, materialSetting.width, materialVisible));
		String evaluation = LocalizedText.resolve(labels.MOVES_TAB_EVALUATION, english.MOVES_TAB_EVALUATION);
		ColumnSetting evaluationSetting = settings.column(COLUMN_TITLES[4]);
		boolean evaluationVisible = evaluationSetting.isVisible();
		columns.add(new ColumnSpec(COLUMN_EVALUATION, evaluation, evaluationSetting.width, evaluationVisible));
		String best = LocalizedText.resolve(labels.MOVES_TAB_BEST, english.MOVES_TAB_BEST);
		ColumnSetting bestSetting = settings.column(COLUMN_TITLES[5]);
		boolean bestVisible = bestSetting.isVisible();
		columns.add(new ColumnSpec(COLUMN_BEST, best, bestSetting.width, bestVisible));
		return List.copyOf(columns);
	}

	/** Return or define moves column settings from the application model. */
	private ColumnLayout columnLayout()
	{
		// Builds the layout once, by merging any stored layout with the defaults.
		if (this.columnSettings != null)
		{
			return this.columnSettings;
		}
		ColumnLayoutStore definitions = this.application.tableSettings;
		ColumnLayout restored = definitions == null
				? null : definitions.find(MOVES_SOURCE_NAME);
		ColumnLayout currentSettings = createColumnSettings(restored);
		// During shutdown the merged layout is returned without being cached or written back to
		// the store.
		if (this.application.isShuttingDown())
		{
			return currentSettings;
		}
		this.columnSettings = currentSettings;
		// The layout is written back only when merging changed it, for example when a too-narrow
		// width was reset.
		if (definitions != null && !currentSettings.equals(restored))
		{
			definitions.store(currentSettings);
		}
		return currentSettings;
	}

	private static ColumnLayout createColumnSettings(ColumnLayout source)
	{
		// Merges a restored layout into the defaults. For example, a restored Nr width of 10 is
		// below 16, so it becomes 25, while a restored Move width of 300 is kept. Columns that the
		// restored layout lacks keep their defaults.
		ColumnLayout flags = new ColumnLayout(
				MOVES_SOURCE_NAME, COLUMN_TITLES);
		boolean[] visibility = COLUMN_VISIBLE_DEFAULTS.clone();
		for (int index = 0; index < COLUMN_TITLES.length; ++index)
		{
			String column = COLUMN_TITLES[index];
			int columnWidth = COLUMN_WIDTHS[index];
			if (source != null && source.hasColumn(column))
			{
				ColumnSetting restored = source.column(column);
				visibility[index] = restored.isVisible();
				if (restored.width >= 16)
				{
					columnWidth = restored.width;
				}
			}
			flags.column(column).width = columnWidth;
		}
		// A restored layout with every column hidden falls back to the default visibility.
		if (countTrue(visibility) == 0)
		{
			visibility = COLUMN_VISIBLE_DEFAULTS.clone();
		}
		flags.setVisibility(visibility);
		return flags;
	}

	/** Counts the {@code true} entries. */
	private static int countTrue(boolean[] values)
	{
		int count = 0;
		for (boolean value : values)
		{
			if (value)
			{
				++count;
			}
		}
		return count;
	}

	/** Maps layout settings to a list layout mode code. */
	private int layoutCode()
	{
		// Any layout value outside the three known ones, including null, throws
		// IllegalStateException.
		MoveListLayout layout = this.application.settings.MOVE_LIST_LAYOUT.get();
		if (layout == MoveListLayout.TABLE)
		{
			return LAYOUT_TABLE;
		}
		if (layout == MoveListLayout.SCORESHEET)
		{
			return LAYOUT_SCORESHEET;
		}
		if (layout == MoveListLayout.INLINE)
		{
			return LAYOUT_INLINE;
		}
		throw new IllegalStateException(
				"the Moves source has no layout for " + layout);
	}

	/**
	 * Returns null for codes other than 1, 2 and 3. applyLayout treats null as a refusal.
	 */
	private static MoveListLayout layoutFromCode(int layoutCode)
	{
		if (layoutCode == LAYOUT_TABLE)
		{
			return MoveListLayout.TABLE;
		}
		if (layoutCode == LAYOUT_SCORESHEET)
		{
			return MoveListLayout.SCORESHEET;
		}
		if (layoutCode == LAYOUT_INLINE)
		{
			return MoveListLayout.INLINE;
		}
		return null;
	}

	/** Computes refresh enablement flags from the application state. */
	private int refreshFlags()
	{
		boolean editable = canEdit();
		// The edit permission is passed three times to MoveFlags.packFlags.
		int flags = MoveFlags.packFlags(editable, editable, editable);
		if (!this.expanded)
		{
			// Marks the list as not selectable.
			flags |= 8;
		}
		return flags;
	}

	/** Whether the current position is not one the game definition accepts. */
	private boolean hasOutOfBookMove()
	{
		// The result feeds the snapshot's highlighted flag. Without a position the result is
		// false.
		Position position = this.applicationModel.position();
		if (position == null)
		{
			return false;
		}
		return !this.applicationModel.gameType().definition().isKnownPosition(position.key());
	}

	/** Build the row snapshot. */
	private MoveListState buildSnapshotFor(long handle)
	{
		// Builds the rows synchronously from the live model and settings, then feeds the builder's
		// flag changes and warnings back into this presenter.
		RecordSummary source = this.applicationModel.record();
		String variantId = activeVariantId();
		int activePly = this.applicationModel.activePly();
		MoveNotation notationFormat = RowBuilder.displayFormat(
				(MoveNotation) this.application.settings.MOVE_FORMAT.get());
		GameDefinition rules = this.applicationModel.gameType().definition();
		Side activeSide = rules.startingSide();
		OpeningBookIndex openingBook = this.applicationModel.openingBook();
		boolean noveltyEnabled = this.application.settings.SHOW_OPENING_NOVELTY_MARKER.get();
		HashSet<Integer> identities = new HashSet<>();
		for (Glyph visibility : rules.glyphs())
		{
			identities.add(visibility.code());
		}
		RowBuilder builder = new RowBuilder(source, variantId, activePly, notationFormat,
				activeSide, openingBook, noveltyEnabled, identities,
				this.annotationTruncationWarned, this.noveltyMarkerShown, this.analysisFlag);
		MoveListState rows = builder.build(handle);
		applyFlags(builder.flags());
		return rows;
	}

	void applyFlags(FlagUpdate update)
	{
		// Flags are only ORed, so once a flag is true a later build cannot clear it. Every warning
		// is written to the message log.
		this.annotationTruncationWarned |= update.annotationTruncationWarned();
		this.noveltyMarkerShown |= update.noveltyMarkerShown();
		this.analysisFlag |= update.analysisFlag();
		for (String message : update.warnings())
		{
			this.application.messageLog.log(message);
		}
	}

	// Current position and annotation reads

	private MoveCursor currentPosition()
	{
		int startPly = this.applicationModel.activePly();
		String variantId = activeVariantId();
		return new MoveCursor(variantId, startPly);
	}

	private String activeVariantId()
	{
		// A null or blank active variant is reported as "main".
		String variantId = this.applicationModel.activeVariant();
		return variantId != null && !variantId.isBlank()
				? variantId : "main";
	}

	private String storedAnnotation(int startPly)
	{
		// Ply 0 or below reads the start annotation. A missing annotation at any ply is returned
		// as an empty string.
		if (startPly <= 0)
		{
			String annotation = this.applicationModel.startAnnotation();
			return annotation == null
					? "" : annotation;
		}
		Move move = this.applicationModel.move(startPly);
		if (move != null && move.getAnnotation() != null)
		{
			return move.getAnnotation();
		}
		return "";
	}

	/**
	 * Shortens annotations longer than 65,536 characters for display, without
	 * splitting a surrogate pair, and logs a warning the first time.
	 */
	private String annotationText(String annotation)
	{
		if (!isLongAnnotation(annotation))
		{
			return annotation;
		}
		if (!this.annotationTruncationWarned)
		{
			this.annotationTruncationWarned = true;
			this.application.messageLog.log("Warning: the Moves annotation editor holds "
					+ "65,536 characters; it shows a longer note shortened, refuses "
					+ "inline edits of that preview and leaves the stored note unchanged.");
		}
		// Keeps 65,535 characters and adds an ellipsis. If characters 65,534 and 65,535 form a
		// surrogate pair, only 65,534 are kept, so the pair is not split. Because the text is
		// longer than 65,536 characters, charAt(65535) always exists.
		int keep = 65535;
		char kept = annotation.charAt(keep - 1);
		char next = annotation.charAt(keep);
		if (Character.isHighSurrogate(kept) && Character.isLowSurrogate(next))
		{
			--keep;
		}
		return annotation.substring(0, keep) + "\u2026";
	}

	/** Whether {@code annotation} is longer than 65,536 characters. */
	private static boolean isLongAnnotation(String annotation)
	{
		// The limit is exclusive. An annotation of exactly 65,536 characters counts as not long,
		// and 65,537 counts as long.
		return annotation != null && annotation.length()
				> 65536;
	}
}
