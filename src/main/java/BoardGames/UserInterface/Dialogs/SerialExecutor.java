package BoardGames.UserInterface.Dialogs;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// -- types -------------------------------------------------------------------------------------------------------- //

/**
 * A shared executor running tasks one at a time on a single daemon worker thread.
 */
record SerialExecutor () implements Executor
{
    // -- state -------------------------------------------------------------------------------------------------------- //

    private static final Executor SHARED=createExecutor();

    private static Executor createExecutor()
    {
        final LinkedBlockingQueue<Runnable> queue=new LinkedBlockingQueue<>();
        final DaemonThreadFactory tf=new DaemonThreadFactory();
        // One thread and an unbounded queue, so tasks run one at a time in submission order and
        // are never rejected for capacity.
        final ThreadPoolExecutor workers=new ThreadPoolExecutor(1,1,30L,TimeUnit.SECONDS,queue,tf);
        workers.allowCoreThreadTimeOut(true); // an idle worker thread exits after 30 s
        return(workers);
    }

    @Override
    public void execute (final Runnable runner)
    {
        // Every instance shares one worker and one queue, so tasks from all instances are
        // serialized together.
        SHARED.execute(runner);
    }
}
