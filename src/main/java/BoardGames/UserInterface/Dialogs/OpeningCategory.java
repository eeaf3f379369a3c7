package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.DropDown;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioButton;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowSelectionEvent;

import BoardGamesCore.LabelStyle;
import BoardGamesCore.Opening;

import java.util.List;

/**
 * The presence in the {@linkplain NewGameDialog new game dialog} of an <strong>opening
 * category</strong> for which the game type declares openings: its
 * {@linkplain #header radio button}, its {@linkplain #openings openings} and the
 * drop-down to choose among them.
 */
final class OpeningCategory
{

	/**
	 * The opening category.
	 */
	final LabelStyle category;

	/**
	 * The openings to choose among when the category is selected, in display order.
	 */
	final List<Opening> openings;

	/**
	 * The radio button by which the user selects this category.
	 */
	RadioButton header;

	/**
	 * The dropdown from which the user chooses this category's opening, one of the
	 * {@link #openings}. <code>null</code> if <em>Go as you please</em>, which offers no
	 * dropdown.
	 */
	DropDown openingChooser;

	/**
	 * The index in {@link #openings} of the opening that is selected in the drop-down.
	 */
	long selectedIndex;

	/**
	 * Constructs an opening category.
	 * 
	 * @param category the category
	 * @param openings the openings declared for the category; the list is copied
	 */
	OpeningCategory(LabelStyle category, List<Opening> openings)
	{
		this.category = category;
		// List.copyOf gives an unmodifiable copy and throws NullPointerException on a null
		// element.
		this.openings = List.copyOf(openings);
	}

	/**
	 * Follows the row selected in the drop-down.
	 */
	final void setSelectedIndex(RowSelectionEvent selected)
	{
		// Row indices are longs, matching the row model.
		selectedIndex = selected.getRow();
	}
}
