package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownSelection;

import java.util.Objects;
import java.util.function.Consumer;

/** Hands a pick in the game selector's level picker to the selector. */
final class LevelPick implements Consumer<DropDownSelection> {
	private final PickerSettings selector;

	LevelPick(PickerSettings selector) {
		this.selector = Objects.requireNonNull(selector, "selector");
	}

	@Override
	public void accept(DropDownSelection selection) {
		if (selection.chosen() instanceof Integer id) {
			selector.pickLevel(id);
		}
	}
}
