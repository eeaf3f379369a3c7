package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Element;

/** One Settings option: its key, the widget the form mounts for it
 *  and the widget's current value as a string.
 */
interface SettingOption
{
   /** Key copied from the matching {@link SettingSpec}. */
   public String getKey();

   /** Returns the widget the form builder mounts inside its row. */
   public Element getControl();

   /** Reads the widget's current value as a string. */
   public String getValue();
}
