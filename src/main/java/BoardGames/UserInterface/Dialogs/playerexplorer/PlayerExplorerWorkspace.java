/*
 * Holds the Player Explorer's mutable state and turns each UI request into a result, usually with
 * a fresh snapshot of that state. Background work goes out and comes back by revision:
 * openProfiles hands out a ProfileSnapshot that applyLoadResult must match, search hands out a
 * SearchResult that applySearchOutcome checks, and getTicket hands out a SelectionTicket that
 * applyComputed must match. A stale result gets STATUS_BUSY. A change of selection drops the
 * computed game lists and bumps the ticket serial, so new records must be computed and applied.
 * Layout changes go through the LayoutStore, and recomputeVisible rebuilds the visible rows and
 * entries afterwards.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Player Explorer state: selected player, catalogue sorting and search, layout and the computed game lists.
 */
public final class PlayerExplorerWorkspace implements AutoCloseable {

    /** Ascending user sort direction. */
    public static final int SORT_ASCENDING = 1;
    /** Descending user sort direction. */
    public static final int SORT_DESCENDING = 2;

    /**
     * setMode accepts values 1 to 5. In computeStatus, mode 1 depends on the catalogue,
     * MODE_ROSTER needs launch mode and a selection, and any other mode is returned as its own
     * status.
     */
    public static final int FILTER_NONE = 1;
    public static final int FILTER_ACTIVE = 2;
    public static final int FILTER_GROUP = 3;
    public static final int MODE_ROSTER = 4;
    public static final int MODE_LAYOUT = 5;

    /** Result codes reported with each {@link WorkspaceResult}. */
    public static final int STATUS_OK = 1;
    /**
     * STATUS_BUSY answers asynchronous results that are stale, already applied or arrive after
     * close.
     */
    public static final int STATUS_BUSY = 3;
    public static final int STATUS_NOT_FOUND = 5;
    public static final int STATUS_CLOSED = 8;
    public static final int STATUS_LOCKED = 9;
    public static final int STATUS_UNAVAILABLE = 10;
    public static final int STATUS_NO_GROUP = 14;

    /** Bounds of the sortable catalogue columns. */
    public static final int FIRST_COLUMN = 0;
    /**
     * Columns 0 to 5 each map to one forward and one reverse sort key in sortKeyFor.
     */
    public static final int COLUMN_COUNT = 6;

    public static final int DIRECTION_ASCENDING = 1;
    public static final int DIRECTION_DESCENDING = 2;

    /**
     * A reset value other than RESET_NONE only ever comes from SavedLayout.reset() when a stored
     * layout is applied.
     */
    public static final int RESET_NONE = 0;
    public static final int RESET_ROWS = 1;
    public static final int RESET_COLUMNS = 2;
    public static final int RESET_SORT = 3;
    public static final int RESET_FILTER = 4;
    public static final int RESET_GROUP = 5;
    public static final int RESET_ALL = 6;

    /** Layout views; each view is enabled by bit (view - 1) of the launch flags. */
    public static final int VIEW_SUMMARY = 1;
    public static final int VIEW_DETAIL = 2;
    public static final int VIEW_GAMES = 3;
    public static final int VIEW_ROWS = 4;
    public static final int VIEW_GROUPS = 5;

    /**
     * ALL_VIEWS_MASK is 31, binary 11111, which sets bits 0 to 4, one for each of the views 1 to
     * 5.
     */
    public static final int STYLE_COUNT = 3;
    public static final int ALL_VIEWS_MASK = 31;

    /**
     * These are the values a VIEW_DETAIL option may set as the layout style, from 1 to
     * STYLE_COUNT.
     */
    public static final int STYLE_COMPACT = 1;
    public static final int STYLE_STANDARD = 2;
    public static final int STYLE_EXPANDED = 3;

    /**
     * These are the values a VIEW_ROWS option may set as the layout row kind.
     */
    public static final int FILTER_ADVANCED = 1;
    public static final int FILTER_MODERN = 2;

    /** Game list filter kinds. */
    public static final int FILTER_KIND_NONE = 0;
    /**
     * WHITE and BLACK keep the games whose player name equals a name taken from one record. ROW
     * keeps the games whose ids are in a row's sorted id list.
     */
    public static final int FILTER_KIND_WHITE = 1;
    public static final int FILTER_KIND_BLACK = 2;
    public static final int FILTER_KIND_ROW = 3;

    public static final int PLAYER_COLUMN_COUNT = 6;
    /**
     * defaultSelectionId takes the first catalogue entry under this key. It equals sortKeyFor(5,
     * SORT_DESCENDING), the key of the initial sort.
     */
    public static final int DEFAULT_SELECTION_SORT_KEY = 7;
    public static final int GAME_COLUMN_COUNT = 8;
    public static final int SORT_COLUMN_PAIRS = 6;
    public static final int MAX_SHORT_VALUE = 32767;
    public static final int MAX_RESULTS = 10000;
    public static final int MAX_SEARCH_LENGTH = 16384;
    /** Ids from here on do not belong to catalogue entries. */
    public static final long SYNTHETIC_ID_BASE = 16777217L;

    /**
     * Column c maps to SORT_KEYS_FORWARD[c] when ascending and to SORT_KEYS_REVERSE[c] when
     * descending; each reverse key is the forward key plus one, so column 1 gives 8 or 9.
     */
    private static final int[] SORT_KEYS_FORWARD = new int[] { 0, 8, 10, 2, 4, 6 };
    private static final int[] SORT_KEYS_REVERSE = new int[] { 1, 9, 11, 3, 5, 7 };

    private final LaunchConfig launch;
    private final Lookup resolver;
    private final LayoutStore layoutStore;
    /**
     * Caches names that are not found directly in the catalogue, with their resolver result,
     * including 0 for failures. It is cleared whenever the catalogue is replaced, because ids are
     * only meaningful within one catalogue.
     */
    private final Map<String, Long> playerIdsByName = new HashMap<>();
    /**
     * Indexes computedRecords.games() by id. applyComputed rebuilds it, and bumpRevisionAndClear
     * empties it together with computed.
     */
    private final Map<Long, PlayerRecord> playersById = new HashMap<>();

    private int mode;

    private RecordCatalogue catalogue;
    /**
     * revision is the latest load requested by openProfiles, and appliedRevision is the last one
     * applyLoadResult accepted. catalogueRevision grows with every accepted load, so search
     * outcomes computed against an older catalogue can be recognised.
     */
    private long revision;
    private long appliedRevision;
    private long catalogueRevision;
    private String statusMessage = "";
    /**
     * Bumped by every successful change and carried in each snapshot, so a view can tell whether
     * its copy is current.
     */
    private long viewRevision = 1;
    /**
     * 0 means no selection. SYNTHETIC_ID_BASE means the player is selected by name only.
     */
    private long selectedId;
    private String selectedName = "";
    private boolean selectionIsName;
    /**
     * Set by selectById and selectByName. applySelection reads it to decide between only
     * recomputing the lists and a full resetSelection.
     */
    private boolean selectionPending;

    private int sortColumn = 5;
    private int sortDirection = SORT_DESCENDING;
    private String searchText = "";
    /**
     * Bumped by every search call, including rejected ones, so only the outcome of the latest call
     * can be applied.
     */
    private long searchRevision;

    private LayoutSettings layout;
    private long selectedGroupId;
    private PlayerFilter filter = PlayerFilter.none();
    /**
     * Kept sorted because matchesFilter finds row-filter ids by binary search.
     */
    private long[] filterIds = new long[0];

    /**
     * Bumped whenever computed data is dropped, so any ticket issued earlier no longer matches in
     * applyComputed.
     */
    private long ticketSerial = 1;
    private ComputedRecords computed;
    private List<RecordGroup> groups = List.of();
    private List<RecordRow> visibleRows = List.of();
    private List<PlayerRecord> visibleEntries = List.of();

    private boolean closed;

    /**
     * Takes the initial mode and layout from the launch configuration. normalizeLayout turns a
     * view that is not enabled into VIEW_SUMMARY. In launch mode with MODE_ROSTER, the launch
     * player is selected by name at once, since no catalogue exists yet to resolve an id.
     */
    public PlayerExplorerWorkspace(LaunchConfig launch, Lookup resolver, LayoutStore layoutStore) {
        this.launch = Objects.requireNonNull(launch, "launch");
        this.resolver = Objects.requireNonNull(resolver, "resolver");
        this.layoutStore = Objects.requireNonNull(layoutStore, "layoutStore");
        this.mode = launch.initialState();
        this.layout = normalizeLayout(launch.initialLayout());
        this.selectedGroupId = layout.groupId();
        if (isLaunchMode() && mode == MODE_ROSTER) {
            selectByName(launch.playerName());
        }
    }

    public WorkspaceState getState() {
        ensureOpen();
        return snapshotState();
    }

    public RecordCatalogue getCatalogue() {
        ensureOpen();
        return catalogue;
    }

    /**
     * Starts a new profile load and returns the request describing it.
     */
    public ProfileSnapshot openProfiles(Path profileCollection, Path profileSortIndex) {
        ensureOpen();
        Path collectionPath = Objects.requireNonNull(profileCollection, "profileCollection");
        Path sortIndexPath = Objects.requireNonNull(profileSortIndex, "profileSortIndex");
        // Paths are made absolute and normalized before they are handed to the loader.
        Path collection = collectionPath.toAbsolutePath().normalize();
        Path sortIndex = sortIndexPath.toAbsolutePath().normalize();
        // A new revision makes any result of an earlier request stale. Clearing the message stops
        // computeStatus from reporting the earlier failure. The current catalogue stays in place
        // until applyLoadResult replaces it.
        revision = nextRevision(revision);
        statusMessage = "";
        viewRevision = nextRevision(viewRevision);
        return new ProfileSnapshot(revision, collection, sortIndex);
    }

    /**
     * Does not call ensureOpen, so a load that finishes after close gets a busy answer instead of
     * an exception.
     */
    public WorkspaceResult applyLoadResult(LoadResult result) {
        LoadResult loadResult = Objects.requireNonNull(result, "result");
        // Accepts only the latest revision, and only once. After two openProfiles calls give
        // revisions 1 and 2, a late result for 1 is rejected. A rejected result's catalogue is
        // closed here, since no one else will take it.
        if (closed || loadResult.getRevision() != revision || appliedRevision == revision) {
            loadResult.closeCatalogue();
            return busyResult();
        }
        appliedRevision = revision;
        // The old catalogue is closed only after the field points to its replacement, so the field
        // never holds a closed catalogue.
        RecordCatalogue replacement = loadResult.takeCatalogue();
        RecordCatalogue old = catalogue;
        catalogue = replacement;
        // Cached ids were resolved against the old catalogue and would be wrong in the new one.
        playerIdsByName.clear();
        catalogueRevision = nextRevision(catalogueRevision);
        if (old != null) {
            old.close();
        }
        // A null catalogue means the load failed. Its message becomes statusMessage, which makes
        // computeStatus leave 1 until the next openProfiles.
        if (replacement == null) {
            statusMessage = loadResult.getMessage();
            clearSelectionState();
            viewRevision = nextRevision(viewRevision);
            return new WorkspaceResult(STATUS_UNAVAILABLE, 0, snapshotState(), null, statusMessage);
        }
        statusMessage = "";
        // The selection is resolved again against the new catalogue, and any reset from that is
        // reported.
        return successResult(applySelection());
    }

    public WorkspaceResult setMode(int newMode) {
        ensureOpen();
        // Modes outside 1 to 5 are rejected with STATUS_LOCKED.
        if (newMode < 1 || newMode > 5) {
            return errorResult(STATUS_LOCKED);
        }
        if (newMode == mode) {
            return unchangedResult();
        }
        mode = newMode;
        // Returning to MODE_ROSTER in launch mode with nothing selected selects the launch player
        // by name again.
        if (isLaunchMode() && mode == MODE_ROSTER && selectedId == 0) {
            selectByName(launch.playerName());
        }
        return successResult(RESET_NONE);
    }

    public WorkspaceResult selectPlayer(long id) {
        ensureOpen();
        // The checks run in order: not ready gives STATUS_CLOSED, launch mode gives
        // STATUS_NO_GROUP because the launch fixes the selection, and an id outside 1 to catalogue
        // size gives STATUS_NOT_FOUND.
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        if (isLaunchMode()) {
            return errorResult(STATUS_NO_GROUP);
        }
        if (!isValidId(id)) {
            return errorResult(STATUS_NOT_FOUND);
        }
        if (id == selectedId) {
            return unchangedResult();
        }
        selectById(id);
        return successResult(resetSelection());
    }

    public WorkspaceResult setSort(int column, int direction) {
        ensureOpen();
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        if (isLaunchMode()) {
            return errorResult(STATUS_NO_GROUP);
        }
        // The literal 6 matches COLUMN_COUNT; columns 0 to 5 are accepted.
        if (column < 0 || column >= 6 || (direction != SORT_ASCENDING && direction != SORT_DESCENDING)) {
            return errorResult(STATUS_LOCKED);
        }
        if (column == sortColumn && direction == sortDirection) {
            return unchangedResult();
        }
        // Only the state changes here. A search still running under the old sort key will fail
        // isCurrentOutcome when it comes back.
        sortColumn = column;
        sortDirection = direction;
        return successResult(RESET_NONE);
    }

    public SearchResult search(String literal) {
        ensureOpen();
        String text = Objects.requireNonNull(literal, "literal");
        // The revision is bumped before any check, so even a rejected call makes earlier pending
        // outcomes stale.
        searchRevision = nextRevision(searchRevision);
        if (!isReady()) {
            return SearchResult.rejected(STATUS_CLOSED, searchRevision, text);
        }
        if (isLaunchMode()) {
            return SearchResult.rejected(STATUS_NO_GROUP, searchRevision, text);
        }
        if (text.length() > MAX_SEARCH_LENGTH) {
            return SearchResult.rejected(STATUS_LOCKED, searchRevision, text);
        }
        // An empty literal returns at once without sharing the catalogue; applySearchOutcome then
        // clears searchText.
        if (text.isEmpty()) {
            return SearchResult.empty(searchRevision);
        }
        int activeSortKey = sortKeyFor(sortColumn, sortDirection);
        // The result captures the catalogue revision, the sort key and the selected id, so
        // applySearchOutcome can detect any change made while the search ran.
        return new SearchResult(STATUS_OK, searchRevision, catalogueRevision, text, activeSortKey, selectedId, catalogue.share());
    }

    /**
     * Like applyLoadResult, this does not throw after close; it answers busy.
     */
    public WorkspaceResult applySearchOutcome(SearchOutcome outcome) {
        SearchOutcome searchOutcome = Objects.requireNonNull(outcome, "result");
        if (closed || searchOutcome.searchRevision() != searchRevision) {
            return busyResult();
        }
        int status = searchOutcome.status();
        // A failed search passes its own status and message through without changing state.
        if (status != STATUS_OK) {
            return new WorkspaceResult(status, 0, snapshotState(), null, searchOutcome.message());
        }
        String literal = searchOutcome.literal();
        if (literal.isEmpty()) {
            searchText = "";
            return successResult(RESET_NONE);
        }
        // The literal is checked before currency, so clearing the search still works after the
        // catalogue or sort has changed.
        if (!isCurrentOutcome(searchOutcome)) {
            return busyResult();
        }
        long id = searchOutcome.matchedId();
        // A match id outside the catalogue's range is rejected with STATUS_LOCKED instead of being
        // selected.
        if (id != 0 && !isValidId(id)) {
            return errorResult(STATUS_LOCKED);
        }
        searchText = literal;
        // Match id 0 means nothing matched. The text is kept, the view revision is bumped, and the
        // result reports STATUS_NOT_FOUND.
        if (id == 0) {
            viewRevision = nextRevision(viewRevision);
            return new WorkspaceResult(STATUS_NOT_FOUND, 0, snapshotState(), null, "");
        }
        if (id == selectedId) {
            return successResult(RESET_NONE);
        }
        selectById(id);
        return successResult(resetSelection());
    }

    public WorkspaceResult setLayoutOption(int optionId, int newValue) {
        ensureOpen();
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        // optionId is a view number from 1 to 5, and its bit must be set in the launch flags.
        if (optionId < VIEW_SUMMARY || optionId > VIEW_GROUPS) {
            return errorResult(STATUS_LOCKED);
        }
        if (!hasLayoutFlag(optionId)) {
            return errorResult(STATUS_NO_GROUP);
        }
        // nextView holds the style. VIEW_DETAIL replaces the style, VIEW_ROWS replaces the row
        // kind, and other views keep both. For example, VIEW_DETAIL with 3 sets the style to
        // STYLE_EXPANDED.
        int nextView = layout.style();
        int nextFilter = layout.rowKind();
        if (optionId == VIEW_DETAIL) {
            if (newValue < STYLE_COMPACT || newValue > STYLE_COUNT) {
                return errorResult(STATUS_LOCKED);
            }
            nextView = newValue;
        }
        if (optionId == VIEW_ROWS) {
            if (newValue < FILTER_ADVANCED || newValue > FILTER_MODERN) {
                return errorResult(STATUS_LOCKED);
            }
            nextFilter = newValue;
        }
        LayoutSettings next = layout.derive(optionId, nextView, nextFilter, layout.groupId());
        // An identical layout returns unchanged without asking the store or bumping viewRevision.
        if (next.equals(layout)) {
            return unchangedResult();
        }
        int reset = applySavedLayout(next);
        recomputeVisible();
        return successResult(reset);
    }

    public WorkspaceResult setFilter(int action, long playerId, String value) {
        ensureOpen();
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        // Clearing when no filter is set reports unchanged.
        if (action == FILTER_KIND_NONE) {
            if (filter.kind() == FILTER_KIND_NONE) {
                return unchangedResult();
            }
            clearFilterState();
            recomputeVisible();
            return successResult(RESET_NONE);
        }
        if (action == FILTER_KIND_ROW) {
            // For row filters, playerId is a 1-based position in visibleRows and value is the row
            // key.
            return selectDossierByName(playerId, value);
        }
        if (action != FILTER_KIND_WHITE && action != FILTER_KIND_BLACK) {
            return errorResult(STATUS_LOCKED);
        }
        // Player filters need VIEW_GAMES, because only that view filters its entries with
        // matchesFilter.
        if (layout.view() != VIEW_GAMES) {
            return errorResult(STATUS_NO_GROUP);
        }
        // findPlayer only returns records visible in the current view, so the filter is built from
        // a record the user can see.
        PlayerRecord record = findPlayer(playerId);
        if (record == null) {
            return errorResult(STATUS_NOT_FOUND);
        }
        String name = action == FILTER_KIND_WHITE ? record.whitePlayer() : record.blackPlayer();
        if (name.isBlank()) {
            return errorResult(STATUS_LOCKED);
        }
        // A player filter replaces any row filter, so the row ids are dropped.
        filter = new PlayerFilter(action, playerId, name);
        filterIds = new long[0];
        recomputeVisible();
        return successResult(RESET_NONE);
    }

    public WorkspaceResult selectGroup(long groupId) {
        ensureOpen();
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        // Groups can only be chosen while VIEW_GROUPS is shown, and only among the groups built by
        // applyComputed.
        if (layout.view() != VIEW_GROUPS) {
            return errorResult(STATUS_NO_GROUP);
        }
        RecordGroup group = findGroup(groupId);
        if (group == null) {
            return errorResult(STATUS_NOT_FOUND);
        }
        if (groupId == selectedGroupId) {
            return unchangedResult();
        }
        selectedGroupId = groupId;
        // An unresolved group maps to dossier id 0. The store is asked only when that id differs
        // from the layout's group id.
        long dossierId = dossierIdOf(group);
        int reset = RESET_NONE;
        if (dossierId != layout.groupId()) {
            reset = applySavedLayout(layout.withGroupId(dossierId));
        }
        recomputeVisible();
        return successResult(reset);
    }

    public WorkspaceResult performPlayerAction(long playerId, PlayerExplorerAction action, String playerName) {
        ensureOpen();
        String name = Objects.requireNonNull(playerName, "playerName");
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        long launchContextId = launch.contextId();
        // SHOW_DOSSIER is tested before the null check, so a null action reaches STATUS_LOCKED
        // below.
        if (action == PlayerExplorerAction.SHOW_DOSSIER) {
            DossierRequest request = resolveDossier(playerId, name, launchContextId);
            if (request == null) {
                return errorResult(STATUS_NOT_FOUND);
            }
            return dossierResult(request);
        }
        if (action == null) {
            return errorResult(STATUS_LOCKED);
        }
        PlayerRecord record = findPlayer(playerId);
        if (record == null) {
            return errorResult(STATUS_NOT_FOUND);
        }
        // The record must be visible in the current view and allow the requested action. Otherwise
        // the result is STATUS_NOT_FOUND or STATUS_NO_GROUP.
        if ((action == PlayerExplorerAction.LOAD_GAME && !record.canLoad())
                || (action == PlayerExplorerAction.REVIEW_GAME && !record.canReview())) {
            return errorResult(STATUS_NO_GROUP);
        }
        // A name-only selection is reported with id 0 and its name.
        long selection = selectionIsName ? 0 : selectedId;
        return dossierResult(new DossierRequest(action, selection, selectedName, record, launchContextId));
    }

    public WorkspaceResult setLayoutSettings(LayoutSettings requested) {
        ensureOpen();
        LayoutSettings settings = Objects.requireNonNull(requested, "requested");
        if (!isReady()) {
            return errorResult(STATUS_CLOSED);
        }
        // Settings that are not compatible with the current layout are rejected before the store
        // is asked.
        if (!settings.isCompatibleWith(layout)) {
            return errorResult(STATUS_LOCKED);
        }
        if (settings.equals(layout)) {
            return unchangedResult();
        }
        int reset = applySavedLayout(settings);
        recomputeVisible();
        return successResult(reset);
    }

    public WorkspaceResult replaceLayoutSettings(LayoutSettings replacement) {
        ensureOpen();
        // Unlike setLayoutSettings, this needs no ready state and does not use the store. The
        // replacement is only normalized, and selectedGroupId follows its group id when that
        // changes.
        LayoutSettings next = normalizeLayout(Objects.requireNonNull(replacement, "replacement"));
        if (next.equals(layout)) {
            return unchangedResult();
        }
        long oldGroupId = layout.groupId();
        layout = next;
        long nextDossierId = next.groupId();
        if (nextDossierId != oldGroupId) {
            selectedGroupId = nextDossierId;
        }
        recomputeVisible();
        return successResult(RESET_NONE);
    }

    /**
     * The same as {@link #setLayoutSettings(LayoutSettings)}, under the name the window uses; the
     * window's panel carries no row kind or group, so the current layout's are kept.
     */
    public WorkspaceResult setLayoutOption(LayoutSettings requested) {
        LayoutSettings settings = Objects.requireNonNull(requested, "requested");
        return setLayoutSettings(new LayoutSettings(settings.view(), settings.style(), layout.rowKind(),
                layout.groupId(), settings.rowHeight(), settings.panelWidth(), settings.scrollPosition(),
                settings.columnOrder(), settings.columnWidths(), settings.hiddenColumns(), settings.sortOrder()));
    }

    /** The same as {@link #setFilter(int, long, String)} for a filter that names no player. */
    public WorkspaceResult setFilter(int action, long playerId) {
        return setFilter(action, playerId, "");
    }

    /** The same as {@link #selectGroup(long)}, under the form the window calls it by. */
    public WorkspaceResult selectGroup(int kind, long groupId, String name) {
        return selectGroup(groupId);
    }

    public WorkspaceResult clearSelection() {
        ensureOpen();
        if (selectedId == 0) {
            return unchangedResult();
        }
        // Outstanding tickets and computed lists are dropped, and resetSelection clears the filter
        // and group. New records must be computed and applied before the lists show again.
        bumpRevisionAndClear();
        return successResult(resetSelection());
    }

    public WorkspaceResult clearFilter() {
        ensureOpen();
        if (selectedId == 0) {
            return unchangedResult();
        }
        bumpRevisionAndClear();
        if (filter.kind() == FILTER_KIND_ROW) {
            clearFilterState();
        }
        recomputeVisible();
        return successResult(RESET_NONE);
    }

    public SelectionTicket getTicket() {
        ensureOpen();
        if (selectedId == 0) {
            // A ticket captures the serial and selection, so applyComputed can tell whether the
            // records belong to the current state.
            return SelectionTicket.empty(ticketSerial);
        }
        return new SelectionTicket(ticketSerial, selectedId, selectedName, selectionIsName);
    }

    /**
     * Does not throw after close. It accepts records only for the current serial and selected id.
     */
    public WorkspaceResult applyComputed(SelectionTicket ticket, ComputedRecords records) {
        SelectionTicket selectionTicket = Objects.requireNonNull(ticket, "ticket");
        ComputedRecords computedRecords = Objects.requireNonNull(records, "computed");
        if (closed || !selectionTicket.hasSelection() || selectionTicket.serial() != ticketSerial
                || selectionTicket.selectedId() != selectedId) {
            return busyResult();
        }
        computed = computedRecords;
        playersById.clear();
        for (PlayerRecord record : computedRecords.games()) {
            playersById.put(record.id(), record);
        }
        groups = buildGroups(computedRecords.groupInputs());
        int reset = RESET_NONE;
        // Suppose group 12 was selected and the new groups are 7 and 9. The selection drops to 0,
        // a stored group id is removed through the store, and group 7 is then selected.
        if (selectedGroupId > 0 && findGroup(selectedGroupId) == null) {
            selectedGroupId = 0;
            if (layout.groupId() != 0) {
                reset = applySavedLayout(layout.withGroupId(0));
            }
        }
        if (selectedGroupId == 0 && !groups.isEmpty()) {
            selectedGroupId = groups.getFirst().id();
        }
        recomputeVisible();
        return successResult(reset);
    }

    @Override
    public void close() {
        // Closing twice does nothing. Afterwards, methods that call ensureOpen throw, and the
        // apply methods answer busy.
        if (closed) {
            return;
        }
        closed = true;
        RecordCatalogue active = catalogue;
        catalogue = null;
        if (active != null) {
            active.close();
        }
    }

    /**
     * Column 2 descending gives SORT_KEYS_REVERSE[2], which is 11. Invalid arguments throw,
     * because callers check them first.
     */
    public static int sortKeyFor(int column, int direction) {
        if (column < 0 || column >= 6) {
            throw new IllegalArgumentException("Player Explorer catalogue column is invalid");
        }
        if (direction == SORT_ASCENDING) {
            return SORT_KEYS_FORWARD[column];
        }
        if (direction == SORT_DESCENDING) {
            return SORT_KEYS_REVERSE[column];
        }
        throw new IllegalArgumentException("Player Explorer catalogue sort direction is invalid");
    }

    private WorkspaceResult selectDossierByName(long playerId, String value) {
        if (layout.view() != VIEW_ROWS) {
            return errorResult(STATUS_NO_GROUP);
        }
        // The range check comes before toIntExact, so playerId 3 safely reads visibleRows.get(2),
        // and 0 or anything past the end gives STATUS_NOT_FOUND.
        if (playerId <= 0 || playerId > visibleRows.size()) {
            return errorResult(STATUS_NOT_FOUND);
        }
        RecordRow row = visibleRows.get(Math.toIntExact(playerId - 1));
        // The key must still match, so a row list that changed since the UI read it does not apply
        // the wrong row.
        if (!row.key().equals(value)) {
            return errorResult(STATUS_NOT_FOUND);
        }
        String name = row.label();
        filter = new PlayerFilter(FILTER_KIND_ROW, playerId, name);
        long[] matches = row.gameIds();
        // Sorted here because matchesFilter relies on binarySearch.
        Arrays.sort(matches);
        filterIds = matches;
        // A row filter switches the layout to VIEW_GAMES through the store, where the filtered
        // games are shown.
        int reset = applySavedLayout(layout.derive(VIEW_GAMES, layout.style(), layout.rowKind(), layout.groupId()));
        recomputeVisible();
        return successResult(reset);
    }

    private boolean isCurrentOutcome(SearchOutcome outcome) {
        if (!isReady() || isLaunchMode()) {
            return false;
        }
        // The outcome counts only if the catalogue revision, the sort key and the selection all
        // still equal the values search captured.
        int currentSortKey = sortKeyFor(sortColumn, sortDirection);
        return outcome.catalogueRevision() == catalogueRevision
                && outcome.sortKey() == currentSortKey
                && outcome.selectedId() == selectedId;
    }

    private DossierRequest resolveDossier(long playerId, String value, long launchContextId) {
        // A non-empty value must be the white or black name of a record visible in the current
        // view. If "X" equals the black name and resolveId gives 0, the request carries id 0 and
        // the name "X".
        if (!value.isEmpty()) {
            PlayerRecord record = findPlayer(playerId);
            if (record == null || value.isBlank()) {
                return null;
            }
            String white = record.whiteName();
            String black = record.blackName();
            if (!value.equals(white) && !value.equals(black)) {
                return null;
            }
            long resolved = resolveId(value);
            if (resolved == 0) {
                return new DossierRequest(PlayerExplorerAction.SHOW_DOSSIER, 0, value, record, launchContextId);
            }
            return new DossierRequest(PlayerExplorerAction.SHOW_DOSSIER, resolved, catalogue.nameOf(resolved), record, launchContextId);
        }
        // With an empty value in VIEW_GROUPS, playerId is read as a group id, and an unresolved
        // group is sent as id 0 with its name.
        if (layout.view() == VIEW_GROUPS) {
            RecordGroup group = findGroup(playerId);
            if (group != null) {
                String groupName = group.name();
                return new DossierRequest(
                        PlayerExplorerAction.SHOW_DOSSIER,
                        group.isResolved() ? group.id() : 0,
                        groupName,
                        null,
                        launchContextId);
            }
        }
        // Next comes the current name-only selection, and finally a catalogue id from 1 to size.
        if (playerId == selectedId && selectionIsName) {
            return new DossierRequest(PlayerExplorerAction.SHOW_DOSSIER, 0, selectedName, null, launchContextId);
        }
        if (!isValidId(playerId)) {
            return null;
        }
        return new DossierRequest(PlayerExplorerAction.SHOW_DOSSIER, playerId, catalogue.nameOf(playerId), null, launchContextId);
    }

    private int applySelection() {
        // Read before any select call sets selectionPending. If nothing has been selected since
        // construction, only the lists are recomputed and no reset is reported.
        boolean anchoring = !selectionPending;
        if (isLaunchMode()) {
            String name = launch.playerName();
            long id = resolveId(name);
            if (id == 0) {
                selectByName(name);
            } else {
                selectById(id);
            }
        } else {
            // A name-only selection is not looked up in the new catalogue; the default entry is
            // used instead.
            String name = selectionIsName ? "" : selectedName;
            // A by-id selection is carried over by name, since ids can differ between catalogues.
            long resolved = name.isEmpty() ? 0 : catalogue.idOf(name);
            if (resolved == 0) {
                resolved = defaultSelectionId();
            }
            if (resolved == 0) {
                clearSelectionState();
            } else {
                selectById(resolved);
            }
        }
        if (anchoring) {
            recomputeVisible();
            return RESET_NONE;
        }
        return resetSelection();
    }

    private long defaultSelectionId() {
        if (catalogue.size() == 0) {
            return 0;
        }
        // The first catalogue entry in sort key 7 order; an empty catalogue gives 0.
        return catalogue.idAt(DEFAULT_SELECTION_SORT_KEY, 0);
    }

    private void selectById(long id) {
        selectedId = id;
        // The name is read from the catalogue, so it uses the catalogue's spelling.
        selectedName = catalogue.nameOf(id);
        selectionIsName = false;
        selectionPending = true;
        bumpRevisionAndClear();
    }

    private void selectByName(String name) {
        // The id is non-zero, so computeStatus sees a selection, while selectionIsName marks that
        // it names no catalogue entry.
        selectedId = SYNTHETIC_ID_BASE;
        selectedName = name;
        selectionIsName = true;
        selectionPending = true;
        bumpRevisionAndClear();
    }

    private void clearSelectionState() {
        selectedId = 0;
        selectedName = "";
        selectionIsName = false;
        clearFilterState();
        bumpRevisionAndClear();
    }

    private int resetSelection() {
        // The filter and selected group belong to the previous selection. The layout's group id is
        // cleared through the store, which may report a reset.
        clearFilterState();
        selectedGroupId = 0;
        int reset = RESET_NONE;
        if (layout.groupId() != 0) {
            reset = applySavedLayout(layout.withGroupId(0));
        }
        recomputeVisible();
        return reset;
    }

    private void clearFilterState() {
        filter = PlayerFilter.none();
        filterIds = new long[0];
    }

    private void bumpRevisionAndClear() {
        // Bumping the serial makes every outstanding ticket fail in applyComputed. The lists stay
        // empty until new records are applied.
        ticketSerial = nextRevision(ticketSerial);
        computed = null;
        playersById.clear();
        groups = List.of();
        visibleRows = List.of();
        visibleEntries = List.of();
    }

    private int applySavedLayout(LayoutSettings requested) {
        // The store may return settings that differ from the request. If its group id differs,
        // selectedGroupId follows it; for example, a request for group 0 answered with 42 selects
        // 42.
        SavedLayout saved = Objects.requireNonNull(layoutStore.savedLayoutFor(requested), "saved layout");
        LayoutSettings savedSettings = saved.settings();
        long savedDossierId = savedSettings.groupId();
        if (savedDossierId != requested.groupId()) {
            selectedGroupId = savedDossierId;
        }
        layout = normalizeLayout(savedSettings);
        return saved.reset();
    }

    private LayoutSettings normalizeLayout(LayoutSettings requested) {
        // If enabledViews is binary 00101 (views 1 and 3), view 4 checks bit 3, finds it clear,
        // and falls back to VIEW_SUMMARY.
        if (hasLayoutFlag(requested.view())) {
            return requested;
        }
        return requested.derive(VIEW_SUMMARY, requested.style(), requested.rowKind(), requested.groupId());
    }

    private long dossierIdOf(RecordGroup group) {
        return group.isResolved() ? group.id() : 0;
    }

    private void recomputeVisible() {
        if (computed == null) {
            visibleRows = List.of();
            visibleEntries = List.of();
            return;
        }
        int rowKind = layout.rowKind();
        ArrayList<RecordRow> rows = new ArrayList<>();
        // Rows are always filtered by the layout's row kind. Entries depend on the view:
        // VIEW_GAMES applies the filter, VIEW_GROUPS takes the selected group's games, and other
        // views show none.
        for (RecordRow row : computed.rows()) {
            if (row.kind() == rowKind) {
                rows.add(row);
            }
        }
        visibleRows = List.copyOf(rows);
        int view = layout.view();
        if (view == VIEW_GAMES) {
            ArrayList<PlayerRecord> entries = new ArrayList<>();
            for (PlayerRecord record : computed.games()) {
                if (matchesFilter(record)) {
                    entries.add(record);
                }
            }
            visibleEntries = List.copyOf(entries);
            return;
        }
        if (view == VIEW_GROUPS) {
            RecordGroup group = findGroup(selectedGroupId);
            if (group == null) {
                visibleEntries = List.of();
                return;
            }
            ArrayList<PlayerRecord> entries = new ArrayList<>();
            // Group ids without a computed record are skipped, and the group's order is kept.
            for (long id : group.gameIds()) {
                PlayerRecord record = playersById.get(id);
                if (record != null) {
                    entries.add(record);
                }
            }
            visibleEntries = List.copyOf(entries);
            return;
        }
        visibleEntries = List.of();
    }

    private boolean matchesFilter(PlayerRecord record) {
        int kind = filter.kind();
        if (kind == FILTER_KIND_NONE) {
            return true;
        }
        String value = filter.value();
        if (kind == FILTER_KIND_WHITE) {
            return record.whitePlayer().equals(value);
        }
        if (kind == FILTER_KIND_BLACK) {
            return record.blackPlayer().equals(value);
        }
        // Anything other than no filter, white or black is treated as a row filter and looked up
        // in the sorted filterIds.
        return Arrays.binarySearch(filterIds, record.id()) >= 0;
    }

    /**
     * Returns a record only if it is visible now: it must pass the filter in VIEW_GAMES, or belong
     * to the selected group in VIEW_GROUPS. Other views give null.
     */
    private PlayerRecord findPlayer(long playerId) {
        PlayerRecord record = playersById.get(playerId);
        if (record == null) {
            return null;
        }
        int view = layout.view();
        if (view == VIEW_GAMES) {
            return matchesFilter(record) ? record : null;
        }
        if (view != VIEW_GROUPS) {
            return null;
        }
        RecordGroup group = findGroup(selectedGroupId);
        if (group == null) {
            return null;
        }
        for (long id : group.gameIds()) {
            if (id == playerId) {
                return record;
            }
        }
        return null;
    }

    private RecordGroup findGroup(long groupId) {
        // Ids of 0 or below never match; 0 stands for no group.
        if (groupId <= 0) {
            return null;
        }
        for (RecordGroup group : groups) {
            if (group.id() == groupId) {
                return group;
            }
        }
        return null;
    }

    private List<RecordGroup> buildGroups(List<GroupInput> inputs) {
        long[] ids = new long[inputs.size()];
        String[] names = new String[inputs.size()];
        HashSet<Long> used = new HashSet<>();
        ArrayList<Integer> unresolved = new ArrayList<>();
        // A name that does not resolve, or that resolves to an id already taken by an earlier
        // group, becomes unresolved. If inputs 0 and 1 resolve to the same id, input 1 gets
        // SYNTHETIC_ID_BASE + 1.
        for (int index = 0; index < ids.length; index++) {
            long id = resolveId(inputs.get(index).name());
            if (id <= 0 || !used.add(id)) {
                unresolved.add(index);
            } else {
                ids[index] = id;
                names[index] = catalogue.nameOf(id);
            }
        }
        unresolved.sort(new IndexComparator(inputs));
        // Unresolved groups get ids above every catalogue id, in comparator order.
        for (int index = 0; index < unresolved.size(); index++) {
            int inputIndex = unresolved.get(index);
            ids[inputIndex] = SYNTHETIC_ID_BASE + index + 1L;
            names[inputIndex] = "";
        }
        // The groups keep their input order; only the synthetic ids follow the comparator order.
        ArrayList<RecordGroup> built = new ArrayList<>(inputs.size());
        for (int index = 0; index < inputs.size(); index++) {
            GroupInput input = inputs.get(index);
            built.add(new RecordGroup(
                    ids[index],
                    input.name(),
                    names[index],
                    input.gameIds()));
        }
        return List.copyOf(built);
    }

    private long resolveId(String value) {
        // Without a non-empty catalogue, or for a blank name, this returns 0 without using the
        // cache or the resolver.
        if (catalogue == null || catalogue.size() == 0 || value.isBlank()) {
            return 0;
        }
        long direct = catalogue.idOf(value);
        if (direct != 0) {
            return direct;
        }
        Long cached = playerIdsByName.get(value);
        if (cached != null) {
            return cached;
        }
        // A null from the resolver throws here. Any result, including 0, is cached, so each name
        // reaches the resolver once per catalogue.
        long id = resolveNeighbour(Objects.requireNonNull(resolver.find(value), "resolution"));
        playerIdsByName.put(value, id);
        return id;
    }

    private long resolveNeighbour(NeighbourReference reference) {
        if (!reference.found()) {
            return 0;
        }
        // The reference's index is zero-based; index 41 gives id 42. That id is accepted only if
        // it is in range and its catalogue name equals the reference name exactly.
        long candidate = reference.index() + 1;
        if (!isValidId(candidate)) {
            return 0;
        }
        return catalogue.nameOf(candidate).equals(reference.name()) ? candidate : 0;
    }

    private boolean isValidId(long id) {
        return catalogue != null && id > 0 && id <= catalogue.size();
    }

    private boolean hasLayoutFlag(int optionId) {
        // View 3 tests bit 2, the value 4, of the launch flags.
        return (launch.enabledViews() & 1 << (optionId - 1)) != 0;
    }

    private boolean isLaunchMode() {
        return launch.launchMode() == 2;
    }

    private boolean hasRevisionChanged() {
        // True before any load has been applied, or while a newer openProfiles request is pending.
        return appliedRevision == 0 || revision != appliedRevision;
    }

    private boolean isReady() {
        // Most commands need computeStatus to return 1.
        return computeStatus() == 1;
    }

    private int computeStatus() {
        // A failed load's message takes priority over everything else until openProfiles clears
        // it.
        if (!statusMessage.isEmpty()) {
            return 5;
        }
        boolean hasSelection = selectedId > 0;
        boolean anchored = isLaunchMode();
        if (mode == MODE_ROSTER) {
            return anchored && hasSelection ? 1 : 4;
        }
        if (mode != 1) {
            return mode;
        }
        if (anchored) {
            if (hasSelection) {
                return 1;
            }
            return hasRevisionChanged() ? 2 : 5;
        }
        // With no launch anchor, mode 1 is ready only when a loaded catalogue has at least one
        // entry; a loaded empty catalogue gives 4.
        if (catalogue == null) {
            return hasRevisionChanged() ? 2 : 4;
        }
        return catalogue.size() == 0 ? 4 : 1;
    }

    private WorkspaceState snapshotState() {
        int status = computeStatus();
        int launchMode = launch.launchMode();
        int launchFlags = launch.enabledViews();
        int activeSortKey = sortKeyFor(sortColumn, sortDirection);
        int effectiveView = layout.view();
        int advancedFilter = layout.style();
        int modernFilter = layout.rowKind();
        // visibleCount is the catalogue size, not the number of visible entries. ready only says
        // whether computed records are present.
        long visibleCount = catalogue == null ? 0 : catalogue.size();
        boolean ready = computed != null;
        return new WorkspaceState(
                viewRevision,
                status,
                launchMode,
                launchFlags,
                selectedId,
                selectedName,
                selectionIsName,
                sortColumn,
                sortDirection,
                activeSortKey,
                searchText,
                effectiveView,
                advancedFilter,
                modernFilter,
                selectedGroupId,
                filter,
                layout,
                visibleCount,
                catalogueRevision,
                ready,
                groups,
                visibleRows,
                visibleEntries,
                statusMessage);
    }

    private WorkspaceResult successResult(int reset) {
        // Only successful changes bump viewRevision; unchanged, error and dossier results leave it
        // alone.
        viewRevision = nextRevision(viewRevision);
        return new WorkspaceResult(STATUS_OK, reset, snapshotState(), null, "");
    }

    private WorkspaceResult unchangedResult() {
        return new WorkspaceResult(STATUS_OK, RESET_NONE, snapshotState(), null, "");
    }

    private WorkspaceResult errorResult(int status) {
        return new WorkspaceResult(status, RESET_NONE, snapshotState(), null, "");
    }

    private WorkspaceResult dossierResult(DossierRequest request) {
        return new WorkspaceResult(STATUS_OK, RESET_NONE, snapshotState(), request, "");
    }

    private WorkspaceResult busyResult() {
        // Once closed, no snapshot is taken, so a busy answer after close carries a null state.
        return new WorkspaceResult(STATUS_BUSY, RESET_NONE, closed ? null : snapshotState(), null, "");
    }

    private void ensureOpen() {
        if (closed) {
            throw new IllegalStateException("Player Explorer workspace is closed");
        }
    }

    private static long nextRevision(long value) {
        // Throws instead of wrapping, so a revision or serial can never repeat or turn negative.
        if (value == Long.MAX_VALUE) {
            throw new IllegalStateException("Player Explorer revision space is exhausted");
        }
        return value + 1;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String messageOf(Throwable throwable) {
        String message = throwable.getMessage();
        return message == null || message.isBlank() ? throwable.getClass().getSimpleName() : message;
    }
}
