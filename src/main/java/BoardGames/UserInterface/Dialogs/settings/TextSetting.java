package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;

/**
 * A string option: the control the form mounts (the field itself, or a row with a browse button)
 * and the field its value is read from.
 */
final class TextSetting implements SettingOption
{
	private final String key;
	private final Element control;
	private final TextField field;

	TextSetting(final String key, final Element control, final TextField field)
	{
		this.key = key;
		this.control = control;
		this.field = field;
	}

	@Override
	public String getKey()
	{ return this.key; }

	@Override
	public Element getControl()
	{ return this.control; }

	@Override
	public String getValue()
	{ return this.field.getText(); }
}
