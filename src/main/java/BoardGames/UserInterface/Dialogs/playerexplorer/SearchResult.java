package BoardGames.UserInterface.Dialogs.playerexplorer;

import java.util.Objects;

/**
 * A search request made by {@link PlayerExplorerWorkspace#search(String)}: the status, the search
 * and catalogue revisions, the text, the sort key and selection at the time, and a shared
 * catalogue to search in (null unless the request is accepted). {@link #run()} searches and gives
 * the catalogue back; {@link #cancel()} gives it back without searching.
 */
public final class SearchResult {

    private final int status;
    private final long searchRevision;
    private final long catalogueRevision;
    private final String literal;
    private final int sortKey;
    private final long selectedId;
    private RecordCatalogue catalogue;

    public SearchResult(int status, long searchRevision, long catalogueRevision, String literal, int sortKey,
            long selectedId, RecordCatalogue catalogue) {
        this.status = status;
        this.searchRevision = searchRevision;
        this.catalogueRevision = catalogueRevision;
        this.literal = Objects.requireNonNull(literal, "literal");
        this.sortKey = sortKey;
        this.selectedId = selectedId;
        this.catalogue = catalogue;
    }

    /** A refused request; its outcome carries the status. */
    public static SearchResult rejected(int status, long searchRevision, String literal) {
        return new SearchResult(status, searchRevision, 0, literal, 0, 0, null);
    }

    /** A request for the empty text; its outcome clears the search. */
    public static SearchResult empty(long searchRevision) {
        return new SearchResult(PlayerExplorerWorkspace.STATUS_OK, searchRevision, 0, "", 0, 0, null);
    }

    public int status() {
        return status;
    }

    public long searchRevision() {
        return searchRevision;
    }

    public long catalogueRevision() {
        return catalogueRevision;
    }

    public String literal() {
        return literal;
    }

    /** The searched text. */
    public String prefix() {
        return literal;
    }

    public int sortKey() {
        return sortKey;
    }

    public long selectedId() {
        return selectedId;
    }

    /** The outcome without searching: for a refused or empty request, or one with nothing to search. */
    public SearchOutcome outcome() {
        return outcomeWith(0);
    }

    /**
     * Searches the catalogue in the request's sort order for the first name that contains the text,
     * ignoring case, and gives the catalogue back.
     */
    public SearchOutcome run() {
        RecordCatalogue searched = take();
        if (searched == null) {
            return outcome();
        }
        try {
            return outcomeWith(searched.firstMatch(sortKey, new CaseInsensitiveMatcher(literal)));
        } finally {
            searched.close();
        }
    }

    /** Gives the catalogue back without searching; later calls do nothing. */
    public void cancel() {
        RecordCatalogue searched = take();
        if (searched != null) {
            searched.close();
        }
    }

    private synchronized RecordCatalogue take() {
        RecordCatalogue taken = catalogue;
        catalogue = null;
        return taken;
    }

    private SearchOutcome outcomeWith(long matchedId) {
        return new SearchOutcome(status, searchRevision, catalogueRevision, literal, sortKey, selectedId, matchedId, "");
    }
}
