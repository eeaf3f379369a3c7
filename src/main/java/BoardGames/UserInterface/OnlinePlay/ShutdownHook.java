package BoardGames.UserInterface.OnlinePlay;

/**
 * A cursor move waiting for the server to switch to its analysis branch: the branch, and the
 * move the cursor is to be put on once the server is there.
 */
final class ShutdownHook
{
    private final int analysisBranchId;
    private final int cursor;

    ShutdownHook(final int analysisBranchId, final int cursor)
    {
        this.analysisBranchId = analysisBranchId;
        this.cursor = cursor;
    }

    int getAnalysisBranchId()
    {
        return analysisBranchId;
    }

    int getCursor()
    {
        return cursor;
    }
}
