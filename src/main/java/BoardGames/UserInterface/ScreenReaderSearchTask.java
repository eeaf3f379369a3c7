package BoardGames.UserInterface;

import java.util.concurrent.Callable;

/**
 * Searches the running processes for a screen reader.
 */
final class ScreenReaderSearchTask implements Callable
{
    public Boolean search()
    {
        return PlatformStartup.scanForScreenReaders();
    }

    /**
     * Returns the Boolean from search() as Object for the raw Callable.
     */
    @Override
    public Object call()
    {
        return search();
    }
}
