package BoardGames.UserInterface.OnlinePlay;

/** The name source of a cache that has no local user: no id and no name to fall back on. */
final class DesktopTask implements UserNameSource
{
    @Override
    public int getLocalUserId()
    {
        return 0;
    }

    @Override
    public String getLocalUserName()
    {
        return null;
    }
}
