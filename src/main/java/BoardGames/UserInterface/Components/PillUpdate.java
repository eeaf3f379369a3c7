/*
 * Holds one complete replacement state for a StatusPill, built by StatusPill.scheduleReplacement
 * after it rejects null text and tone; when the toolkit applies the change, it writes every value
 * onto the pill's package-private fields at once.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.PendingChange;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;

/**
 * Pending change carrying the complete replacement state for a
 * {@link StatusPill}.
 */
final class PillUpdate extends PendingChange {
	final StatusPill pill;

	private final String replacementText;

	private final Tone replacementTone;

	private final int padding;

	private final int margin;

	private final boolean expanded;

	PillUpdate(final StatusPill pill, final String replacementText,
			final Tone replacementTone, final int padding, final int margin,
			final boolean expanded) {
		this.pill = pill;
		this.replacementText = replacementText;
		this.replacementTone = replacementTone;
		this.padding = padding;
		this.margin = margin;
		this.expanded = expanded;
	}

	@Override
	protected EventResult apply() {
		// All five fields are overwritten, even unchanged ones, so afterwards the pill shows only
		// the staged values, and CHANGED is reported unconditionally.
		pill.text = replacementText;
		pill.tone = replacementTone;
		pill.padding = padding;
		pill.margin = margin;
		pill.expanded = expanded;
		return EventResult.CHANGED;
	}
}
