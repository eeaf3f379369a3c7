/*
 * Wraps one content control in a checkable, focusable composite and runs a stored action when it
 * is activated. The activated flag changes only through setActivated, which queues an
 * ActivatedStateChange in a caller's batch, and it is read directly by input handling. Pointer
 * input, keyboard focus in either direction and a semantic ActivateCommand all lead to
 * reportStatus. While the control is on and enabled, reportStatus schedules an ActivationTask
 * wrapping the action under a key naming the source. Semantic roles are exposed only while the
 * flag is on.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ChangeBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.FocusRoot;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.PaintContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToggleState;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.FocusRingPainter;
import ApplicationFramework.UserInterface.Toolkit.Core.HandleResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticType;

import java.util.Objects;
import java.util.Set;

/// Control wrapping a single content control that runs an activation action on pointer, keyboard
/// or semantic activation while it is switched on and enabled.
final class ToggleControl extends CompositeControl {

	private static final java.util.Set<SemanticRole> ACTIVATABLE_ROLES =
		Set.of(SemanticRole.ACTIVATABLE, SemanticRole.TOGGLEABLE);

	private final Control content;
	private final Runnable activation;

	/**
	 * Package-private so ActivatedStateChange can write it when its batch applies, and the change
	 * skips writing when the value is already equal.
	 */
	boolean activated;

	ToggleControl(final SemanticKey trait, final String accessibleName, final Control content,
		final boolean initiallyOn, final Runnable activation) {
		super(trait, accessibleName, content, SemanticType.CHECKABLE,
			FocusMode.DEFAULT, null);
		Objects.requireNonNull(content, "content");
		Objects.requireNonNull(activation, "activation");
		this.content = content;
		this.activation = activation;
		this.activated = initiallyOn;
	}

	/**
	 * Calls checkAccess before reading, unlike isToggled and getToggleState, which read the field
	 * directly.
	 */
	boolean checkActivated() {
		checkAccess();
		return activated;
	}

	/**
	 * Nothing changes until the batch applies the queued edit. Every call from this control uses
	 * the same change id, built from getId() plus the suffix.
	 */
	void setActivated(final ChangeBatch batch, final boolean activated) {
		Objects.requireNonNull(batch, "batch");
		final var suffix = ".activatable";
		final var edit = new ActivatedStateChange(this, activated);
		final var changeId = getId() + suffix;
		enqueueChange(batch, changeId, edit);
	}

	@Override
	public boolean isToggled() { return activated; }

	@Override
	public ToggleState getToggleState() {
		if (!activated) {
			return ToggleState.OFF;
		}
		return ToggleState.ON;
	}

	@Override
	public boolean isFocusTraversable() { return true; }

	@Override
	protected Size measureContent(final LayoutContext metrics, final Constraints constraints) {
		// Hidden content measures as zero by zero, still passed through the constraints, and is
		// cleared rather than laid out during arrange.
		if (!content.getVisibility().isVisible()) return constraints.constrain(0L, 0L);
		final var contentSize = content.measure(metrics, constraints);
		return constraints.constrain(contentSize.getWidth(), contentSize.getHeight());
	}

	@Override
	protected void arrangeContent(final LayoutContext metrics) {
		if (!content.getVisibility().isVisible()) {
			content.clearLayout();
			return;
		}
		final var finalBounds = getBounds();
		// The content always receives this control's full bounds, with no inset of its own.
		content.layout(finalBounds, metrics);
	}

	@Override
	protected void paintFocusRing(final PaintContext canvas) {
		if (!isFocused()) return;
		final int outset = 6;
		// The focus ring is drawn only while focused, with an outset of 6 and an inner gap of 2
		// around the bounds.
		final var innerGap = 2;
		FocusRingPainter.paint(canvas, getBounds(), outset,
			innerGap, false);
	}

	@Override
	protected Control attachDescendant(final Control descendant) {
		// Any non-null descendant resolves to this control, so the wrapped content never acts as a
		// separate target.
		Objects.requireNonNull(descendant, "descendant");
		return this;
	}

	@Override
	protected HandleResult getCursor(final int localX, final int localY) {
		// Pointer handling is ignored while off. Otherwise the pointer report's result is passed
		// through the input router.
		if (!activated) {
			return HandleResult.IGNORED;
		}
		return getInputRouter().route(reportStatus("pointer"));
	}

	@Override
	protected FocusResult createForwardFocus(final FocusRoot root,
			final FocusRequest focusRequest) {
		return getKeyboardFocus();
	}

	@Override
	protected FocusResult createBackwardFocus(final FocusRoot root,
			final FocusRequest focusRequest) {
		return getKeyboardFocus();
	}

	@Override
	protected HandleResult handleCommand(final SemanticCommand command) {
		final var toggleCommand = Objects.requireNonNull(command, "command");
		// Only activation commands trigger the action, and all other commands go to the
		// composite's default handling.
		if (toggleCommand instanceof ActivateCommand) {
			return reportStatus("semantic");
		}
		return super.handleCommand(toggleCommand);
	}

	@Override
	protected Set<SemanticRole> getSemanticRoles() {
		return activated ? ACTIVATABLE_ROLES : NO_ROLES;
	}

	private static final Set<SemanticRole> NO_ROLES = Set.of();

	private FocusResult getKeyboardFocus() {
		// Forward and backward focus share this method, so an off or disabled control yields no
		// focus result, and reaching it by keyboard schedules the action.
		if (!activated || !isEnabled()) return FocusResult.none();
		return FocusResult.of(reportStatus("keyboard"));
	}

	private HandleResult reportStatus(final String property) {
		// Repeats the on-and-enabled check because the pointer and semantic paths call here
		// directly. Each source gets its own key, for example "statusProgress:keyboard", and the
		// schedule call passes 1L.
		if (!activated || !isEnabled()) return HandleResult.IGNORED;
		final var progress = new ActivationTask(activation);
		schedule("statusProgress:" + property, 1L, progress);
		return HandleResult.HANDLED;
	}

}
