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
}
