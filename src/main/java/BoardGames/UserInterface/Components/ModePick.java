package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelection;

import java.util.Objects;
import java.util.function.Consumer;

/** Hands a pick in the game selector's mode picker to the selector. */
final class ModePick implements Consumer<DropDownSelection> {
	private final PickerSettings selector;

	ModePick(PickerSettings selector) {
		this.selector = Objects.requireNonNull(selector, "selector");
	}

	@Override
	public void accept(DropDownSelection selection) {
		if (selection.chosen() instanceof Integer id) {
			selector.pickMode(id);
		}
	}
}
