package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.ProfileChoice;

import BoardGames.UserInterface.Dialogs.TestUserDialog;
import BoardGames.UserInterface.Dialogs.UserActivator;

import java.util.concurrent.Executor;

/// The developer profile dialog, whose activations run on a
/// [UiEventQueue].
class QueuedTestUserDialog extends TestUserDialog
{
    /// The queue that runs the dialog's activations.
    final UiEventQueue eventQueue;

    QueuedTestUserDialog(
            DialogPresenter presenter,
            BoardGameApplication application,
            ProfileChoice choice,
            String profile,
            UserActivator activator,
            Executor executor,
            UiEventQueue buffer)
    {
        // Assigned before the superclass constructor runs, so bindList finds the queue if that
        // constructor calls it.
        this.eventQueue = buffer;

        super(application, choice, profile, activator, executor);
    }

    @Override
    protected void bindList()
    {
        // The queue is enqueued as its own first task; wait markers begin once the drain has run
        // it.
        super.bindList();

        // Running the queue itself as a task switches on its wait markers.
        eventQueue.execute(eventQueue);
    }
}
