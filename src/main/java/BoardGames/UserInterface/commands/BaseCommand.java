package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.concurrent.RejectedExecutionException;

/**
 * Base for board-game commands: an empty tooltip by default and scheduler-based asynchronous
 * execution.
 */
public abstract class BaseCommand extends ApplicationFramework.UserInterface.Commands.Command<BoardGameApplication> implements TooltipProvider  {
    public BaseCommand(BoardGameApplication application){
       super(application);

    }
     /** Default command has no tooltip. */
    @Override
      public String getTooltip(){
      return "";
    }
     /**
     * Posts an AsyncRunnable for this command to the scheduler;
     * a rejected submission is ignored.
     */
     public
     void runAsync(){
        AsyncRunnable action = new AsyncRunnable(this);
        final BoardGamesCore.tasks.Scheduler scheduler = application.scheduler();
        try{
            // Only RejectedExecutionException is caught; any other failure from submit reaches the
            // caller.
            scheduler.submit(action);
       } catch (final RejectedExecutionException ignored){

        }
     }

    /**
     * Does the command's work; the commands that name their work {@code perform} override this,
     * and {@link #execute(boolean)} runs it. By default it is the work of {@link #onConfirm}.
     *
     * @param alreadyChecked whether the caller has already asked the user to confirm
     * @return whether the work was done
     */
    protected boolean perform(boolean alreadyChecked) {
        return onConfirm(alreadyChecked);
    }

    /**
     * Does the command's work, for the commands that name it {@code onConfirm} (as choice commands
     * do); nothing by default.
     *
     * @param startup whether the caller has already asked the user to confirm
     * @return whether the work was done
     */
    protected boolean onConfirm(boolean startup) {
        return false;
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        return perform(alreadyChecked);
    }

    /**
     * Hands the enabled state to the command's observers and its tracker (updateEnabled under the
     * name some commands override and call); an override calls it first.
     */
    public void onEnabledChanged(boolean enabled) {
        super.updateEnabled(enabled);
    }

    @Override
    public void updateEnabled(boolean enabled) {
        onEnabledChanged(enabled);
    }

    /** Hands the enabled state to the tracker alone, which drives the controls showing the command. */
    public void setControlsEnabled(boolean enabled) {
        ApplicationFramework.UserInterface.Commands.CommandTracker tracker = getTracker();
        if (tracker != null)
            tracker.onEnabledChange(enabled);
    }

    /** Recomputes the enabled state and tells the observers when it changed. */
    public void refresh() {
        updateEnabled();
    }

    /** Lets go of the tracker, so the command no longer drives any control. */
    public void dispose() {
        setTracker(null);
    }
}
