package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.List;

/**
 * An option with a fixed list of legal values, shown as a combo box. The choice keys line up
 * position by position with the values; the value is the one whose key is selected.
 */
final class ComboSetting implements SettingOption
{
	private final String key;
	private final ComboBox combo;
	private final List<SemanticKey> choiceKeys;
	private final List<String> values;

	ComboSetting(final String key, final ComboBox combo, final List<SemanticKey> choiceKeys,
		final List<String> values)
	{
		this.key = key;
		this.combo = combo;
		this.choiceKeys = choiceKeys;
		this.values = List.copyOf(values);
	}

	@Override
	public String getKey()
	{ return this.key; }

	@Override
	public Element getControl()
	{ return this.combo; }

	@Override
	public String getValue()
	{
		final Object selected = this.combo.getSelectedKey();
		final int index = this.choiceKeys.indexOf(selected);
		// With no selection the first legal value stands, as the form never leaves one unselected.
		return this.values.get(Math.max(index, 0));
	}
}
