package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Accumulates the paged downloads of one session: records pages, and for a private
 * room also game pages. A page is taken only for the open session id and while its
 * progression is unfinished; a page that breaks the length, capacity or sequence
 * rules resets the accumulation. The last page of each progression (continuation
 * flag false) marks it done.
 */
public final class PageAssembler {

    /** An intake that accepted the page; more pages follow. */
    static final int RESULT_ACCEPTED = 1;
    /** An intake that accepted the last page of its progression. */
    static final int RESULT_DONE = 2;
    /** An intake that broke the paging rules: the accumulation is reset. */
    static final int RESULT_FAILED = 3;
    /** An intake that did not match the open session; it changes no state. */
    static final int RESULT_REJECTED = 4;

    /** The most entries one progression may accumulate. */
    private static final int MAX_PAGES = 4096;

    private final ArrayList<Long> pageIds = new ArrayList<>();
    private final ArrayList<byte[]> pageRecords = new ArrayList<>();
    private final ArrayList<GameEntry> pageGames = new ArrayList<>();
    private boolean open;
    private long id;
    private String gameType = "";
    private int variant;
    private boolean privateRoom;
    private boolean recordsDone;
    private boolean gamesDone;
    private long recordsSeq;
    private long gamesSeq;

    /**
     * Begins a download session.
     *
     * @return true if a session was opened, or false if one was already open
     */
    public boolean open(long id, String gameType, int variant, boolean privateRoom) {
        // A second open is refused without touching the running session; reset first to replace
        // it.
        if (open) {
            return false;
        }
        reset();
        this.open = true;
        this.id = id;
        // A null game type is stored as the empty string, so getGameType never returns null.
        this.gameType = gameType == null ? "" : gameType;
        this.variant = variant;
        this.privateRoom = privateRoom;
        return true;
    }

    /** Reports whether a download session is in progress. */
    public boolean isOpen() {
        return open;
    }

    public long getId() {
        return id;
    }

    public String getGameType() {
        return gameType;
    }

    public int getVariant() {
        return variant;
    }

    public boolean isPrivateRoom() {
        return privateRoom;
    }

    /** Reports whether every progression the session needs has finished. */
    public boolean isReady() {
        // A non-private room needs only the records progression; addGamePage rejects its game
        // pages.
        if (!open || !recordsDone) {
            return false;
        }
        if (!privateRoom) {
            return true;
        }
        return gamesDone;
    }

    public long[] getPageIds() {
        long[] copy = new long[pageIds.size()];
        for (int i = 0; i < copy.length; i++) {
            copy[i] = pageIds.get(i);
        }
        return copy;
    }

    public byte[][] getPageRecords() {
        byte[][] copy = new byte[pageRecords.size()][];
        for (int i = 0; i < copy.length; i++) {
            // Only the outer array is new; each element is the byte array received in
            // addRecordPage.
            copy[i] = pageRecords.get(i);
        }
        return copy;
    }

    public List<GameEntry> getPageGames() {
        return List.copyOf(pageGames);
    }

    /**
     * Feeds one records page in. A page for another session, or after the records
     * finished, is rejected. Arrays of different length, exceeding {@link #MAX_PAGES},
     * or a pageSeq that does not exceed the last one seen reset the accumulation. The
     * last page (continuation flag false) marks the records done.
     */
    public PageResult addRecordPage(long id, long[] pageTableIds, byte[][] pageGameRecords,
                                    long pageSeq, boolean hasMorePages) {
        Objects.requireNonNull(pageTableIds, "pageTableIds");
        Objects.requireNonNull(pageGameRecords, "pageGameRecords");
        // Rejection leaves all state unchanged, unlike the checks below, which reset the whole
        // session.
        if (!open || id != this.id || recordsDone) {
            return rejected();
        }
        if (pageTableIds.length != pageGameRecords.length) {
            return failAndReset();
        }
        int current = pageIds.size();
        // Written as a subtraction so it cannot overflow: with 4000 entries held, a page of 97
        // fails (97 > 96) and a page of 96 fills the cap exactly.
        if (pageTableIds.length > MAX_PAGES - current) {
            return failAndReset();
        }
        // Entries are appended before the sequence check; if that check fails, the reset discards
        // them with everything else.
        for (int i = 0; i < pageTableIds.length; i++) {
            pageIds.add(pageTableIds[i]);
            pageRecords.add(pageGameRecords[i]);
        }
        // The last page skips the sequence check and ends the progression; later records pages for
        // this session are rejected.
        if (!hasMorePages) {
            recordsDone = true;
            return pageDone();
        }
        // Sequences restart at 0 on reset, so the first continued page needs at least 1; a repeat
        // such as 5 after 5 fails.
        if (!(pageSeq > recordsSeq)) {
            return failAndReset();
        }
        recordsSeq = pageSeq;
        return new PageResult(RESULT_ACCEPTED, pageSeq);
    }

    /**
     * Feeds one games page in. A page for another session, for a session that is not a
     * private room, or after the games finished, is rejected. Exceeding
     * {@link #MAX_PAGES} or a pageSeq that does not exceed the last one seen resets the
     * accumulation. The last page (continuation flag false) marks the games done.
     */
    public PageResult addGamePage(long id, List<GameEntry> pageGameEntries,
                                  long pageSeq, boolean hasMorePages) {
        Objects.requireNonNull(pageGameEntries, "pageGames");
        if (!open || id != this.id || !privateRoom || gamesDone) {
            return rejected();
        }
        int current = pageGames.size();
        if (pageGameEntries.size() > MAX_PAGES - current) {
            return failAndReset();
        }
        pageGames.addAll(pageGameEntries);
        if (!hasMorePages) {
            gamesDone = true;
            return pageDone();
        }
        if (!(pageSeq > gamesSeq)) {
            return failAndReset();
        }
        gamesSeq = pageSeq;
        return new PageResult(RESULT_ACCEPTED, pageSeq);
    }

    /** Discards any in-flight download and returns the assembler to idle. */
    public void reset() {
        open = false;
        id = 0;
        gameType = "";
        variant = 0;
        privateRoom = false;
        recordsDone = false;
        gamesDone = false;
        recordsSeq = 0;
        gamesSeq = 0;
        pageIds.clear();
        pageRecords.clear();
        pageGames.clear();
    }

    /** Resets, then reports the failure. */
    private PageResult failAndReset() {
        reset();
        // Only RESULT_ACCEPTED carries the page's sequence; done, failed and rejected report 0.
        return new PageResult(RESULT_FAILED, 0);
    }

    private static PageResult pageDone() {
        return new PageResult(RESULT_DONE, 0);
    }

    private static PageResult rejected() {
        return new PageResult(RESULT_REJECTED, 0);
    }
}
