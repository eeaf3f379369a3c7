package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.concurrency.Scheduler;

import java.io.PrintStream;
import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * Raw BiConsumer. accept casts its arguments, so completion must be null or Void and failure null
 * or a Throwable, or a ClassCastException follows.
 */
final class CommandCompletionHandler implements BiConsumer
{
    private final BoardGameApplication application;
    private final Command<BoardGameApplication> command;
    private final String caption;
    private final String failureMessage;

    CommandCompletionHandler(BoardGameApplication application, Command<BoardGameApplication> command, String caption, String failureMessage)
    {
        // All four values are required up front. CommandFailureReporter relies on these checks and
        // makes none of its own.
        this.application=Objects.requireNonNull(application, "application");
        this.command=Objects.requireNonNull(command, "command");
        this.caption=Objects.requireNonNull(caption, "caption");
        this.failureMessage=Objects.requireNonNull(failureMessage, "failureMessage");
    }

    /**
     * A reporter is scheduled on success as well as on failure. It runs on the scheduler, not on
     * the thread that completed.
     */
    public void complete(Void completion, Throwable failure)
    {
        CommandFailureReporter reporter=new CommandFailureReporter(application, command, caption, failureMessage, failure);
        Scheduler scheduler=application.getScheduler();

        try
        {
            // If submission fails, the message, the submission error's trace and any command
            // failure's trace go to standard error. This happens even when failure is null.
            scheduler.submit(reporter);
        }
        catch(RuntimeException|LinkageError submissionFailure)
        {
            // The reporter could not be scheduled; fall back to standard error so the failure is not lost.
            reportFailure(submissionFailure);
            if(failure!=null)
                failure.printStackTrace(System.err);
        }
    }

    private void reportFailure(Throwable failure)
    {
        PrintStream err=System.err;

        err.println(failureMessage);
        failure.printStackTrace(err);
    }

    @Override
    public void accept(Object completion, Object failure)
    {
        complete((Void)completion, (Throwable)failure);
    }
}
