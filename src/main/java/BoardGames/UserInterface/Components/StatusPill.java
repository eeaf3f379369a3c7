package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChangeBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PainterBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.PendingChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Placement;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.InteractionTransition;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import java.util.Objects;
import java.util.Set;

/**
 * Pill-shaped text chip with a tone-coded label.
 *
 * <p>Text, tone, padding, margin and the margin-slot occupancy are replaced
 * together through {@link PillUpdate}.
 */
final class StatusPill extends Control {

	/** Style type the skin's painter registry is keyed on; shared by every pill. */
	static final StyleValue<StatusPillView> PILL_TYPE =
			new StyleValue<>("statusPill",
					StatusPill.class, StatusPillView.class,
					controls -> new StatusPillView(
							(StatusPill) controls));

	/** Shared painter binding of every pill. */
	private static final PainterBinding<StatusPillView> PILL_BINDING =
			createPillBinding();

	/** Visible label text. */
	String text;

	/** Tone of the pill. */
	Tone tone;

	/**
	 * Padding and margin stay 0 until a PillUpdate applies; the constructor does not set them.
	 */
	int padding;

	int margin;

	/** Whether the pill offers a dismiss affordance. */
	private final boolean dismissible;

	/** Whether the optional margin slot is currently occupied. */
	boolean expanded;

	/**
	 * Builds a pill at the supplied text and tone.
	 *
	 * @param key the stable identity the manager resolves children against
	 * @param name the diagnostics name
	 * @param openingText the visible label text
	 * @param openingTone the initial tone
	 * @param dismissible whether the pill offers a dismiss affordance
	 * @param expanded whether the optional margin slot is initially occupied
	 */
	StatusPill(final SemanticKey key, final String name,
			final String openingText, final Tone openingTone,
			final boolean dismissible, final boolean expanded) {
		super(key, name, Placement.DEFAULT, PILL_BINDING);
		// Text and tone are never null: the constructor and scheduleReplacement both reject null.
		text = Objects.requireNonNull(openingText, "openingText");
		tone = Objects.requireNonNull(openingTone, "openingTone");
		this.dismissible = dismissible;
		this.expanded = expanded;
		// Sets the same style type that getStyleValue reports, so both views of the style agree.
		setStyleValue(PILL_TYPE);
	}

	@Override
	protected StyleValue<?> getStyleValue() {
		return PILL_TYPE;
	}

	/**
	 * Returns the visible pill label text.
	 *
	 * @return the current label text
	 */
	String getText() {
		// Reads of mutable state pass checkAccess; isDismissible skips it because that field is
		// final.
		checkAccess();
		return text;
	}

	/**
	 * Returns the pill's current tone.
	 *
	 * @return the tone selecting the painted look
	 */
	Tone getTone() {
		checkAccess();
		return tone;
	}

	/**
	 * Returns the pill's padding in pixels.
	 *
	 * @return the padding, in pixels
	 */
	int getPadding() {
		checkAccess();
		return padding;
	}

	/**
	 * Returns the pill's margin in pixels.
	 *
	 * @return the margin, in pixels
	 */
	int getMargin() {
		checkAccess();
		return margin;
	}

	/**
	 * Reports whether this pill offers a dismiss affordance.
	 *
	 * @return {@code true} for a dismissible pill
	 */
	boolean isDismissible() {
		return dismissible;
	}

	/**
	 * Returns whether the optional margin slot is currently occupied.
	 *
	 * @return {@code true} exactly when the slot is occupied
	 */
	boolean isExpanded() {
		checkAccess();
		return expanded;
	}

	/**
	 * Stages a replacement of text, tone, padding, margin and margin-slot
	 * occupancy in the given batch.
	 *
	 * @param batch the owning batch
	 * @param replacementText the new text
	 * @param replacementTone the new tone
	 * @param padding the new padding
	 * @param margin the new margin
	 * @param expanded whether the margin slot is occupied afterwards
	 */
	void scheduleReplacement(final ChangeBatch batch,
			final String replacementText, final Tone replacementTone,
			final int padding, final int margin, final boolean expanded) {
		final ChangeBatch validatedBatch =
				Objects.requireNonNull(batch, "batch");
		final String validatedText =
				Objects.requireNonNull(replacementText, "replacementText");
		final Tone validatedTone =
				Objects.requireNonNull(replacementTone, "replacementTone");
		// Padding and margin are passed through unvalidated, so negative values reach the pill.
		final PendingChange pending =
				new PillUpdate(this, validatedText, validatedTone, padding,
						margin, expanded);
		// Every replacement of one pill is staged under the same name, derived from its key plus
		// ".pill".
		stage(validatedBatch, getKey() + ".pill", pending);
	}

	@Override
	protected SemanticNode createSemanticNode() {
		final SemanticKey controlIdentity = getKey();
		final boolean enabled = isEnabled();
		final InteractionTransition interactionTransition = InteractionTransition.none();
		// No attribute facts: tone, padding and dismissibility are not exposed semantically, only
		// the text.
		final Set attributeFacts =
				Set.of();
		// The current text is the node's label, so the node reflects an update only after
		// PillUpdate applies.
		return new SemanticNode(controlIdentity,
				SemanticRole.STATUS,
				text, enabled,
				interactionTransition, attributeFacts);
	}

	/**
	 * Creates the pill's shared painter binding.
	 *
	 * @return the shared pill painter binding
	 */
	private static PainterBinding<StatusPillView> createPillBinding() {
		final SkinBackedPainter<StatusPillView>
				pillPainter =
						SkinBackedPainter.of(new CheckBoxSkin());
		// PILL_TYPE is declared above PILL_BINDING, so it is already set when static
		// initialization calls this. Swapping the two declarations would bind a null style type.
		return new PainterBinding<>(PILL_TYPE, pillPainter);
	}

}
