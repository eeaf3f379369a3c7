/*
 * Groups up to four TextProperty references in public fields. Display and editing of text go only
 * through primary, so toString and setText need a non-null primary.
 */
package BoardGames.UserInterface.Text;

import CommonLibrary.Properties.Values.TextProperty;

/**
 * Holds up to four text properties; the first one supplies the displayed text.
 *
 */

public class PropertySet
	{

	public TextProperty primary, secondary, tertiary, quaternary;

	public PropertySet(TextProperty primary)
		{
		// The three unused slots stay null.
		this(primary, null, null, null);
		}

	public PropertySet(TextProperty primary, TextProperty secondary, TextProperty tertiary)
		{
		this(primary, null, secondary, tertiary);
		}

	public PropertySet(TextProperty primary, TextProperty secondary, TextProperty tertiary, TextProperty quaternary)
		{
		this.primary    = primary;
		this.secondary  = secondary;
		this.tertiary   = tertiary;
		this.quaternary = quaternary;
		}

	@Override
	public String toString()
		{
		return primary.getText();
		}

	public void setText(String textDescription)
		{
		primary.setText(textDescription);
		}

	}
