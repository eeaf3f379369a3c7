package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.PropertyKey;

/**
 * The row property that says whether selecting a row of the player's games opens the game at
 * once (rather than only on activation). A row without it does not.
 */
final class OpenOnSelectKey extends PropertyKey<Boolean>
{
	static final String NAME = "openOnSelect";

	/** The name the property is stored under. */
	String name()
	{
		return NAME;
	}

	/** A row that does not carry the property is not opened on selection. */
	@Override
	public Boolean defaultValue()
	{
		return Boolean.FALSE;
	}

	@Override
	public String toString()
	{
		return NAME;
	}
}
