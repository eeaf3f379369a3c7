/*
 * Command that undoes the session's last step, mirroring the redo command: enablement and tooltip
 * come from a CommandListener bound to the session, and execute returns true after the undo.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGames.UserInterface.commands.state.CommandListener;

public class PreviousAction extends BaseCommand
{
  CommandListener enabler;

  PreviousAction(BoardGameApplication app)
  {
    super(app);
    enabler = new CommandListener(app.session, this);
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
    application.session.undo();
    return true;
  }
}
