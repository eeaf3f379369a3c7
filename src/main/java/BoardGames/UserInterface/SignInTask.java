package BoardGames.UserInterface;

import ApplicationFramework.UserInterface.Startup.LanguageChoice;

import BoardGames.UserInterface.Dialogs.LanguageDialog;

/// The dialog behind [DialogPresenter#runFolderDialog]: it takes the
/// application's wait marker for the latch its answer goes to.
class SignInTask extends LanguageDialog
{
    /// The latch that receives the dialog's answer.
    final ResultLatch resultLatch;

    SignInTask(
            DialogPresenter presenter,
            BoardGameApplication application,
            LanguageChoice state,
            boolean openFolder, ResultLatch resultLatch)
    {
        // Assigned before the superclass constructor runs, so the field is already set if that
        // constructor calls bindList.
        this.resultLatch = resultLatch;

        super(application, state, openFolder);
    }

    @Override
    protected void bindList()
    {
        // The marker is taken only after the list is bound. The caller closes it only if it was
        // taken.
        super.bindList();

        // The waiting caller closes this marker once its wait is over.
        resultLatch.captureMarker(application);
    }

    /// What the start says when the non-browsing form is cancelled: the
    /// dialog's own fallback text.
    String target()
    {
        return fallbackOutcome();
    }
}
