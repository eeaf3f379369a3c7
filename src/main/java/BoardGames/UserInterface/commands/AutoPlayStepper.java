package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import java.util.Objects;

/**
 * Adapts the public session and scheduler to internal stepping.
 */
final class AutoPlayStepper implements Stepper {
    /** Application supplies the game session. */
    private final BoardGameApplication application;
    /** Scheduler receives one step per accepted timer tick. */
    private final BoardGamesCore.tasks.Scheduler taskQueue;
    /**
     * Stores the application and its scheduler.
     *
     */
     AutoPlayStepper (BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
        // The scheduler is read once; every later post goes to this instance.
        this.taskQueue = application.scheduler();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isFinished () {
        return application.session.isFinished();
    }

    /** {@inheritDoc} */
    @Override
    public boolean step () {
        try {
            BoardGamesCore.game.session.GameSession session = application.session;
            if (session.isFinished()) {
                // An already finished session counts as finished without advancing.
                return true;
            }
            session.advance();
            // Reports completion after the advance, so the caller stops on the step that ended the
            // game.
            return session.isFinished();
        } 
        catch (RuntimeException engineStep) {
           // A failure is reported against the engine controller and returns true, which makes
           // AutoPlayer cancel the timer.
           DelayedCommand controller = application.menus.engineController;
           BoardActions.reportCommandFailure(application, controller, engineStep);
            return true;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void post(Runnable step){
        // The step runs on the application scheduler, not on the timer thread.
        taskQueue.submit(step);
    }
}
