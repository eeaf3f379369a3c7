package BoardGames.UserInterface.OnlinePlay;

/** A pending full ratings refresh, carrying its category. */
final class PendingRatingsRefresh extends PendingRequest
{
    /**
     * The category is sent with the fetch, but the apply does not check it.
     */
    final byte categoryId;

    PendingRatingsRefresh(long epoch, byte gameType, byte categoryId)
    {
        super(epoch, gameType);
        this.categoryId = categoryId;
    }
}
