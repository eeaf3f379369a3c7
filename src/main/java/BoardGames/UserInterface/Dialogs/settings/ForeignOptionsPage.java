package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Element;

import java.util.List;

/**
 * One page of a foreign engine's options in the Settings dialog (Play or Analyse): the form built
 * from the engine's option specs, path options getting a browse button with the given label, and
 * the values the user set on it.
 */
public final class ForeignOptionsPage
{
	private final SettingsFormBuilder form;

	public ForeignOptionsPage(final String prefix, final String label, final String browseLabel,
		final List<SettingSpec> options, final BrowseHandler browseHandler)
	{
		this.form = new SettingsFormBuilder(prefix, label, browseLabel, options, browseHandler);
	}

	/** The page's form. */
	public Element build()
	{ return this.form.getForm(); }

	/** Each option's key with its current value, in the engine's order. */
	public List<SettingSummary> values()
	{ return this.form.describe(); }
}
