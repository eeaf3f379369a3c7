package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Element;

/**
 * A yes/no option shown as a check box; its value is "true" or "false".
 */
final class CheckSetting implements SettingOption
{
	private final String key;
	private final CheckBox check;

	CheckSetting(final String key, final CheckBox check)
	{
		this.key = key;
		this.check = check;
	}

	@Override
	public String getKey()
	{ return this.key; }

	@Override
	public Element getControl()
	{ return this.check; }

	@Override
	public String getValue()
	{ return Boolean.toString(this.check.isChecked()); }
}
