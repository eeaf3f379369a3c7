package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.SelectionHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.PageItem;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * Owns the leaderboard grid shown for the online ratings.
 *
 * <p>
 * A page delivered before a selection host is attached is kept until
 * {@link #setSelection(SelectionHost)} supplies the host.
 */
public final class LeaderboardPresenter implements SectionPage {

    /**
     * The ratings section passed to create(), kept so that onShow and onHide can toggle its busy
     * flag.
     */
    private final LeaderboardSource ratings;
    private final LeaderboardPage grid;

    /**
     * The attached selection host; {@code null} until one is attached.
     */
    private SelectionHost selection;

    /**
     * A page delivered before a selection host was attached.
     */
    private LeaderboardOpening pendingPage;

    private boolean shown;
    private boolean closed;

    private LeaderboardPresenter(final RatingsSection ratings,
            final BoardGameLocalization localization) {
        this.ratings = ratings;
        // The page returned on subscription is the grid's initial content.
        final var initial = ratings
                .subscribe(new PageListener(this));
        grid = new LeaderboardPage(initial, ratings,
                localization);
    }

    public static LeaderboardPresenter create(final RatingsSection ratings,
            final BoardGameLocalization localization) {
        return new LeaderboardPresenter(Objects.requireNonNull(ratings, "ratings"),
                Objects.requireNonNull(localization, "localization"));
    }

    /**
     * Attaches the selection host, then applies any page delivered before it.
     */
    public void setSelection(final SelectionHost value) {
        // The grid is attached before the host is recorded, and then the queued page is replayed.
        // If the presenter is already shown, the category is refreshed now, because onShow skipped
        // that step while there was no host.
        final var selection = Objects.requireNonNull(value, "value");
        grid.attach(selection);
        this.selection = selection;
        final var queued = pendingPage;
        pendingPage = null;
        if (queued != null)
            grid.replaceOpening(queued);
        if (shown)
            grid.refreshCategory();
    }

    public List<PageItem> getControls() {
        return grid.getPageItems();
    }

    @Override
    public Widget createView() {
        return grid.getRoot();
    }

    @Override
    public void onShow() {
        // Repeated calls while shown do nothing, so setBusy(true) is sent once per showing.
        if (shown)
            return;
        shown = true;
        ratings.setBusy(true);
        if (selection != null && !closed)
            grid.refreshCategory();
    }

    @Override
    public void onHide() {
        shown = false;
        ratings.setBusy(false);
    }

    public void dispose() {
        // After this, applyPage and applyState ignore every delivered page and state.
        closed = true;
        pendingPage = null;
        grid.dispose();
    }

    /** Returns the managed grid. */
    LeaderboardPage getGrid() {
        return grid;
    }

    /**
     * Applies a delivered page, or keeps it until a selection host is attached.
     */
    void applyPage(final LeaderboardOpening page) {
        if (closed)
            return;
        if (selection == null) {
            pendingPage = page;
            return;
        }
        grid.replaceOpening(page);
    }

    void applyState(final LeaderboardState state) {
        // Unlike pages, states that arrive without a host are dropped rather than queued.
        if (closed || selection == null)
            return;
        grid.update(state);
    }
}
