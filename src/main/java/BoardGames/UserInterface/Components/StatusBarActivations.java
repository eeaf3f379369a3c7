package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * What the status bar's active parts do: the system-information meter, the chip strip and the
 * progress toggle.
 */
record StatusBarActivations(Runnable onSystemInformation, Runnable onChipStrip,
		Runnable onProgressTarget) {

	StatusBarActivations {
		Objects.requireNonNull(onSystemInformation, "onSystemInformation");
		Objects.requireNonNull(onChipStrip, "onChipStrip");
		Objects.requireNonNull(onProgressTarget, "onProgressTarget");
	}
}
