package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

/**
 * The behavior behind the online Ratings panel. It serves the panel's
 * {@link LeaderboardSource} from a {@link RatingsModel}, applies the panel's
 * actions and publishes refreshed boards to the bound panel. Every action
 * settles its returned future, failing it when the action throws.
 */
public final class RatingsSection implements LeaderboardSource
{
    /** Shown when a row's time-control category is not offered. */
    public static final String RATING_CATEGORY_MESSAGE =
            "That rating category is not offered. The ratings shown are unchanged.";

    /** Shown when the leaderboard is already on its first page. */
    public static final String FIRST_PAGE_MESSAGE = "The leaderboard is already on its first page.";

    /** Shown when the leaderboard has no further page. */
    public static final String NO_NEXT_PAGE_MESSAGE = "The leaderboard has no further page.";

    /** Shown when a player's details cannot be opened. */
    public static final String PLAYER_DETAILS_FAILED_MESSAGE =
            "That player's details could not be opened. Connect to Online play and try again.";

    /** Action: select the rating category. */
    private static final int ACTION_SELECT_CATEGORY = 1;

    /** Action: select the rating category. */
    private static final int ACTION_SELECT_TIME_CONTROL = 2;

    /** Action: move the board one page toward its start. */
    private static final int ACTION_PREVIOUS_PAGE = 3;

    /** Action: move the board one page toward its end. */
    private static final int ACTION_NEXT_PAGE = 4;

    /** Action: open a player's details. */
    private static final int ACTION_OPEN_PLAYER = 5;

    /** The rating data the section reads. */
    private final RatingsModel model;

    /** Receives listener failures and thrown action failures. */
    private final Consumer<Throwable> failureLog;

    /** The model listener detached at close. */
    private final Runnable listener;

    /** The last published board revision; strictly increases. */
    private long revision;

    /** The current board's rating category. */
    private int ratingCategory;

    /** The page most recently built. */
    private LeaderboardOpening currentView;

    /** The board most recently produced, retained to suppress no-op refreshes. */
    private LeaderboardState currentBoard;

    /** The panel adopting published boards and pages, absent while unbound. */
    private RatingsSectionSink boundSection;

    /** Set through {@link #setBusy(boolean)}; refreshes publish only while it is set. */
    private boolean visible;

    private boolean closed;

    /**
     * Creates the section over the rating data.
     *
     * @param model the rating data the section reads
     * @param failureLog receives every relayed failure
     */
    private RatingsSection(RatingsModel model, Consumer<Throwable> failureLog)
    {
        this.model = model;
        this.failureLog = failureLog;
        listener = new RatingsRefreshListener(this);
        // The initial snapshot carries revision 1. Each later page or board advances it, so the
        // first rebuilt one carries 2.
        revision = 1;
        currentView = LeaderboardModelBuilder.snapshot(model, revision);
        ratingCategory = currentView.getCategory();
        currentBoard = currentView.getBoard();
    }

    /**
     * Builds the section and registers its listener on the model until
     * {@link #close()} runs.
     *
     * @param model the rating data the section reads
     * @param failureLog receives every relayed failure
     * @return the created section
     */
    public static RatingsSection create(RatingsModel model, Consumer<Throwable> failureLog)
    {
        RatingsModel checkedModel = Objects.requireNonNull(model, "model");
        Consumer<Throwable> checkedLog = Objects.requireNonNull(failureLog, "failureLog");
        RatingsSection section = new RatingsSection(checkedModel, checkedLog);
        // The model gets the listener only after the constructor has finished, never from inside
        // it.
        checkedModel.addListener(section.listener);
        return section;
    }

    /**
     * Binds the panel the section publishes into and returns the current page.
     *
     * @param section the panel adopting boards and pages
     * @return the current page
     * @throws IllegalStateException if the section is already bound
     */
    public LeaderboardOpening bindSection(RatingsSectionSink section)
    {
        RatingsSectionSink checked = Objects.requireNonNull(section, "section");
        // A second bind throws. The bound panel is kept until close drops it.
        if(boundSection != null)
        {
            throw new IllegalStateException("the online ratings section is already bound");
        }
        boundSection = checked;
        return currentView;
    }

    /** The same as {@link #bindSection(RatingsSectionSink)}. */
    public LeaderboardOpening subscribe(RatingsSectionSink section)
    {
        return bindSection(section);
    }

    @Override
    public void setBusy(boolean busy)
    {
        // The busy flag is stored as visibility. refreshBoard publishes only while it is true.
        visible = busy;
    }

    @Override
    public CompletionStage<LeaderboardResult> loadPage(int firstIndex)
    {
        // Each loader maps to a fixed action code. firstIndex always goes through as the requested
        // category. sortOrder is zero except in loadRange.
        return runAction(ACTION_SELECT_CATEGORY, firstIndex, 0);
    }

    @Override
    public CompletionStage<LeaderboardResult> loadHistory(int firstIndex)
    {
        return runAction(ACTION_SELECT_TIME_CONTROL, firstIndex, 0);
    }

    @Override
    public CompletionStage<LeaderboardResult> loadDetails(int firstIndex)
    {
        return runAction(ACTION_PREVIOUS_PAGE, firstIndex, 0);
    }

    @Override
    public CompletionStage<LeaderboardResult> loadRatings(int firstIndex)
    {
        return runAction(ACTION_NEXT_PAGE, firstIndex, 0);
    }

    @Override
    public CompletionStage<LeaderboardResult> loadRange(int firstIndex, int sortOrder)
    {
        return runAction(ACTION_OPEN_PLAYER, firstIndex, sortOrder);
    }

    /**
     * Rebuilds the current category's page with a fresh revision and hands it
     * to the bound panel.
     */
    public void reloadView()
    {
        if(closed)
        {
            return;
        }
        // The revision advances even when no panel is bound to receive the page.
        long nextRevision = nextRevision();
        LeaderboardOpening page = LeaderboardModelBuilder.snapshotAt(model, nextRevision, ratingCategory);
        this.currentView = page;
        currentBoard = page.getBoard();
        if(boundSection != null)
        {
            boundSection.showPage(page);
        }
    }

    /**
     * Detaches the model listener and drops the bound panel.
     */
    public void close()
    {
        if(closed)
        {
            return;
        }
        closed = true;
        boundSection = null;
        model.removeListener(listener);
    }

    /**
     * Reports the current publication revision.
     *
     * @return the current revision
     */
    long getRevision()
    {
        return revision;
    }

    /**
     * Reports the rating category last chosen by the panel.
     *
     * @return the configured rating category
     */
    int getRatingCategory()
    {
        return ratingCategory;
    }

    /**
     * Runs one panel action and settles its future with the served result or
     * the relayed failure.
     *
     * @param action the action to perform
     * @param firstIndex the action's first argument
     * @param sortOrder the action's second argument
     * @return the settled future
     */
    private CompletionStage<LeaderboardResult> runAction(int action, int firstIndex, int sortOrder)
    {
        CompletableFuture<LeaderboardResult> future = new CompletableFuture<>();
        try
        {
            // Only RuntimeException and LinkageError are caught here. They are logged before the
            // future fails, so the log sees them even if nobody observes the future. Any other
            // error propagates out of this call.
            future.complete(applyAction(action, firstIndex, sortOrder));
        }
        catch(RuntimeException | LinkageError error)
        {
            failureLog.accept(error);
            future.completeExceptionally(error);
        }
        return future;
    }

    /**
     * Serves one panel action: an unoffered category answers with the
     * unavailable text, an offered one becomes the current category and the
     * action runs.
     *
     * @param action the action to perform
     * @param firstIndex the action's first argument
     * @param sortOrder the action's second argument
     * @return the served page state
     */
    private LeaderboardResult applyAction(int action, int firstIndex, int sortOrder)
    {
        // Once closed, an action throws. runAction turns that into a log entry and a failed
        // future.
        if(closed)
        {
            throw new IllegalStateException("the online ratings section is closed");
        }
        // An unoffered category leaves ratingCategory unchanged. A fresh snapshot is still built,
        // so the revision still advances, for example from 3 to 4.
        if(!hasCategory(firstIndex))
        {
            return snapshot(model.getFormatter().ratingCategoryUnavailable());
        }
        ratingCategory = firstIndex;
        return snapshot(buildActionMessage(action, firstIndex, sortOrder));
    }

    /**
     * Performs a panel action and returns its message.
     *
     * @param action the action to perform
     * @param firstIndex the action's first argument
     * @param sortOrder the action's second argument
     * @return the message, empty when the action succeeded
     */
    private String buildActionMessage(int action, int firstIndex, int sortOrder)
    {
        return switch(action)
        {
            // Both select actions only set the model's category and report success with an empty
            // message.
            case ACTION_SELECT_CATEGORY, ACTION_SELECT_TIME_CONTROL ->
            {
                model.setCategory(firstIndex);
                yield "";
            }
            case ACTION_PREVIOUS_PAGE -> changePage(firstIndex, true);
            case ACTION_NEXT_PAGE -> changePage(firstIndex, false);
            // Every code other than 1 to 4 is handled as opening a player's details.
            default -> openPlayerDetails(firstIndex, sortOrder);
        };
    }

    /**
     * Moves the board one page in the given direction, or returns the
     * boundary message.
     *
     * @param firstIndex the action's first argument
     * @param toFirstPage true to move toward the start
     * @return the boundary message, or empty on success
     */
    private String changePage(int firstIndex, boolean toFirstPage)
    {
        int pageSize = model.getPageSize();
        int firstRow = model.getFirstRow();
        LeaderboardMessages messages = model.getFormatter();
        if(toFirstPage && firstRow == 0)
        {
            return messages.firstPageMessage();
        }
        if(!toFirstPage && !model.hasMorePages())
        {
            return messages.lastPageMessage();
        }
        int target = toFirstPage
                ? LeaderboardModelBuilder.pageStart(firstRow, pageSize)
                : LeaderboardModelBuilder.pageEnd(firstRow, pageSize);
        // The model receives the requested category together with the target computed from the
        // first row and page size.
        model.setPage(firstIndex, target);
        return "";
    }

    /**
     * Requests the details of the selected row.
     *
     * @param firstIndex the action's first argument
     * @param sortOrder the action's second argument
     * @return empty on success, or the details failure message
     */
    private String openPlayerDetails(int firstIndex, int sortOrder)
    {
        LeaderboardMessages messages = model.getFormatter();
        // A row of zero or less gets the unavailable message without calling the model.
        if(sortOrder <= 0)
        {
            return messages.detailsUnavailable();
        }
        return model.rateRow(sortOrder, firstIndex) ? "" : messages.detailsUnavailable();
    }

    /**
     * Builds the current category's board with a fresh revision and pairs it
     * with a message.
     *
     * @param message the status message
     * @return the published page state
     */
    private LeaderboardResult snapshot(String message)
    {
        long nextRevision = nextRevision();
        // The board is built at the new revision and kept as the base that refreshBoard compares
        // against.
        LeaderboardState board = LeaderboardModelBuilder.pageFor(model, ratingCategory, nextRevision);
        currentBoard = board;
        return new LeaderboardResult(board, message);
    }

    /**
     * Advances to the next publication revision.
     *
     * @return the next revision
     */
    private long nextRevision()
    {
        // The advanced value is returned. With revision at 1, the result is 2.
        revision++;
        return revision;
    }

    /**
     * Reports whether the model offers the requested category.
     *
     * @param category the requested category
     * @return true only for an offered category
     */
    private boolean hasCategory(int category)
    {
        // This is a linear scan over the offered time controls. An empty list rejects every
        // category.
        for(RatingRecord row : model.getTimeControls())
        {
            if(row.getCategory() == category)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the current category's board after a model change and
     * publishes it with a fresh revision when it differs.
     */
    final void refreshBoard()
    {
        // A refresh that is skipped here is not remembered. The panel sees that change only at the
        // next action or reload.
        if(closed || boundSection == null || !visible)
        {
            return;
        }
        LeaderboardState board = currentBoard;
        LeaderboardState updated;
        try
        {
            // The rebuild uses the current board's revision, so the equality check below is not
            // decided by revision numbers.
            updated = LeaderboardModelBuilder.pageFor(model, ratingCategory, board.getRevision());
        }
        catch(RuntimeException | LinkageError error)
        {
            // A build failure is logged and the panel keeps its current board.
            failureLog.accept(error);
            return;
        }
        if(updated.equals(board))
        {
            return;
        }
        // A new revision is stamped only when the content changed. With revision at 5, the
        // published board carries 6.
        revision++;
        LeaderboardState stamped = updated.withRevision(revision);
        currentBoard = stamped;
        boundSection.showBoard(stamped);
    }
}
