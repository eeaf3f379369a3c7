/*
 * Pairs a slider with the row it sits in so the settings form can read it as an option: key,
 * mounted control and value as text.
 */
package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.Slider;

/**
 * A number option shown as a slider, in a row with its readout.
 */
final class SliderSetting implements SettingOption
{
	private final String key;
	private final Slider slider;
	private final Element row;

	SliderSetting(final String key, final Slider slider, final Element row)
	{
		this.key = key;
		this.slider = slider;
		this.row = row;
	}

	@Override
	public String getKey()
	{ return this.key; }

	/**
	 * The whole row is mounted, not the bare slider.
	 */
	@Override
	public Element getControl()
	{ return this.row; }

	@Override
	public String getValue()
	{ return Long.toString(this.slider.getValue()); }
}
