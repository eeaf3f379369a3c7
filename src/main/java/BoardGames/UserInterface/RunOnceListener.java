package BoardGames.UserInterface;

import BoardGames.UserInterface.Dialogs.MessageAnswer;

import java.util.Objects;

/// Runs its afterwards task on the first answer and ignores every later
/// one.
final class RunOnceListener implements MessageAnswer
{
    private final Runnable afterwards;

    private boolean       done;

    RunOnceListener(Runnable afterwards)
    {
        this.afterwards = Objects.requireNonNull(afterwards, "afterwards");
    }

    @Override
    public void onAnswer(int option)
    {
        if (this.done)
        {
            return;
        }

        // Set before the task runs, so a task that throws still counts as done.
        this.done = true;
        this.afterwards.run();
    }
}
