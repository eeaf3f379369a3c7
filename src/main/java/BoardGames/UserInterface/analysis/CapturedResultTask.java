/*
 * A desktop task that, when run, calls the session's capture and keeps the CaptureResult so the
 * caller can read it with getCaptured afterwards.
 */
package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.DesktopTask;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.session.state.CaptureResult;

/**
 * Captures the session's result when run, and keeps it for reading afterwards.
 */
class CapturedResultTask extends DesktopTask<BoardGameApplication>
{
    private CaptureResult captured;

    CapturedResultTask(BoardGameApplication application)
    {
        super(application);
    }

    @Override
    public void run()
    {
        captured = application.session.capture();
    }

    CaptureResult getCaptured()
    {
        // Stays null until run has been called.
        return captured;
    }
}
