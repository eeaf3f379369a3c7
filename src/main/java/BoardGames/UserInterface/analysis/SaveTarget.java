package BoardGames.UserInterface.analysis;

/** The application state needed to merge saved games. */
interface SaveTarget {

    /** Returns the collection the merge applies to. */
    BoardGamesCore.GameRecord.GameRecord current();

    /** Returns the current version of the collection. */
    long stamp();

    /**
     * After a successful merge, mergeInto calls commitRecords, then clearPending, then
     * notifyMerged, in that order.
     */
    void commitRecords();

    void clearPending();

    void notifyMerged();

}
