/*
 * Command for Save and Save As on the session's active record. execute picks one of three paths. A
 * plain save of a changed record that has a file re-saves a snapshot. A plain save of a named
 * record with a file remembers that file and saves. Otherwise a file chooser asks for a path, and
 * finishSave handles the choice. Every path ends in GameSaver.save with a SaveCompletion. execute
 * itself returns false, leaving completion to that callback.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.FileChooser;

import BoardGames.UserInterface.analysis.GameSaver;
import BoardGames.UserInterface.commands.state.CommandListener;

import BoardGamesCore.FileHandling.filters.FileFilters;
import BoardGamesCore.FileHandling.filters.FilterSet;
import BoardGamesCore.GameRecord.GameRecord;

import CommonLibrary.FileHandling.PathResolver;

import java.nio.file.Path;

public class SaveAction extends SettingBoundCommand
{
  /**
   * True for Save As, which skips both plain-save branches and goes straight to the chooser.
   */
  private final boolean saveAs;
  private final CommandListener enabler;

  SaveAction(BoardGameApplication app, boolean saveAs)
  {
    super(app);
    this.saveAs = saveAs;
    enabler = new CommandListener(app.session, this);
  }

  @Override
  public boolean isEnabled()
  {
    return super.isEnabled() && enabler.isEnabled();
  }

  @Override
  public String getTooltip()
  {
    String tooltip = super.getTooltip();
    // A non-empty reason from the setting binding wins over the listener's tooltip.
    if (!tooltip.isEmpty()) return tooltip;
    return enabler.getTooltip(application);
  }

  @Override
  protected boolean execute(boolean readResponses)
  {
    String displayName = application.session.activeRecord().displayNameOr(application.localization.UNTITLED.text());
    // Untitled is detected by comparing with the localized placeholder text, so a record whose
    // name equals that text counts as untitled too.
    boolean isUntitled = displayName.equals(application.localization.UNTITLED.text());
    // A record read from no file (a game loaded from View players, a search result) has none to
    // write to, so plain Save asks for one, as it does for an untitled record.
    boolean hasFile = application.session.activeRecord().hasPath();
    // Checked inside execute as well, so a disabled command shows an error instead of saving.
    if (!enabled)
    {
      String message = application.localization.FILE_SAVE_THIS_ACTION_IS_NOT_ALLOWED.text();
      application.getDialogFacade().showError(message);
      return false;
    }
    // Order matters: a changed record that has a file is caught here before the named-file branch,
    // so it goes through reopenCurrent, not rememberAndReload.
    if (!saveAs && hasFile && application.session.hasChanges())
    {
      reopenCurrent();
      return false;
    }
    if (!saveAs && hasFile && !isUntitled)
    {
      rememberAndReload(Path.of(application.session.activeRecord().file().toString()));
      return false;
    }
    writeFile(displayName);
    return false;
  }

  private void writeFile(String name)
  {
    FileFilters filters = new FileFilters(application.localization);
    FilterSet filterSet = new FilterSet(application.localization);
    Path folder = PathResolver.resolve(application.settings.LAST_PATH.get());
    String title = (saveAs ? application.localization.FILE_SAVE_AS : application.localization.FILE_SAVE).text();
    new FileChooser(application, folder, name, filters, filterSet).saveFile(title, this::finishSave);
  }

  private void finishSave(Path chosenFile)
  {
    Path writtenFile = chosenFile;
    Path folder = writtenFile.getParent();
    // getParent is null for a bare file name; LAST_PATH then keeps its old value.
    if (folder != null)
    {
      String last;
      last = folder.toString();
      application.settings.LAST_PATH.set(last);
    }
    if (application.session.hasChanges())
    {
      application.session.clearChanges();
    }
    application.session.activeRecord().setFile(writtenFile);
    application.session.notifyChanged();
    rememberAndReload(writtenFile);
  }

  private void rememberAndReload(Path file)
  {
    application.settings.setRecentFile(file);
    application.settings.LAST_FILE.set(file.toString());
    // Passes true, so a successful save completes the command.
    loadRecord(application.session.activeRecord(), true);
  }

  private void reopenCurrent()
  {
    // Saves a snapshot rather than the live record; shouldReload decides whether success completes
    // the command.
    loadRecord(application.session.recordSnapshot(), application.session.shouldReload());
  }

  private void loadRecord(GameRecord record, boolean reloadOnSuccess)
  {
    SaveCompletion callback = new SaveCompletion(this, reloadOnSuccess);
    GameSaver.save(application, record, true, callback);
  }
}
