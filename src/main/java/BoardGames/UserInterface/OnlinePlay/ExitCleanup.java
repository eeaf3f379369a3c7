package BoardGames.UserInterface.OnlinePlay;

/**
 * A branch the user created on an analysis table that the server has not confirmed yet: the
 * table, the name the branch has locally, and the name asked of the server. Once the server
 * answers, the local branch is renamed to the server's canonical name.
 */
final class ExitCleanup
{
    private final long tableId;
    private final String localName;
    private final String requestedName;

    ExitCleanup(final long tableId, final String localName, final String requestedName)
    {
        this.tableId = tableId;
        this.localName = localName;
        this.requestedName = requestedName;
    }

    long getTableId()
    {
        return tableId;
    }

    String getLocalName()
    {
        return localName;
    }

    String getRequestedName()
    {
        return requestedName;
    }
}
