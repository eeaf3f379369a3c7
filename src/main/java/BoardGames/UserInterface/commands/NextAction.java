/*
 * Command that redoes the session's last undone step; its enabled state and tooltip both come from
 * a CommandListener bound to the session, and execute returns true after the redo.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGames.UserInterface.commands.state.CommandListener;

public class NextAction extends BaseCommand
{
  CommandListener enabler;

  NextAction(BoardGameApplication app)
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
    application.session.redo();
    return true;
  }
}
