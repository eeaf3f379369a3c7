/*
 * Command that reopens the file named in one recent-file slot of the settings. execute passes a
 * RecentFileOpener to the autosave options, and once the user proceeds, openLast checks the path
 * and hands an OpenRecentStep to the memory-budget check. tryOpen then loads the file and
 * completes the command. Listening to the slot's setting keeps the enabled state tied to whether
 * the slot holds a name.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.MemoryBudget;

import BoardGames.UserInterface.analysis.FileLoader;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.model.session.GameSession;

import CommonLibrary.Properties.PropertyChange;
import CommonLibrary.Properties.PropertyListener;

import java.io.File;

public class RecentFileAction extends BaseCommand implements PropertyListener
{
  int                       slot;
  GameSession               appCore;
  CommandListener enabler;

  public RecentFileAction(BoardGameApplication app, int slot)
  {
    super(app);
    this.slot = slot;
    this.appCore = app.session;
    enabler = new CommandListener(appCore, this);
    app.settings.getLastFile(slot).addListener(this);
  }

  @Override
  public boolean isEnabled()
  {
    return enabler.isEnabled();
  }

  @Override
  public String getTooltip()
  {
    return enabler.getTooltip(application);
  }

  @Override
  protected boolean execute(boolean readResponses)
  {
    RecentFileOpener opener = new RecentFileOpener(this);
    application.autoSave.showOptions(opener);
    // Returns false because the file is opened later, from the opener's callback, not within this
    // call.
    return false;
  }

  final void openLast()
  {
    String name = application.settings.getLastFile(slot).get();
    File file = new File(name);
    // For a missing path or a directory, cutLastFile is applied to the slot, and the error names
    // the path that failed.
    if (!file.exists() || file.isDirectory())
    {
      application.settings.cutLastFile(slot);
      String message = application.localization.FILE_LOAD_UNABLE_TO_LOAD.text() + ": " + file.getPath();
      application.getDialogFacade().showError(message);
      return;
    }
    OpenRecentStep step = new OpenRecentStep(this, file);
    MemoryBudget.checkFileLoadMemory(application, file, step);
  }

  final void tryOpen(File file, boolean readResponses)
  {
    // Nothing loads unless responses are read, and the command completes only when
    // loadFileWithCallback returns true.
    if (!readResponses) return;
    FileLoadCallback callback = new FileLoadCallback(this, file);
    if (!FileLoader.loadFileWithCallback(file, application, callback)) return;
    application.menu.completeCommand(this);
  }

  void switchToPlayMode(File file)
  {
    BoardGamesCore.PlayMode mode = application.settings.MODE.get();
    if (mode == BoardGamesCore.PlayMode.PUZZLE || mode == BoardGamesCore.PlayMode.PLAY || mode == BoardGamesCore.PlayMode.ONLINE)
    {
      application.settings.MODE.set(BoardGamesCore.PlayMode.ORGANIZE);
    }
  }

  @Override
  public void onPropertyChanged(PropertyChange e)
  {
    updateEnabled(hasLastFile());
  }

  public boolean hasLastFile()
  {
    // A name of only whitespace counts as empty, so a slot holding "  " disables the command.
    if (application.settings.getLastFile(slot).get().trim().isEmpty()) return false;
    return true;
  }
}
