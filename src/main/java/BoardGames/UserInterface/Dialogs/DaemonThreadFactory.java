package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the daemon worker threads of {@link SerialExecutor}.
 */
record DaemonThreadFactory() implements ThreadFactory
{
    @Override
    public Thread newThread (final Runnable runner)
    {
        // Every worker gets the same name, so all of them appear under one name in thread dumps.
        final Thread t=new Thread(runner,"appearance-offers");
        t.setDaemon(true); // a daemon thread never holds the JVM open
        return(t);
    }
}
