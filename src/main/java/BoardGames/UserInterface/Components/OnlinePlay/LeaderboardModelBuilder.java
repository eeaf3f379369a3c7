package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Pure mapping from a {@link RatingsModel} snapshot to the immutable declarations of a
 * leaderboard.
 */
public final class LeaderboardModelBuilder {
    /**
     * Maximum number of leaderboard rows taken from the model.
     */
    public static final int MAX_ROWS_PER_PAGE = 50;

    /** Maximum number of rating changes taken from the model. */
    public static final int MAX_HISTORY = 200;

    /**
     * Static helpers only; no instances are created.
     */
    private LeaderboardModelBuilder() {
    }

    /**
     * Builds one immutable snapshot from the current model, for the model's
     * initial category.
     *
     * @param model    the current ratings model.
     * @param instance the active ratings screen instance.
     * @return the snapshot.
     */
    public static LeaderboardOpening snapshot(RatingsModel model, long instance) {
        final var source = Objects.requireNonNull(model, "model");
        return snapshotAt(source, instance, source.initialCategory());
    }

    /**
     * Builds one immutable snapshot for the given category.
     *
     * @param model        current ratings content.
     * @param instance     active ratings-screen instance.
     * @param initialField the selected category.
     * @return the snapshot.
     */
    public static LeaderboardOpening snapshotAt(RatingsModel model, long instance,
            int initialField) {
        final var source = Objects.requireNonNull(model, "model");
        // Entries come from the whole model, whichever category is selected; only the page state
        // depends on the category.
        final var authenticatedRows = entries(source);
        final var state = pageFor(source, initialField, instance);
        return new LeaderboardOpening(authenticatedRows, initialField, state);
    }

    /**
     * Returns the model's entries as immutable values.
     */
    public static List<LeaderboardEntry> entries(final RatingsModel model) {
        final var rows = Objects.requireNonNull(model, "model").entryData();
        final var source = new ArrayList<LeaderboardEntry>(rows.size());
        for (final LeaderboardEntryData row : rows)
            source.add(new LeaderboardEntry(row.id(), row.label()));
        return List.copyOf(source);
    }

    /**
     * Projects the model into the state of one page.
     *
     * @param model        current ratings content.
     * @param initialField the selected category.
     * @param instance     active ratings-screen instance.
     * @return the page state.
     */
    public static LeaderboardState pageFor(final RatingsModel model,
            final int initialField, final long instance) {
        final var source = Objects.requireNonNull(model, "model");
        final var rating = findRating(source, initialField);
        // A category with zero games counts as unrated, matching the rule in ratingLabel.
        final var hasRating = rating != null && rating.gameCount() > 0;
        final var ratingLabel = ratingLabel(source, rating);
        final var historyRows = historyEntries(source);

        final var leaderboardRows = leaderboardRows(source);
        final var firstRow = source.firstRow();
        final var ascending = source.ascending();
        final var page = pageSummary(source, firstRow, leaderboardRows);

        return new LeaderboardState(instance, initialField, hasRating,
                ratingLabel, historyRows, leaderboardRows, firstRow, ascending,
                page);
    }

    /**
     * Both a missing category and one with zero games show the no-rating text. Only a category
     * with games shows its number.
     */
    public static String ratingLabel(final RatingsModel model,
            final RatingCategory rating) {
        final var messages = Objects.requireNonNull(model, "model").messages();
        if (rating == null)
            return messages.noRatingText();
        if (rating.gameCount() == 0)
            return messages.noRatingText();
        return messages.ratingText(rating.rating());
    }

    /**
     * Returns the first category whose id matches. Returns null when the model has no category
     * list or none matches.
     */
    public static RatingCategory findRating(final RatingsModel model,
            final int rating) {
        final var rows = Objects.requireNonNull(model, "model").ratingCategories();
        if (rows == null)
            return null;
        for (final RatingCategory row : rows)
            if (row.categoryId() == rating)
                return row;
        return null;
    }

    public static List<HistoryEntry> historyEntries(final RatingsModel model) {
        final var history = Objects.requireNonNull(model, "model").ratingHistory();
        if (history == null)
            return List.of();

        // The first MAX_HISTORY entries of the model's list are kept, not the last. For example,
        // with 250 entries, indices 199 down to 0 are kept, so entry 199 comes first.
        final var retained = Math.min(MAX_HISTORY, history.size());
        final var entries = new ArrayList<HistoryEntry>(retained);
        // Keeps at most MAX_HISTORY entries, in reverse order.
        for (var index = retained - 1; index >= 0; --index) {
            final RatingChange change = history.get(index);
            entries.add(new HistoryEntry(change.rating(), change.delta()));
        }
        return List.copyOf(entries);
    }

    public static List<LeaderboardRowView> leaderboardRows(final RatingsModel model) {
        final var source = Objects.requireNonNull(model, "model");
        final var rows = source.pageRows();
        if (rows == null)
            return List.of();
        final var messages = source.messages();
        final var firstRow = source.firstRow();
        // Rows beyond MAX_ROWS_PER_PAGE are dropped. Ranks are one-based from the zero-based
        // firstRow, so firstRow 50 gives ranks 51, 52 and so on.
        final var retained = Math.min(MAX_ROWS_PER_PAGE, rows.size());
        final var leaderboardRows = new ArrayList<LeaderboardRowView>(retained);
        for (var index = 0; index < retained; ++index) {
            final LeaderboardRowData row = rows.get(index);
            leaderboardRows.add(new LeaderboardRowView(
                    row.playerId(), firstRow + index + 1,
                    source.playerName(row.playerId()),
                    messages.nameText(row.nationality()),
                    messages.ratingText(row.rating()), messages.statusText(row.status()),
                    source.isFavourite(row.playerId())));
        }
        return List.copyOf(leaderboardRows);
    }

    /**
     * Names the one-based range represented by the currently visible page.
     */
    public static String pageSummary(final RatingsModel model,
            final int firstRow, final List<LeaderboardRowView> rows) {
        // For example, firstRow 50 with 20 rows gives 51 to 70. With no rows the range is 51 to 50
        // and the flag is true.
        return Objects.requireNonNull(model, "model").messages().pageRange(
                firstRow + 1,
                firstRow + rows.size(),
                rows.isEmpty());
    }

    /** The first row of the previous page, never below zero. */
    public static int pageStart(final int firstRow, final int entriesPerPage) {
        // For example, firstRow 30 with 50 rows per page gives 0 rather than -20.
        return Math.max(0, firstRow - entriesPerPage);
    }

    /** The first row after the current page. */
    public static int pageEnd(final int firstRow, final int rowCount) {
        // For example, firstRow 50 with 20 rows gives 70, the zero-based start of the next page.
        return firstRow + rowCount;
    }
}
