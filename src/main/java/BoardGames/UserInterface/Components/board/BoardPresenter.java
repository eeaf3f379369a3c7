/*
 * Mediates between a board view and the reviewed game. Model callbacks and user commands both
 * change local view state (selection, hover cell, overlay, move effect, turn) and advance one
 * revision counter. buildView packs that state and the revision into a snapshot through the
 * BoardViewModel. The expected order is create, then openViews once, then listen at most once,
 * then perform or currentView, then close; most entry points throw or do nothing outside that
 * order. Commands go through perform, which validates their shape, applies them, holds back
 * listener callbacks meanwhile, and reports any caught failure only after the command returns.
 */
package BoardGames.UserInterface.Components.board;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Presents one board component's view of a {@link BoardViewModel}.
 *
 * <p>Each instance registers with the model when it is created, reports command failures through the
 * constructor-supplied reporter, and unregisters from the model on the first close.</p>
 */
public final class BoardPresenter implements BoardListener, BoardModel, AutoCloseable
{
	private static final String COMMAND_FAILED_MESSAGE = "The board command failed.";

	/**
	 * Every call for game data and board settings goes through this object, and its model is where
	 * the presenter registers and unregisters as a listener.
	 */
	final BoardViewModel presentation;
	private final Consumer<Throwable> commandFailures;
	/**
	 * Indices of the squares listed in the board settings at construction; a command may name only
	 * these cells, apart from -1 where an empty slot is allowed.
	 */
	private final HashSet<Integer> offeredCells;
	private BoardViewListener listener;
	/**
	 * Starts at 1 and grows by one on each notifyRevision; a command whose sourceRevision differs
	 * is refused as stale.
	 */
	private long revision;
	/**
	 * The revision of the view handed out by openViews; listen compares against it to tell whether
	 * a newly attached listener has already missed a change.
	 */
	private long viewedRevision;
	private long effectSequence;
	private int turn;
	/**
	 * Cells picked so far in a multi-step selection, held as an immutable list and reset to empty
	 * whenever a path is refused or the position is replaced.
	 */
	private List<Integer> selection;
	/**
	 * -1 means no hovered cell; action 9 accepts -1 to clear it.
	 */
	private int hoverCell;
	private BoardDiff effect;
	private BoardAnnotation overlay;
	private long overlayRevision;
	/**
	 * The move whose annotation previewMove has already installed, so recordEffect does not
	 * annotate it a second time.
	 */
	private Move<?, ?> pendingMove;
	private String currentName;
	private ArtRequest pendingFile;
	/**
	 * A failure caught while applying a command; it is kept until perform has finished and then
	 * passed to commandFailures.
	 */
	private RuntimeException pendingFailure;
	/**
	 * Number of perform calls in progress; while it is above zero, notifyRevision still advances
	 * the revision but skips the listener callback.
	 */
	private int commandDepth;
	private boolean viewsOpen;
	/**
	 * Set when applyCommand throws, or when onEffectSuppressed arrives during a command; either
	 * makes performCommand answer with status 2.
	 */
	private boolean commandRejected;
	private boolean closed;

	private BoardPresenter( BoardViewModel presentation, Consumer<Throwable> commandFailures )
	{
		this.revision = 1L;
		this.selection = List.of();
		this.hoverCell = -1;
		this.effect = BoardViewModel.emptyDiff();
		this.overlay = BoardViewModel.emptyAnnotation();
		this.presentation = presentation;
		this.commandFailures = commandFailures;
		this.turn = presentation.getBoardSize();
		BoardViews settings = presentation.getBoardSettings();
		this.currentName = settings.getArtwork().getName();
		List<AccessibleSquare> squares = settings.getSquares();
		int offeredCount = squares.size();
		this.offeredCells = new HashSet<>( offeredCount );
		// A HashSet drops duplicate indices, so offeredCells can hold fewer entries than the
		// settings list.
		for ( AccessibleSquare square : squares )
		{
			int offered = square.getIndex();
			this.offeredCells.add( offered );
		}
	}

	/**
	 * Creates a presenter and registers it with the supplied model immediately.
	 *
	 * @param presentation view-mediation model; not null
	 * @param commandFailures receives wrapped command failures; not null
	 * @return the registered presenter; not null
	 */
	public static BoardPresenter create( BoardViewModel presentation, Consumer<Throwable> commandFailures )
	{
		BoardViewModel checkedPresentation = Objects.requireNonNull( presentation, "presentation" );
		Consumer<Throwable> checkedFailures = Objects.requireNonNull( commandFailures, "commandFailures" );
		BoardPresenter created = new BoardPresenter( checkedPresentation, checkedFailures );
		// Registration happens only after the constructor has finished, so model callbacks always
		// find the fields initialised.
		checkedPresentation.getModel().addListener( created );
		return created;
	}

	/** Returns a reporter which passes failures to the current thread's uncaught-exception handler. */
	public static Consumer<Throwable> failureReporter()
	{
		return new FailureReporter();
	}

	void refreshPosition( Position<?, ?, ?> position )
	{
		Position<?, ?, ?> checked = Objects.requireNonNull( position, "position" );
		if ( closed || ! viewsOpen )
		{
			return;
		}
		presentation.setOverridePosition( checked );
		notifyRevision();
	}

	void refreshPresentation()
	{
		if ( closed || ! viewsOpen )
		{
			return;
		}
		// The revision advances only when clearOverridePosition returns true.
		if ( presentation.clearOverridePosition() )
		{
			notifyRevision();
		}
	}

	private CommandResult performCommand( BoardCommand command )
	{
		if ( closed || ! viewsOpen )
		{
			throw new IllegalStateException( "the board command is unavailable" );
		}
		// Action 9 is handled before the activity, staleness and override checks, so it is
		// accepted even while the game is inactive or the caller holds an old revision.
		if ( command.action() == 9 )
		{
			return applyHover( command );
		}
		if ( ! presentation.getModel().isActive() )
		{
			return commandResult( 2, "" );
		}
		// Example: the last view carried revision 7, and a model callback has since moved the
		// revision to 8. A command sent with 7 then gets status 2 and the heading label, and is
		// not applied.
		if ( command.sourceRevision() != revision )
		{
			return commandResult( 2, presentation.getLabelHeading() );
		}
		if ( presentation.hasOverridePosition() )
		{
			return commandResult( 2, presentation.getLabelSubtitle() );
		}
		// Validation sits outside the try, so a malformed command reaches perform as an
		// IllegalArgumentException and does not become a rejected result.
		validateCommand( command );
		commandRejected = false;
		try
		{
			applyCommand( command );
		}
		catch ( RuntimeException failure )
		{
			// A failure while applying leaves the command rejected with an empty selection; the
			// exception is kept for perform to report and is not thrown to the caller.
			selection = List.of();
			commandRejected = true;
			pendingFailure = failure;
		}
		// The revision advances for a rejected command too, so the returned view carries a new
		// number either way.
		notifyRevision();
		return commandResult( commandRejected ? 2 : 1, "" );
	}

	private CommandResult applyHover( BoardCommand command )
	{
		validateCommand( command );
		int cell = command.first();
		// Repeating the current hover cell leaves the revision unchanged.
		if ( hoverCell != cell )
		{
			hoverCell = cell;
			notifyRevision();
		}
		return commandResult( 1, "" );
	}

	private CommandResult commandResult( int status, String message )
	{
		BoardView view = buildView();
		return new CommandResult( status, message, view );
	}

	private void validateCommand( BoardCommand command )
	{
		int kind = command.action();
		int first = command.first();
		int second = command.second();
		// Shape rules by action: 1, 3 and 4 take one offered cell with second -1 and form 0; 2
		// takes two offered cells and form 0; 7 takes two distinct offered cells, a form from 1 to
		// 4 and no alternate flag. Any other action must leave every slot empty, so an unknown
		// action with empty slots passes here and is refused inside applyCommand.
		if ( kind == 1 || kind == 3 || kind == 4 )
		{
			requireOffered( first );
			if ( second != -1 || command.form() != 0 )
			{
				throw new IllegalArgumentException( "the board's single-cell action shape is invalid" );
			}
		}
		else if ( kind == 2 )
		{
			requireOffered( first );
			requireOffered( second );
			if ( command.form() != 0 )
			{
				throw new IllegalArgumentException( "the board's drag action shape is invalid" );
			}
		}
		else if ( kind == 7 )
		{
			requireOffered( first );
			requireOffered( second );
			if ( first == second || command.form() < 1 || command.form() > 4 || command.alternate() )
			{
				throw new IllegalArgumentException( "the board's annotation action shape is invalid" );
			}
		}
		else if ( kind == 9 )
		{
			if ( first != -1 )
			{
				requireOffered( first );
			}
			if ( second != -1 || command.form() != 0 || command.alternate() )
			{
				throw new IllegalArgumentException( "the board's hover action shape is invalid" );
			}
		}
		else if ( first != -1 || second != -1 || command.form() != 0 || command.alternate() )
		{
			throw new IllegalArgumentException( "the board's action shape is invalid" );
		}
	}

	private void applyCommand( BoardCommand command )
	{
		int kind = command.action();
		int first = command.first();
		int second = command.second();
		boolean alternate = command.alternate();
		int form = command.form();
		if ( kind == 1 )
		{
			selectCell( first, alternate, false );
		}
		else if ( kind == 2 )
		{
			// A connection is made only from an active square, but the selection is cleared in
			// both cases.
			if ( presentation.isSquareActive( first ) )
			{
				presentation.setConnection( first, second, alternate );
			}
			selection = List.of();
		}
		else if ( kind == 3 )
		{
			markCell( first, alternate );
		}
		else if ( kind == 4 )
		{
			pressCell( first, alternate );
		}
		else if ( kind == 5 )
		{
			selection = List.of();
		}
		else if ( kind == 6 )
		{
			resetSelection();
		}
		else if ( kind == 7 )
		{
			presentation.addAnnotation( first, second, form );
		}
		else if ( kind == 8 )
		{
			presentation.undoMove();
		}
		else
		{
			throw new IllegalArgumentException( "the board action is invalid" );
		}
	}

	private void selectCell( int cell, boolean continuation, boolean secondaryButton )
	{
		// The cases are tried in order: a selectable cell extends the path, else a cell with
		// content is selected on the board, else a marked cell gets its flag set. A cell that
		// matches none changes nothing.
		if ( presentation.isSelectable( cell ) )
		{
			// The path holds at most 30 cells; a 31st throws, and performCommand turns that into a
			// rejected command with the selection cleared.
			if ( selection.size() == 30 )
			{
				throw new IllegalStateException( "main-board selection exceeds its bound" );
			}
			int proposedSize = selection.size() + 1;
			ArrayList<Integer> proposed = new ArrayList<>( proposedSize );
			proposed.addAll( selection );
			proposed.add( Integer.valueOf( cell ) );
			// The copy is stored before the model is asked, so selection already shows the
			// extended path; for example, [12] plus cell 20 gives [12, 20].
			selection = List.copyOf( proposed );
			boolean selected = presentation.applySelectionPath( proposed, continuation );
			if ( ! selected )
			{
				selection = List.of();
			}
			// Only the first cell of an accepted path replaces the overlay with that square's
			// annotation; later steps keep the overlay.
			if ( selected && proposed.size() == 1 )
			{
				overlayRevision++;
				overlay = presentation.annotateSquare( overlayRevision, cell );
			}
		}
		else if ( presentation.hasSquareContent( cell ) )
		{
			presentation.selectSquare( cell );
		}
		else if ( presentation.isSquareMarked( cell ) )
		{
			presentation.setSquareFlag( cell, secondaryButton );
		}
	}

	private void pressCell( int cell, boolean alternate )
	{
		// When a square is already selected on the board, a press only clears it; otherwise the
		// press selects like action 1, with secondaryButton set to true.
		if ( presentation.getModel().getSelectedSquare() != -1 )
		{
			presentation.clearBoardSelection();
		}
		else
		{
			selectCell( cell, alternate, true );
		}
	}

	private void resetSelection()
	{
		presentation.resetOrientation();
		turn = presentation.getBoardSize();
	}

	private void markCell( int cell, boolean secondaryButton )
	{
		if ( presentation.isSquareMarked( cell ) )
		{
			presentation.setSquareFlag( cell, secondaryButton );
		}
	}

	private void requireOffered( int cellIndex )
	{
		if ( ! offeredCells.contains( Integer.valueOf( cellIndex ) ) )
		{
			throw new IllegalArgumentException( "the board action names an unoffered cell" );
		}
	}

	@Override
	public void close()
	{
		// Later calls return at once, so the model gets only one removeListener from this
		// presenter.
		if ( closed )
		{
			return;
		}
		closed = true;
		// Dropping these stops further callbacks, and any later completeFileRequest returns null.
		listener = null;
		pendingFile = null;
		unregister();
	}

	@Override
	public BoardFeed openViews()
	{
		if ( closed || viewsOpen )
		{
			throw new IllegalStateException( "the board views are unavailable" );
		}
		// viewsOpen is set before the view is built, and any failure below closes and unregisters
		// the presenter before it is rethrown, so views can be opened only once, whether or not
		// this succeeds.
		viewsOpen = true;
		try
		{
			BoardView view = buildView();
			viewedRevision = revision;
			BoardViews settings = presentation.getBoardSettings();
			return new BoardFeed( settings, view );
		}
		catch ( RuntimeException | Error failure )
		{
			closed = true;
			unregister();
			throw failure;
		}
	}

	@Override
	public void listen( BoardViewListener boardListener )
	{
		BoardViewListener checked = Objects.requireNonNull( boardListener, "boardListener" );
		if ( closed || ! viewsOpen || listener != null )
		{
			throw new IllegalStateException( "the board feed cannot be listened to" );
		}
		listener = checked;
		// A late listener first gets any file still on offer, then one revision notice if the
		// revision has moved since openViews.
		if ( pendingFile != null )
		{
			checked.onFileOffered( pendingFile );
		}
		if ( revision > viewedRevision )
		{
			checked.onRevisionChanged();
		}
	}

	@Override
	public BoardView currentView()
	{
		if ( closed || ! viewsOpen )
		{
			throw new IllegalStateException( "the board view is unavailable" );
		}
		return buildView();
	}

	@Override
	public CommandResult perform( long sourceRevision, int action, int first, int second, boolean alternate, int form )
	{
		BoardCommand command = new BoardCommand( sourceRevision, action, first, second, alternate, form );
		// Raised before the command so that notifyRevision holds back callbacks, and lowered on
		// both paths before any failure is reported.
		commandDepth++;
		CommandResult result;
		try
		{
			result = performCommand( command );
		}
		catch ( RuntimeException | Error failure )
		{
			commandDepth--;
			// A failure held from the apply step is reported first; the thrown failure is then
			// rethrown unchanged.
			recordFailure( failure );
			throw failure;
		}
		commandDepth--;
		// The result, including status 2 for a failed apply, is returned only after any held
		// failure has gone to commandFailures.
		reportPendingFailure();
		return result;
	}

	@Override
	public void dispose()
	{
		close();
	}

	/** The board takes moves, and so the keyboard focus, while the reviewed game does. */
	@Override
	public boolean isInteractive()
	{
		return presentation.getModel().isInteractive();
	}

	@Override
	public boolean hasMarkedCell()
	{
		for ( Integer selectedCell : offeredCells )
		{
			int selected = selectedCell.intValue();
			if ( presentation.isSquareMarked( selected ) )
			{
				return true;
			}
		}
		return false;
	}

	private void reportPendingFailure()
	{
		RuntimeException failure = pendingFailure;
		// Cleared before reporting, so the same failure is not passed on twice even if the
		// reporter throws.
		pendingFailure = null;
		if ( failure == null )
		{
			return;
		}
		IllegalStateException wrapped = new IllegalStateException( COMMAND_FAILED_MESSAGE, failure );
		commandFailures.accept( wrapped );
	}

	private void recordFailure( Throwable commandFailure )
	{
		try
		{
			reportPendingFailure();
		}
		catch ( RuntimeException | Error failure )
		{
			// A throwable cannot suppress itself, so a reporter failure is attached to the command
			// failure only when it is a different object.
			if ( failure != commandFailure )
			{
				commandFailure.addSuppressed( failure );
			}
		}
	}

	private void unregister()
	{
		presentation.getModel().removeListener( this );
	}

	@Override
	public void onPositionReset( Position position )
	{
		// A new position drops the path in progress, the hover cell and any override position
		// before the revision advances.
		selection = List.of();
		hoverCell = -1;
		presentation.clearOverridePosition();
		notifyRevision();
	}

	@Override
	public void onMoveApplied( Position before, Move move, Position after )
	{
		// Applied moves record effect kind 1; onEffectPreview passes 0 through the same path.
		recordEffect( 1, before, move, after );
	}

	@Override
	public void onFileChanged( Path filePath )
	{
		turn = presentation.getBoardSize();
		trackFile( filePath );
		notifyRevision();
	}

	private void trackFile( Path filePath )
	{
		if ( closed )
		{
			return;
		}
		// If readBoardText returns null, or a name equal to currentName, any pending offer is
		// withdrawn below.
		String alias = BoardViewModel.readBoardText( filePath );
		if ( alias != null && ! alias.equals( currentName ) )
		{
			// The same file is already on offer.
			if ( alias.equals( pendingFile == null ? null : pendingFile.getName() ) )
			{
				return;
			}
			// A new request replaces the earlier one, so answers to the earlier request fail
			// completeFileRequest's identity check.
			pendingFile = new ArtRequest( this, filePath, alias );
			BoardViewListener current = listener;
			if ( current != null )
			{
				current.onFileOffered( pendingFile );
			}
			return;
		}
		pendingFile = null;
	}

	ThemeArtwork completeFileRequest( ArtRequest request, ThemeArtwork artwork )
	{
		// Only the request currently on offer is honoured; a replaced request, or any request
		// after close, yields null.
		if ( closed || pendingFile != request )
		{
			return null;
		}
		pendingFile = null;
		// A null artwork ends the offer without changing currentName.
		if ( artwork == null )
		{
			return null;
		}
		currentName = artwork.getName();
		return artwork;
	}

	@Override
	public void onViewChanged()
	{
		// The board turns as PLAYER_IS_FIRST stands now, e.g. after a seat was taken online.
		turn = presentation.getBoardSize();
		notifyRevision();
	}

	@Override
	public void onEffectSuppressed()
	{
		// A command in progress now answers with status 2, and the overlay becomes a board-wide
		// annotation under a new overlay revision.
		commandRejected = true;
		selection = List.of();
		overlayRevision++;
		overlay = presentation.annotateBoard( overlayRevision );
		notifyRevision();
	}

	@Override
	public void onEffectPreview( Position before, Move move, Position after )
	{
		recordEffect( 0, before, move, after );
	}

	private void recordEffect(
		int kind, Position<?, ?, ?> before, Move<?, ?> move, Position<?, ?, ?> after )
	{
		if ( closed )
		{
			return;
		}
		if ( effectSequence == Long.MAX_VALUE )
		{
			throw new IllegalStateException( "the board's effect sequence is exhausted" );
		}
		effectSequence++;
		effect = presentation.diffSnapshot( effectSequence, kind, before, move, after );
		// A previewed move already carries its annotation.
		if ( move != pendingMove )
		{
			overlayRevision++;
			overlay = presentation.annotateMove( overlayRevision, before, move, after );
		}
		// Cleared after each effect, so a preview's annotation is kept only through the next
		// effect.
		pendingMove = null;
		notifyRevision();
	}

	void previewMove( Position<?, ?, ?> before, Move<?, ?> move, Position<?, ?, ?> after )
	{
		if ( closed || before == null || move == null )
		{
			return;
		}
		// The candidate is built with the next overlay revision but kept only if it has marks, so
		// an empty preview leaves overlay, overlayRevision and revision unchanged.
		BoardAnnotation preview = presentation.annotateMove( overlayRevision + 1L, before, move, after );
		if ( preview.getMarkCount() == 0 )
		{
			return;
		}
		overlayRevision++;
		overlay = preview;
		pendingMove = move;
		notifyRevision();
	}

	private void notifyRevision()
	{
		if ( closed )
		{
			return;
		}
		// The check comes before the increment, so the counter never wraps to a negative value.
		if ( revision == Long.MAX_VALUE )
		{
			throw new IllegalStateException( "the board's revision is exhausted" );
		}
		revision++;
		BoardViewListener current = listener;
		// Notifications are held back while a command is running.
		if ( commandDepth == 0 && current != null )
		{
			current.onRevisionChanged();
		}
	}

	private BoardView buildView()
	{
		// Each view carries the current revision, so a command built from an older view fails the
		// staleness check.
		return presentation.buildSnapshot( revision, turn, selection, hoverCell, overlay, effect );
	}

}
