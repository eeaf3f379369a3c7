package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;

/** Callback fired by the browse button of a path option. */
public interface BrowseHandler
{
   /** Called with the option's text field and whether the option
    *  names a directory. */
   public void onBrowse(
      TextField target, boolean targetIsDirectory);
}
