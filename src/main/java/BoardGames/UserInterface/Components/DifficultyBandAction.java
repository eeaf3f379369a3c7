/*
 * Writes a fixed band index into its gauge's difficultyBand when its state is computed, and
 * reports whether that value changed.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ValueAction;
import ApplicationFramework.UserInterface.Toolkit.Core.ActionResult;

/**
 * Action that sets the gauge's difficulty band to a fixed band index.
 */
final class DifficultyBandAction extends ValueAction {
	final DifficultyGauge owner;
	private final int band;

	DifficultyBandAction(DifficultyGauge owner, int band) {
		this.owner = owner;
		this.band = band;
	}

	@Override protected boolean isChangeable() { return true; }

	@Override protected ActionResult computeState() {
		// Accepts -1 (no band active) through BAND_COUNT - 1, which is 4 with five bands; any
		// other index throws before the gauge is touched.
		if (band < -1 || band > DifficultyGauge.BAND_COUNT - 1)
			throw new IllegalArgumentException("a evaluations difficulty band is out of range");
		// A repeated request for the same band returns UNCHANGED and leaves the gauge as it is.
		if (owner.difficultyBand == band) return ActionResult.UNCHANGED;
		owner.difficultyBand = band;
		return ActionResult.CHANGED;
	}
}
