package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Align;
import ApplicationFramework.UserInterface.Toolkit.Controls.BorderKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceSelector;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceSelectorBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Columns;
import ApplicationFramework.UserInterface.Toolkit.Controls.ItemText;
import ApplicationFramework.UserInterface.Toolkit.Controls.Justify;
import ApplicationFramework.UserInterface.Toolkit.Controls.PageItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.PageItemBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Panel;
import ApplicationFramework.UserInterface.Toolkit.Controls.PanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupSpec;
import ApplicationFramework.UserInterface.Toolkit.Controls.Presence;
import ApplicationFramework.UserInterface.Toolkit.Controls.PresenceFlag;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowGroupBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowRenderer;
import ApplicationFramework.UserInterface.Toolkit.Controls.RuleBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.RuleBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.RuleStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.ValueBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ValueBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ViewAttachment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualListBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.ChangeSet;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LabelRender;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.LabelStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.Components.ChartLabels;
import BoardGames.UserInterface.Components.GameNames;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.RatingChartData;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletionStage;

/**
 * Online ratings section: the player's rating, a category selector, a rating history chart and a
 * paged leaderboard.
 */
public final class LeaderboardPage {
    static final SemanticKey ROOT_KEY = SemanticKey.of("onlineRatings.root");
    static final SemanticKey CHART_KEY = SemanticKey.of("onlineRatings.chart");
    static final SemanticKey LEADERBOARD_KEY = SemanticKey.of("onlineRatings.leaderboard");
    static final SemanticKey CATEGORY_KEY = SemanticKey.of("onlineRatings.category");
    static final SemanticKey RATING_VALUE_KEY = SemanticKey.of("onlineRatings.rating.value");
    static final SemanticKey STATUS_KEY = SemanticKey.of("onlineRatings.status");
    static final int ROW_LIMIT = 4;

    /** The pager glyph that pages back. */
    private static final String PREVIOUS_SYMBOL = "◀";
    /** The pager glyph that pages forward. */
    private static final String NEXT_SYMBOL = "▶";

    /** Width of the centred page-range box. */
    private static final int BOX_WIDTH = 120;
    /** Spacing of the root box around the section column. */
    private static final int COLUMN_GAP = 2;
    /** Spacing of the rule block between chart and leaderboard. */
    private static final int INSET_SIZE = 3;

    private LeaderboardOpening opening;
    private final BoardGameLocalization localization;
    private final LeaderboardSource sectionActions;
    private final List<SemanticKey> categoryKeys;

    // -- Fixed controls --
    private final TextLabel ratingCaptionLabel;
    private final TextLabel ratingValueLabel;
    private final TextLabel unratedLabel;
    private final TextLabel leaderboardCaptionLabel;
    private final TextLabel pageRangeLabel;
    private final TextLabel emptyLeaderboardTitle;
    private final TextLabel emptyLeaderboardHint;
    private final TextLabel sectionLabel;
    private final ChoiceSelector categoryPopup;
    private final BoardGames.UserInterface.Components.ChartControl historyChart;
    private final VirtualList leaderboard;
    private final PageItem previousPageItem;
    private final PageItem nextPageItem;
    private final ActionButton previousPageButton;
    private final ActionButton nextPageButton;
    private final Widget emptyState;
    private final Widget root;

    // -- Mutable state --
    private RatingsLeaderboard view;
    private ViewAttachment attachedValue;
    private int categoryIndex;
    private long latestRevision;
    /** The selected row's key, or -1 when nothing is selected. */
    private long selectedRating = -1;
    /** The text last written to the section line. */
    private String statusText = "";
    /** True after dispose; late completions are ignored. */
    private boolean disposed;

    /** Builds the section from an opening and the source of its page requests. */
    public LeaderboardPage(LeaderboardOpening opening, LeaderboardSource actions,
            BoardGameLocalization localization) {
        this.localization = java.util.Objects.requireNonNull(localization, "localization");
        this.opening = java.util.Objects.requireNonNull(opening, "opening");
        this.sectionActions = java.util.Objects.requireNonNull(actions, "sectionActions");
        this.categoryKeys = categoryKeys(this.opening);
        // The current category starts from opening.categoryIndex(). The popup's initial selection
        // is taken separately from defaultCategoryIndex().
        this.categoryIndex = this.opening.categoryIndex();
        LeaderboardState initial = this.opening.view();
        // Seeding with the opening's own revision means a later update or load carrying that same
        // revision is ignored as stale.
        this.latestRevision = initial.revision();

        String caption = formatRatingCaption();
        this.ratingCaptionLabel = createRatingLabel(SemanticKey.of("onlineRatings.rating.caption"),
                caption, caption, StyleKeys.CAPTION_RENDER, StyleKeys.CAPTION_STYLE, PresenceFlag.NONE);
        this.ratingValueLabel = createRatingLabel(RATING_VALUE_KEY, caption, initial.ratingText(),
                StyleKeys.VALUE_RENDER, StyleKeys.CAPTION_STYLE, styleFor(initial.rated()));
        this.unratedLabel = createRatingLabel(SemanticKey.of("onlineRatings.rating.unrated"),
                caption, initial.ratingText(), StyleKeys.VALUE_RENDER, StyleKeys.MUTED_STYLE,
                styleFor(!initial.rated()));

        // Titles are resolved against both this localization and the shared one from GameNames.
        BoardGameLocalization navigation = GameNames.getLocalization();
        String boardGamesLeaderboardTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_RATINGS_LEADERBOARD, navigation.ONLINE_PLAY_RATINGS_LEADERBOARD);
        this.leaderboardCaptionLabel = createRatingLabel(SemanticKey.of("onlineRatings.leaderboard.caption"),
                boardGamesLeaderboardTitle, localization.ONLINE_PLAY_RATINGS_LEADERBOARD.text(),
                StyleKeys.CAPTION_RENDER, StyleKeys.CAPTION_STYLE, PresenceFlag.NONE);
        this.pageRangeLabel = createRatingLabel(SemanticKey.of("onlineRatings.page.range"),
                boardGamesLeaderboardTitle, initial.pageRangeText(), StyleKeys.TITLE_RENDER,
                StyleKeys.MUTED_STYLE, PresenceFlag.NONE);

        SemanticGroup emptyLeaderboardGroup = SemanticGroup.of("onlineRatings.leaderboard.empty");
        this.emptyLeaderboardTitle = LabelPanels.makeLabel(emptyLeaderboardGroup, "title",
                localization.ONLINE_PLAY_EMPTY_LEADERBOARD_TITLE.text(), StyleKeys.TITLE_RENDER);
        this.emptyLeaderboardHint = LabelPanels.makeLabel(emptyLeaderboardGroup, "hint",
                localization.ONLINE_PLAY_EMPTY_LEADERBOARD_HINT.text(), StyleKeys.HINT_RENDER);

        String boardGamesRatingsTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_SECTION_RATINGS, navigation.ONLINE_PLAY_SECTION_RATINGS);
        // The status line starts absent with empty text. setStatusText keeps value, presence and
        // statusText in step afterwards.
        this.sectionLabel = TextLabel.builder(STATUS_KEY, boardGamesRatingsTitle, TextValue.of(""))
                .setPresence(new PresenceFlag(true, Presence.ABSENT)).build();

        this.categoryPopup = createCategoryPopup();
        this.historyChart = createHistoryChart(initial);
        // view must be set before createLeaderboard, which builds the list from this field.
        this.view = RatingsLeaderboard.create(initial.revision(), initial.rows());
        boolean empty = initial.rows().isEmpty();
        // The list is present exactly when the first page has rows. The empty-state panel takes
        // the opposite flag.
        this.leaderboard = createLeaderboard(!empty);
        this.emptyState = LabelPanels.framedPanel(emptyLeaderboardGroup, emptyLeaderboardTitle,
                emptyLeaderboardHint, styleFor(empty));

        String boardGamesPreviousName = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.REVIEW_GAME_PREVIOUS, navigation.REVIEW_GAME_PREVIOUS);
        // Back is enabled only past page 0, and forward only when the snapshot reports a further
        // page. applyView re-evaluates both for every applied snapshot. Each page item is built
        // before its button, which binds to it.
        this.previousPageItem = createPageItemWithHint("onlineRatings.page.previous",
                new PreviousPageAction(this), initial.pageIndex() > 0,
                localization.TRAINER_DISABLED_FIRST.text());
        this.previousPageButton = createPageButton("onlineRatings.page.previous.button",
                boardGamesPreviousName, PREVIOUS_SYMBOL, previousPageItem);
        String boardGamesNextName = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.NEXT, navigation.NEXT);
        this.nextPageItem = createPageItemWithHint("onlineRatings.page.next",
                new NextPageAction(this), initial.hasNextPage(),
                localization.TRAINER_DISABLED_LAST.text());
        this.nextPageButton = createPageButton("onlineRatings.page.next.button",
                boardGamesNextName, NEXT_SYMBOL, nextPageItem);
        // Built last because the layout takes every control created above.
        this.root = createRoot();
    }

    /** The section's content root. */
    public Widget getRoot() {
        return root;
    }

    /**
     * Binds the live control tree.
     */
    public void attach(ViewAttachment attachment) {
        ViewAttachment attached = Objects.requireNonNull(attachment, "value");
        if (attachedValue != null) {
            throw new IllegalStateException("the online ratings section is already attached");
        }
        attachedValue = attached;
        UpdateBatch batch = attached.batch();
        // The first batch sets visibility from the opening snapshot's rows. A second attach throws
        // before touching anything.
        updateVisibility(batch, opening.view().rows().isEmpty());
        batch.commit();
    }

    /**
     * Swaps the leaderboard and its empty state so exactly one is present.
     *
     * @param empty whether the leaderboard has no rows to show
     */
    private void updateVisibility(UpdateBatch batch, boolean empty) {
        // Exactly one of the list and the empty-state panel is present after this call.
        leaderboard.setPresence(batch, empty ? Presence.ABSENT : Presence.PRESENT);
        emptyState.setPresence(batch, empty ? Presence.PRESENT : Presence.ABSENT);
    }

    /**
     * Writes the section line and its presence; the line is hidden when the text is empty.
     * Requires an open batch.
     */
    private void setStatusText(UpdateBatch batch, String text) {
        sectionLabel.setValue(batch, TextValue.of(text));
        // Empty text hides the line. statusText mirrors the written text and starts as "",
        // matching the hidden label built in the constructor.
        sectionLabel.setPresence(batch, text.isEmpty() ? Presence.ABSENT : Presence.PRESENT);
        statusText = text;
    }

    // -- Accessors --

    /** The rating history chart. */
    BoardGames.UserInterface.Components.ChartControl getHistoryChart() {
        return historyChart;
    }

    /** The paged leaderboard. */
    VirtualList getLeaderboard() {
        return leaderboard;
    }

    /** The popup choosing the leaderboard's category. */
    ChoiceSelector getCategoryPopup() {
        return categoryPopup;
    }

    /** The player's rating value. */
    TextLabel getRatingValueLabel() {
        return ratingValueLabel;
    }

    /** The unrated fallback shown when the player has no rating yet. */
    TextLabel getUnratedLabel() {
        return unratedLabel;
    }

    /** The page-range readout. */
    TextLabel getPageRangeLabel() {
        return pageRangeLabel;
    }

    /** The title shown in place of an empty leaderboard. */
    TextLabel getEmptyLeaderboardTitle() {
        return emptyLeaderboardTitle;
    }

    /** The section-scoped status line. */
    TextLabel getSectionLabel() {
        return sectionLabel;
    }

    /** The panel shown in place of an empty leaderboard. */
    Widget getEmptyState() {
        return emptyState;
    }

    /** The pager entry that moves back one page. */
    PageItem getPreviousPageItem() {
        return previousPageItem;
    }

    /** The pager entry that moves forward one page. */
    PageItem getNextPageItem() {
        return nextPageItem;
    }

    /** The previous-page button, bound to {@link #getPreviousPageItem()}. */
    ActionButton getPreviousPageButton() {
        return previousPageButton;
    }

    /** The next-page button, bound to {@link #getNextPageItem()}. */
    ActionButton getNextPageButton() {
        return nextPageButton;
    }

    /**
     * The two pager entries, previous first.
     *
     * @return the two pager entries
     */
    public List<PageItem> getPageItems() {
        return List.of(previousPageItem, nextPageItem);
    }

    /** The current category. */
    int getCategoryIndex() {
        return categoryIndex;
    }

    /** The selected row's key, or -1 when nothing is selected. */
    long getSelectedRating() {
        return selectedRating;
    }

    /** The revision of the newest accepted snapshot. */
    long getLatestRevision() {
        return latestRevision;
    }

    /** The text last written to the section line. */
    String getStatusText() {
        return statusText;
    }

    /** Marks the section locally disposed; late completions are ignored. */
    void dispose() {
        // Only update and onLoaded consult this flag. Requests already bound still complete, but
        // their results are dropped.
        disposed = true;
    }

    /** Reloads the currently chosen category. */
    void refreshCategory() {
        bindRequest(sectionActions.loadPage(getCategoryIndex()));
    }

    /**
     * Re-renders the section from a newer snapshot and clears the section line.
     */
    void update(LeaderboardState latest) {
        LeaderboardState next = java.util.Objects.requireNonNull(latest, "view");
        // The disposed check comes first, so a disposed section never advances latestRevision. A
        // stale or repeated snapshot returns before any batch is opened. Past that point the
        // section must already be attached, or requireAttached throws.
        if (disposed || !acceptRevision(next)) {
            return;
        }
        UpdateBatch batch = requireAttached().batch();
        applyView(batch, next);
        // A newer pushed snapshot clears any earlier status or failure line. A completed load
        // writes its own status text instead.
        setStatusText(batch, "");
        batch.commit();
    }

    /**
     * Applies a completed page load; a failure or a missing result shows the failure line instead.
     *
     * @param result the loaded page, or null on failure
     * @param error  the failure, or null on success
     */
    void onLoaded(LeaderboardResult result, Throwable error) {
        if (disposed) {
            return;
        }
        // A failure skips the revision check. It applies nothing except resetting the selector and
        // showing the failure line.
        if (error != null || result == null) {
            showFailure();
            return;
        }
        LeaderboardState state = result.view();
        if (!acceptRevision(state)) {
            return;
        }
        UpdateBatch batch = requireAttached().batch();
        applyView(batch, state);
        setStatusText(batch, result.statusText());
        batch.commit();
    }

    /** Puts the selector back on the current category and shows the failure line. Requires attachment. */
    private void showFailure() {
        UpdateBatch batch = requireAttached().batch();
        // The popup may already show a category the user just picked. categoryIndex changes only
        // when a snapshot is applied, so this moves the selector back to the category actually on
        // screen.
        categoryPopup.setSelected(batch, categoryKeyFor(getCategoryIndex()));
        setStatusText(batch, localization.ONLINE_PLAY_RATINGS_FAILED.text());
        batch.commit();
    }

    /** Returns true only when this snapshot is newer than the last accepted one. */
    private boolean acceptRevision(LeaderboardState state) {
        long revision = state.revision();
        // Only a strictly newer revision is accepted; an equal one counts as stale. With
        // latestRevision at 7, a snapshot at 7 is dropped, while one at 8 is applied and moves
        // latestRevision to 8. This test also records the revision, so it belongs only where the
        // snapshot is then applied.
        if (revision <= latestRevision) {
            return false;
        }
        latestRevision = revision;
        return true;
    }

    /**
     * Hands the request's completion to the page's result handler.
     */
    private void bindRequest(CompletionStage<LeaderboardResult> stage) {
        // whenComplete is not the async form. The handler may run on whichever thread completes
        // the stage, or within this call if the stage has already completed.
        stage.whenComplete(new ResultHandler(this));
    }

    /**
     * Writes a leaderboard view into the controls. Requires an open batch.
     */
    private void applyView(UpdateBatch batch, LeaderboardState state) {
        // Both rating labels carry the same text. Exactly one is present: the value when rated,
        // the unrated fallback otherwise.
        ratingValueLabel.setValue(batch, TextValue.of(state.ratingText()));
        unratedLabel.setValue(batch, TextValue.of(state.ratingText()));
        ratingValueLabel.setPresence(batch, alignmentFor(state.rated()));
        unratedLabel.setPresence(batch, alignmentFor(!state.rated()));
        historyChart.updateSeries(batch, toChartSeries(state));
        RatingsLeaderboard board = RatingsLeaderboard.create(state.revision(), state.rows());
        leaderboard.setContent(batch, board);
        pageRangeLabel.setValue(batch, TextValue.of(state.pageRangeText()));
        updateVisibility(batch, state.rows().isEmpty());
        // Pager enable states and their disabled hints are recomputed from each applied snapshot.
        ControlStates.applyLabelInBatch(batch, previousPageItem, state.pageIndex() > 0,
                localization.TRAINER_DISABLED_FIRST.text());
        ControlStates.applyLabelInBatch(batch, nextPageItem, state.hasNextPage(),
                localization.TRAINER_DISABLED_LAST.text());
        int selectedCategory = state.categoryIndex();
        categoryPopup.setSelected(batch, categoryKeyFor(selectedCategory));
        // Drop the selection when its row is no longer in the new leaderboard.
        view = board;
        if (selectedRating >= 0 && board.indexOfKey(selectedRating) < 0) {
            selectedRating = -1;
        }
        // categoryIndex comes from the snapshot and is assigned last. A popup choice alone never
        // changes it; only an applied load of that category does.
        categoryIndex = selectedCategory;
    }

    /**
     * Converts a snapshot's rating history into chart data, in the history's order.
     *
     * @param state the latest snapshot
     * @return the chart series, empty when the history is empty
     */
    static RatingChartData toChartSeries(LeaderboardState state) {
        List<HistoryEntry> entries = state.historyEntries();
        int size = entries.size();
        // An empty history yields the chart's empty data rather than zero-length arrays.
        if (size == 0) {
            return RatingChartData.empty();
        }
        // Parallel arrays in hundredths, as RatingChartData takes them: each entry's rating and the
        // rating before it (the first entry's own). Entries (1, 1500) and (2, 1512) give ratings
        // [150000, 151200] and previous ratings [150000, 150000].
        int[] ratings = new int[size];
        int[] previousRatings = new int[size];
        for (int i = 0; i < size; i++) {
            HistoryEntry entry = entries.get(i);
            ratings[i] = entry.rating() * 100;
            previousRatings[i] = entries.get(Math.max(0, i - 1)).rating() * 100;
        }
        return RatingChartData.of(ratings, previousRatings);
    }

    // -- Action seams --

    /** Applies a category choice chosen in the popup. */
    void selectCategory(int category) {
        bindRequest(sectionActions.loadHistory(category));
    }

    /**
     * Requests the next or the previous page of the current category.
     */
    void requestPageStep(boolean forward) {
        int category = getCategoryIndex();
        bindRequest(forward ? sectionActions.loadRatings(category)
                : sectionActions.loadDetails(category));
    }

    /**
     * Requests the leaderboard range around the given row.
     *
     * @param rating the activated row's key
     */
    void selectRating(long rating) {
        // The rank is looked up in the board currently shown. The request uses the category of the
        // last applied snapshot.
        int row = view.getRowRank(rating);
        bindRequest(sectionActions.loadRange(categoryIndex, row));
    }

    /**
     * Records the selected row's key.
     */
    void setSelectedRating(long rating) {
        selectedRating = rating;
    }

    /**
     * Returns the attached value.
     */
    private ViewAttachment requireAttached() {
        if (attachedValue == null) {
            throw new IllegalStateException("the online ratings section is not attached");
        }
        return attachedValue;
    }

    /**
     * Accepts a relabel only when it keeps the offered categories.
     */
    private void verifyCategories(List<SemanticKey> keys) {
        // List equality requires the same categories in the same order. A reordered, added or
        // missing category rejects the relabel.
        if (!keys.equals(categoryKeys)) {
            throw new IllegalArgumentException("an online ratings relabel must keep the offered categories");
        }
    }

    /** Translates a category into its selector key. */
    private SemanticKey categoryKeyFor(int index) {
        // This scans the current opening's entries but reads the fixed key list. The positions
        // line up because replaceOpening accepts only openings whose keys match in the same order.
        // It throws for a category that is not offered. If categories repeat, the first entry
        // wins.
        List<LeaderboardEntry> entries = opening.entries();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).categoryIndex() == index) {
                return categoryKeys.get(i);
            }
        }
        throw new IllegalArgumentException("online ratings category is not offered: " + index);
    }

    /** Translates a selector key back into its category. */
    int indexOfCategory(SemanticKey key) {
        // This is the reverse of categoryKeyFor. It throws for a key that is not offered.
        for (int i = 0; i < categoryKeys.size(); i++) {
            if (categoryKeys.get(i).equals(key)) {
                return opening.entryAt(i).categoryIndex();
            }
        }
        throw new IllegalArgumentException("online ratings option is not offered: " + key);
    }

    /**
     * Builds the category options from an opening and the section's stable keys.
     */
    private static List<ChoiceOption> buildCategoryOptions(LeaderboardOpening opening,
            List<SemanticKey> keys) {
        List<LeaderboardEntry> entries = opening.entries();
        int size = entries.size();
        List<ChoiceOption> options = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String label = entries.get(i).label();
            options.add(ChoiceOption.create(keys.get(i), label, label, true));
        }
        // Returns an unmodifiable copy. Keys and labels are paired by position, so keys must be at
        // least as long as the entry list.
        return List.copyOf(options);
    }

    // -- Construction helpers --

    /** Builds the category popup with the opening's default category selected. */
    private ChoiceSelector createCategoryPopup() {
        List<ChoiceOption> options = buildCategoryOptions(opening, categoryKeys);
        BoardGameLocalization navigation = GameNames.getLocalization();
        String boardGamesTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_FIELD_TIME_CONTROL_CATEGORY, navigation.ONLINE_PLAY_FIELD_TIME_CONTROL_CATEGORY);
        PopupSpec spec = new PopupSpec("onlineRatings.category.popup");
        ChoiceSelectorBuilder builder = ChoiceSelector.create(CATEGORY_KEY, boardGamesTitle, spec, options);
        int defaultCategory = opening.defaultCategoryIndex();
        // defaultCategoryIndex() is used as a position in the entry list, not as a category
        // number. It must lie in 0 to size-1, or get throws IndexOutOfBoundsException.
        builder.setSelected(categoryKeys.get(defaultCategory));
        builder.addListener(new CategoryListener(this));
        return builder.build();
    }

    /** Builds the rating history chart from a snapshot. */
    private BoardGames.UserInterface.Components.ChartControl createHistoryChart(LeaderboardState state) {
        BoardGameLocalization navigation = GameNames.getLocalization();
        String boardGamesTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.PROFILE_RATING_HISTORY, navigation.PROFILE_RATING_HISTORY);
        String emptyCallout = localization.ONLINE_PLAY_RATINGS_HISTORY_EMPTY.text();
        String peakSuffix = localization.PROFILE_CHART_PEAK.text();
        ChartLabels labels = new ChartLabels(emptyCallout, peakSuffix);
        RatingChartData data = toChartSeries(state);
        return BoardGames.UserInterface.Components.ChartControl.create(CHART_KEY, boardGamesTitle, data, labels);
    }

    /** Builds the paged leaderboard, present or absent per the flag. */
    private VirtualList createLeaderboard(boolean visible) {
        BoardGameLocalization navigation = GameNames.getLocalization();
        String boardGamesTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_RATINGS_LEADERBOARD, navigation.ONLINE_PLAY_RATINGS_LEADERBOARD);
        LobbyRowsSkin skin = new LobbyRowsSkin();
        RowRenderer renderer = new RowRenderer(VirtualList.ROW_ROLE, skin);
        PresenceFlag style = styleFor(visible);
        VirtualListBuilder builder = VirtualList.builder(LEADERBOARD_KEY, boardGamesTitle, view);
        builder.setSpacing(4);
        builder.setRowHeight(56);
        builder.setHeaderVisible(true);
        builder.setRowSelectListener(new RowSelectListener(this));
        builder.setRowActionListener(new RowActionListener(this));
        builder.setRenderer(renderer);
        builder.setPresence(style);
        return builder.build();
    }

    /** Lays out the section column: header, chart, rule, leaderboard, pager, then the section line. */
    private Widget createRoot() {
        Widget ratingRow = createRatingRow();
        SemanticKey ruleKey = SemanticKey.of("onlineRatings.rule");
        RuleStyle ruleStyle = RuleStyle.builder()
                .setKey(ruleKey).setBorder(BorderKind.SOLID).build();
        SemanticKey blockKey = SemanticKey.of("onlineRatings.rule.block");
        RuleBoxBuilder blockBuilder = RuleBox.builder(ruleStyle);
        blockBuilder.setKey(blockKey);
        blockBuilder.setInsets(true, false, true, false);
        blockBuilder.setSpacing(INSET_SIZE);
        RuleBox block = blockBuilder.build();
        Widget pageBar = createPageBar();

        List<Widget> parts = List.of(ratingRow, historyChart.getControl(), block,
                leaderboardCaptionLabel, leaderboard, emptyState, pageBar, sectionLabel);
        SemanticKey columnKey = SemanticKey.of("onlineRatings.column");
        ColumnBuilder columnBuilder = Columns.builder(parts);
        columnBuilder.setKey(columnKey);
        columnBuilder.setPadding(ratingRow, StyleKeys.CELL_PADDING);
        columnBuilder.setPadding(leaderboardCaptionLabel, StyleKeys.CELL_PADDING);
        RuleBoxBuilder outerBuilder = RuleBox.builder(columnBuilder.build());
        outerBuilder.setKey(ROOT_KEY);
        outerBuilder.setSpacing(COLUMN_GAP);
        return outerBuilder.build();
    }

    /** The rating labels beside the category popup, as one header row. */
    private Widget createRatingRow() {
        List<Widget> ratingParts = List.of(ratingCaptionLabel, ratingValueLabel, unratedLabel);
        SemanticKey rowKey = SemanticKey.of("onlineRatings.rating.row");
        RowGroupBuilder rowBuilder = RowGroup.builder(ratingParts);
        rowBuilder.setKey(rowKey);
        RowGroup row = rowBuilder.build();
        SemanticKey insetKey = SemanticKey.of("onlineRatings.rating.inset");
        RuleBoxBuilder insetBuilder = RuleBox.builder(row);
        insetBuilder.setKey(insetKey);
        insetBuilder.setInsets(false, false, false, true);
        insetBuilder.setPadding(StyleKeys.CELL_PADDING);
        RuleBox inset = insetBuilder.build();
        List<Widget> headerParts = List.of(inset);
        SemanticKey headerKey = SemanticKey.of("onlineRatings.header");
        RowGroupBuilder headerBuilder = RowGroup.builder(headerParts);
        headerBuilder.setKey(headerKey);
        headerBuilder.add(categoryPopup);
        return headerBuilder.build();
    }

    /**
     * The centred pager: previous button, fixed-width page-range box, next button.
     */
    private Widget createPageBar() {
        SemanticKey centreKey = SemanticKey.of("onlineRatings.page.range.centre");
        PanelBuilder centreBuilder = Panel.builder(pageRangeLabel);
        centreBuilder.setKey(centreKey);
        centreBuilder.setJustify(Justify.CENTER);
        centreBuilder.setAlign(Align.CENTER);
        Panel centre = centreBuilder.build();
        SemanticKey boxKey = SemanticKey.of("onlineRatings.page.range.box");
        ValueBoxBuilder boxBuilder = ValueBox.builder(centre);
        boxBuilder.setKey(boxKey);
        boxBuilder.setWidth(BOX_WIDTH);
        boxBuilder.lockLayout();
        ValueBox box = boxBuilder.build();
        List<Widget> barParts = List.of(previousPageButton, box, nextPageButton);
        SemanticKey barKey = SemanticKey.of("onlineRatings.page.bar");
        RowGroupBuilder barBuilder = RowGroup.builder(barParts);
        barBuilder.setKey(barKey);
        RowGroup bar = barBuilder.build();
        SemanticKey outerKey = SemanticKey.of("onlineRatings.page.centre");
        PanelBuilder outerBuilder = Panel.builder(bar);
        outerBuilder.setKey(outerKey);
        outerBuilder.setJustify(Justify.CENTER);
        outerBuilder.setAlign(Align.START);
        return outerBuilder.build();
    }

    /**
     * Formats the "Your rating:" caption.
     */
    private String formatRatingCaption() {
        return localization.ONLINE_PLAY_RATINGS_YOUR_RATING.text() + ":";
    }

    /** The per-category keys, built from the opening's entries. */
    private static List<SemanticKey> categoryKeys(LeaderboardOpening opening) {
        List<LeaderboardEntry> entries = opening.entries();
        int size = entries.size();
        List<SemanticKey> keys = new ArrayList<>(size);
        for (LeaderboardEntry entry : entries) {
            // Keys come from each entry's category number, in entry order, so keys.get(i) belongs
            // to entries.get(i). Entries with categories 0, 2 and 5 give
            // "onlineRatings.category.0", ".2" and ".5". Two entries with the same category get
            // equal keys.
            keys.add(SemanticKey.of("onlineRatings.category." + entry.categoryIndex()));
        }
        return List.copyOf(keys);
    }

    /**
     * Wraps a visibility flag as a presence flag.
     */
    private static PresenceFlag styleFor(boolean on) {
        Presence presence = alignmentFor(on);
        return new PresenceFlag(true, presence);
    }

    /**
     * Maps a visibility flag to a presence value.
     */
    private static Presence alignmentFor(boolean on) {
        return on ? Presence.PRESENT : Presence.ABSENT;
    }

    /**
     * Builds a value label with the given render, style and presence.
     */
    private static TextLabel createRatingLabel(SemanticKey key, String label, String valueText,
            StyleKey<LabelRender> render, StyleKey<LabelStyle> style, PresenceFlag presence) {
        return TextLabel.builder(key, label, TextValue.of(valueText))
                .setRender(render).setStyle(style).setPresence(presence).build();
    }

    /**
     * Builds a pager button bound to its navigation entry.
     */
    private static ActionButton createPageButton(String key, String label, String symbol,
            PageItem navigation) {
        ActionButtonBuilder builder = ActionButton.builder(SemanticKey.of(key), label);
        builder.setSymbol(symbol);
        builder.setNavigation(navigation);
        return builder.build();
    }

    /**
     * Builds a pager-bar entry whose action runs the given page seam.
     */
    private static PageItem createPageItem(String label, Runnable action, boolean enabled) {
        return PageItem.builder(new ItemText(label), new RunnableAction(action)).setEnabled(enabled).build();
    }

    /**
     * Builds a page item that also carries the disabled hint, so a refused action explains itself.
     */
    private static PageItem createPageItemWithHint(String label, Runnable action, boolean enabled,
            String hint) {
        PageItemBuilder builder = PageItem.builder(new ItemText(label), new RunnableAction(action)).setEnabled(enabled);
        // The hint is set only when the item starts disabled and the hint is not blank. Later
        // changes go through ControlStates.applyLabelInBatch.
        if (!enabled && hint != null && !hint.isBlank()) {
            builder.setDisabledHint(hint);
        }
        return builder.build();
    }

    // -- Dynamic relabel seams --

    /**
     * Binds a replacement opening with the same categories and relabels the section in one batch.
     */
    void replaceOpening(LeaderboardOpening replacement) {
        LeaderboardOpening next = Objects.requireNonNull(replacement, "replacement");
        List<SemanticKey> keys = categoryKeys(next);
        // Checked before attachment and before opening is replaced. A rejected or unattached call
        // throws with the section unchanged.
        verifyCategories(keys);
        ViewAttachment attachment = requireAttached();
        opening = next;
        UpdateBatch batch = attachment.batch();
        String caption = formatRatingCaption();
        ratingCaptionLabel.setValue(batch, TextValue.of(caption));
        ratingCaptionLabel.setLabel(batch, caption);
        ratingValueLabel.setLabel(batch, caption);
        unratedLabel.setLabel(batch, caption);
        BoardGameLocalization navigation = GameNames.getLocalization();
        String boardGamesLeaderboardTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_RATINGS_LEADERBOARD, navigation.ONLINE_PLAY_RATINGS_LEADERBOARD);
        leaderboardCaptionLabel.setValue(batch, TextValue.of(localization.ONLINE_PLAY_RATINGS_LEADERBOARD.text()));
        leaderboardCaptionLabel.setLabel(batch, boardGamesLeaderboardTitle);
        leaderboard.setTitle(batch, boardGamesLeaderboardTitle);
        emptyLeaderboardTitle.setValue(batch,
                TextValue.of(localization.ONLINE_PLAY_EMPTY_LEADERBOARD_TITLE.text()));
        emptyLeaderboardHint.setValue(batch,
                TextValue.of(localization.ONLINE_PLAY_EMPTY_LEADERBOARD_HINT.text()));
        String boardGamesPreviousName = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.REVIEW_GAME_PREVIOUS, navigation.REVIEW_GAME_PREVIOUS);
        previousPageButton.setLabelText(batch, boardGamesPreviousName);
        String boardGamesNextName = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.NEXT, navigation.NEXT);
        nextPageButton.setLabelText(batch, boardGamesNextName);
        String boardGamesRatingsTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_SECTION_RATINGS, navigation.ONLINE_PLAY_SECTION_RATINGS);
        sectionLabel.setLabel(batch, boardGamesRatingsTitle);
        String boardGamesChartTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.PROFILE_RATING_HISTORY, navigation.PROFILE_RATING_HISTORY);
        String emptyCallout = localization.ONLINE_PLAY_RATINGS_HISTORY_EMPTY.text();
        String peakSuffix = localization.PROFILE_CHART_PEAK.text();
        ChartLabels labels = new ChartLabels(emptyCallout, peakSuffix);
        historyChart.updateLabels(batch, labels);
        historyChart.setTitle(batch, boardGamesChartTitle);
        String boardGamesPopupTitle = BoardGames.UserInterface.Components.GameNames.firstNonBlankName(localization.ONLINE_PLAY_FIELD_TIME_CONTROL_CATEGORY, navigation.ONLINE_PLAY_FIELD_TIME_CONTROL_CATEGORY);
        List<ChoiceOption> options = buildCategoryOptions(next, keys);
        categoryPopup.setOptions(batch, options);
        categoryPopup.setTitle(batch, boardGamesPopupTitle);
        LeaderboardState state = next.view();
        // The replacement's snapshot is applied only if it is newer than the last accepted one.
        // Otherwise only the texts change in this batch.
        if (acceptRevision(state)) {
            applyView(batch, state);
        }
        // All relabels and any snapshot land in one commit. The resulting change set is passed to
        // the chart afterwards.
        ChangeSet changeSet = batch.commit();
        historyChart.awaitTicket(changeSet);
    }

}
