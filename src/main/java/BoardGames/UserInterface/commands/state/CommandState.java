/*
 * Tracks a command's progress through queued, claimed and done flags, and answers availability and
 * label queries that also depend on whether the application is busy. enqueue marks the command as
 * queued and releases any claim; tryClaim takes the claim; execute marks it done; reopen clears
 * done and queues it again. scheduleCompletion posts a TournamentCreationHandler to the scheduler
 * only after a committed dialog, when the command is both done and claimed.
 */
package BoardGames.UserInterface.commands.state;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Commands.CommandTracker;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.DisabledReasons;

import java.util.Objects;

public final class CommandState implements CommandTracker {

    final BoardGameApplication application;
    final Command<?> command;
    private boolean done;
    private boolean queued;
    boolean claimed;

    /**
     * In the batch: enables or disables a dialog's command; a disabled one gives the reason as its
     * tooltip.
     */
    public static void setEnabled(ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch batch,
            ApplicationFramework.UserInterface.Toolkit.Controls.Command command, boolean enabled, String reason) {
        // The reason is passed only when disabled; an enabled command gets an empty tooltip.
        command.setEnabled(batch, enabled, enabled ? "" : reason);
    }

    /**
     * Registers itself as the command's tracker, so the command reports through this object from
     * construction on.
     */
    public CommandState(BoardGameApplication application, Command<?> command, boolean done) {
        this.application = Objects.requireNonNull(application, "application");
        this.command = Objects.requireNonNull(command, "command");
        this.done = done;
        command.setTracker(this);
    }

    @Override
    public boolean isAvailable() {
        if (application.isBusy()) {
            return false;
        }
        // Available when the application is not busy and the command is done or not queued; for
        // example, queued and not done gives false.
        return done || !queued;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isWaiting() {
        return queued && !done;
    }

    @Override
    public void onEnabledChange(boolean enabled) {
    }

    @Override
    public void onStateUpdate(boolean visible) {
    }

    @Override
    public String getLabel() {
        if (application.isBusy()) {
            return DisabledReasons.busyReason(application);
        }
        return isWaiting() ? DisabledReasons.waitingReason(application) : "";
    }

    @Override
    public boolean tryClaim() {
        // Repeated claims return true; a done command that was never claimed cannot be claimed.
        if (claimed) {
            return true;
        }
        if (done) {
            return false;
        }
        claimed = true;
        return true;
    }

    @Override
    public void execute() {
        done = true;
        boolean visible = command.isVisible();
        command.setVisible(visible);
    }

    /** Undoes execute: the command is queued again and waits. */
    public void reopen() {
        done = false;
        enqueue();
    }

    @Override
    public void enqueue() {
        // Ignored once done, which is why reopen clears done before calling it.
        if (done) {
            return;
        }
        queued = true;
        claimed = false;
        boolean visible = command.isVisible();
        command.setVisible(visible);
    }

    @Override
    public void scheduleCompletion(boolean dialogDismissedWithCommit) {
        if (!dialogDismissedWithCommit) {
            return;
        }
        // No handler is posted for a command that was never executed or not claimed.
        if (!done || !claimed) {
            return;
        }
        TournamentCreationHandler abstractFuture = new TournamentCreationHandler(this);
        application.getScheduler().post(abstractFuture);
    }
}
