package BoardGames.UserInterface.OnlinePlay;

/**
 * A name lookup to send: the cache generation it belongs to and the user ids whose names are
 * wanted (possibly none). The reply is applied only while the generation is still current.
 */
record StartupContext(long generation, int[] ids)
{
    boolean isEmpty()
    {
        return ids.length == 0;
    }
}
