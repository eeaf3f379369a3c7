/*
 * Autosave confirmation sink for a recent-file command: the first complete call opens the slot's
 * file if proceeding, and reports runtime failures under a file-named heading.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGames.UserInterface.analysis.SaveConfirmationSink;

import java.io.File;

final class RecentFileOpener implements SaveConfirmationSink
{
  private boolean started;
  final RecentFileAction owner;

  RecentFileOpener(RecentFileAction owner)
  {
    this.owner = owner;
  }

  @Override
  public void complete(boolean proceed)
  {
    // Only the first call acts; later calls are ignored.
    if (started) return;
    started = true;
    try
    {
      if (proceed) owner.openLast();
    }
    catch (RuntimeException e)
    {
      String title = heading();
      BoardActions.reportMessageFailure(owner.application, title, e);
    }
  }

  @Override
  public String heading()
  {
    String name = owner.application.settings.getLastFile(owner.slot).get();
    // For a slot holding "/games/a.pgn" the heading ends in " a.pgn".
    String fileName = new File(name).getName();
    String base = DialogMessages.cleanTitle(owner.application.localization.FILE_OPEN.text());
    return base + " " + fileName;
  }
}
