/*
 * Callback for one GameSaver.save run: only the first onSaveFinished acts, completing the save
 * command when the save loaded and reloading was requested.
 */
package BoardGames.UserInterface.commands;

final class SaveCompletion implements BoardGames.UserInterface.analysis.SaveCallback
{
  private final boolean reloadOnSuccess;
  private boolean done;
  final SaveAction owner;

  SaveCompletion(SaveAction owner, boolean reloadOnSuccess)
  {
    this.owner = owner;
    this.reloadOnSuccess = reloadOnSuccess;
  }

  @Override
  public void onSaveFinished(boolean loaded)
  {
    if (done) return;
    done = true;
    if (loaded && reloadOnSuccess)
    {
      owner.application.menu.completeCommand(owner);
    }
  }
}
