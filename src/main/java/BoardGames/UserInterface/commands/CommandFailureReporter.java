/*
 * Reports how a finished command went, once the scheduler runs it; CommandCompletionHandler builds
 * one per completion and submits it. A failure leads to a warning dialog. Success tells the menu
 * command registry that the command was performed, which clears it as pending and refreshes its
 * state.
 */
package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.analysis.WarningDialogs;


final class CommandFailureReporter implements Runnable
{
    private final BoardGameApplication application;
    private final Command<BoardGameApplication> command;
    private final String caption;
    private final String failureMessage;
    /**
     * Null when the command completed normally; this alone decides which branch run takes.
     */
    private final Throwable failure;

    CommandFailureReporter(BoardGameApplication application, Command<BoardGameApplication> command, String caption, String failureMessage, Throwable failure)
    {
        this.application=application;
        this.command=command;
        this.caption=caption;
        this.failureMessage=failureMessage;
        this.failure=failure;
    }

    public void run()
    {
        // On failure it returns after the dialog, so a failed command is never reported as
        // performed.
        if(failure!=null)
        {
            String writeFailedText=application.localization.WARNING_CLIPBOARD_WRITE_FAILED.getText();

            WarningDialogs.showWarningWithError(application, failureMessage, failure, caption, writeFailedText);
            return;
        }
        application.commands.commandPerformed(command);
    }
}
