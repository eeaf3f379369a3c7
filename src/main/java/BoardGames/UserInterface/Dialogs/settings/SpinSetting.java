/*
 * Adapts a spinner to a setting option, with the spinner itself as the mounted control and its
 * number as text.
 */
package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.Spinner;

/**
 * A number option shown as a spinner.
 */
final class SpinSetting implements SettingOption
{
	private final String key;
	private final Spinner spinner;

	SpinSetting(final String key, final Spinner spinner)
	{
		this.key = key;
		this.spinner = spinner;
	}

	@Override
	public String getKey()
	{ return this.key; }

	@Override
	public Element getControl()
	{ return this.spinner; }

	/**
	 * For example, a value of 1024 becomes "1024".
	 */
	@Override
	public String getValue()
	{ return Long.toString(this.spinner.getValue()); }
}
