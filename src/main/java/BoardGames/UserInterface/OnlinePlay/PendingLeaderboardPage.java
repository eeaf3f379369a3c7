package BoardGames.UserInterface.OnlinePlay;

/** A pending single-page leaderboard fetch, carrying its category and offset. */
final class PendingLeaderboardPage extends PendingRequest
{
    final byte categoryId;

    /**
     * The offset is already clamped to zero or more; applying the page copies it into the cache's
     * leaderboard offset.
     */
    final int offset;

    PendingLeaderboardPage(long epoch, byte gameType, byte categoryId, int offset)
    {
        super(epoch, gameType);
        this.categoryId = categoryId;
        this.offset = offset;
    }
}
