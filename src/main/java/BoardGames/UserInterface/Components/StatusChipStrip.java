package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.InteractionMode;
import ApplicationFramework.UserInterface.Toolkit.Core.EventResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Activatable row of content chips followed by a trailing chip.
 */
final class StatusChipStrip extends ChipRow {
	private static final Set<SemanticAction> SUPPORTED_ACTIONS =
			Set.of(SemanticAction.ACTIVATE);

	private final List<Control> chips;

	private final Control trailing;

	private final Runnable activation;

	/**
	 * Builds a status chip strip hosting the given leading chips followed by
	 * the trailing chip.
	 *
	 * @param key the stable identity the manager resolves children against
	 * @param name the diagnostics name
	 * @param chips the leading content chips the strip aggregates
	 * @param trailing the trailing chip
	 * @param activation the action taken when the strip is activated
	 */
	static StatusChipStrip create(final SemanticKey key, final String name,
			final List<? extends Control> chips, final Control trailing,
			final Runnable activation) {
		// The combined child list is built before the constructor runs because the superclass
		// receives it in its constructor call.
		final List<Control> withTrailing =
				chipsWithTrailing(chips, trailing);
		// chips and trailing were already null-checked by chipsWithTrailing before super is
		// reached.
		return new StatusChipStrip(key, name, chips, trailing, activation,
				withTrailing);
	}

	private StatusChipStrip(final SemanticKey key, final String name,
			final List<? extends Control> chips, final Control trailing,
			final Runnable activation,
			final List<Control> withTrailing) {
		super(key, name, withTrailing, SemanticRole.BUTTON, null);
		// This copy holds only the leading chips; the trailing chip is kept separately and appears
		// in the child list last.
		this.chips = List.copyOf(chips);
		this.trailing = Objects.requireNonNull(trailing, "trailing");
		this.activation =
				Objects.requireNonNull(activation, "activation");
	}

	/**
	 * Returns the trailing chip itself when it is the descendant, otherwise
	 * this strip.
	 *
	 * @param descendant the descendant the pass walked down to
	 * @return the bound {@code trailing} when it is the descendant,
	 *     otherwise {@code this}
	 * @throws NullPointerException if {@code descendant} is null
	 */
	@Override
	protected Control dirtyRootFor(final Control descendant) {
		final Control leaf = Objects.requireNonNull(descendant, "descendant");
		// Identity check: only the trailing chip is marked dirty on its own. Any other descendant
		// marks the whole strip dirty.
		if (leaf == trailing) {
			return leaf;
		}
		return this;
	}

	@Override
	public InteractionMode getInteractionMode() {
		return InteractionMode.CLICKABLE;
	}

	@Override
	protected EventResult onPointerActivated(final int x, final int y) {
		// Pointer coordinates are ignored, so a press anywhere on the strip activates it.
		return activate("pointer");
	}

	@Override
	protected EventResult onCommand(final SemanticCommand command) {
		final SemanticCommand requested = Objects.requireNonNull(command, "command");
		// Commands other than activation go to the superclass unchanged.
		if (!(requested instanceof ActivateCommand)) {
			return super.onCommand(requested);
		}
		return activate("semantic");
	}

	@Override
	protected Set<SemanticAction>
			getSupportedActions() {
		return SUPPORTED_ACTIONS;
	}

	/**
	 * Returns the leading content chips this strip aggregates.
	 *
	 * @return the defensive copy of the content chips
	 */
	List<Control> getChips() {
		return chips;
	}

	/**
	 * Schedules the activation action when the strip is enabled.
	 */
	private EventResult activate(final String source) {
		// A disabled strip schedules nothing and reports IGNORED.
		if (!isEnabled()) {
			return EventResult.IGNORED;
		}
		final ActivationTask forwarded = new ActivationTask(activation);
		// The action is not run here. It is scheduled wrapped in ForwardedActivation, under a name
		// that records the input source.
		schedule("statusChipStrip:" + source, 1L, forwarded);
		return EventResult.HANDLED;
	}

	private static List<Control> chipsWithTrailing(final List<? extends Control> chips,
			final Control trailing) {
		final List<? extends Control> contentChips =
				Objects.requireNonNull(chips, "chips");
		final Control trailingChip =
				Objects.requireNonNull(trailing, "trailing");

		final List<Control> combined =
				new ArrayList<>(contentChips.size() + 1);
		combined.addAll(contentChips);
		combined.add(trailingChip);
		// Immutable result with the trailing chip always last, after every leading chip in order.
		return List.copyOf(combined);
	}
}
