package BoardGames.UserInterface.OnlinePlay;

/**
 * The revisions and keys of the synchronized positions, lines and SRS states at one moment, as
 * {@link SyncState#snapshot()} takes them for writing.
 */
record WarningHolder(long positionRevision, String positionName, long linesRevision, String linesName,
    long srsRevision, String srsName)
{
}
