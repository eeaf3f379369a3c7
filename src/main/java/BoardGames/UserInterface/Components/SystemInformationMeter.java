package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.AccessibleRole;
import ApplicationFramework.UserInterface.Toolkit.Controls.AnimatedControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlTraits;
import ApplicationFramework.UserInterface.Toolkit.Controls.Key;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyModifiers;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.ModelBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.RetainedControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Outcome;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivationCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Identity;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;

import java.util.Objects;
import java.util.Set;

/// A pressable status widget showing the share of heap in use and the
/// formatted `used / maximum` reading line. Pointer activation, the keyboard
/// and the semantic activation command all run the supplied `activation`
/// action through a tracked task.
///
/// The meter never samples the heap itself: memory samples arrive as queued
/// model batches through
/// [#queueMemoryUpdate(ModelBatch, String, long, long)]. Paint-loop
/// [#animate(long)] ticks advance the sweep and, while the fill level is above
/// [#WARNING_THRESHOLD], the pulse.
final class SystemInformationMeter extends RetainedControl
        implements AnimatedControl {

    /// The style kind the meter registers and reports for its skin and layout.
    static final StyleValue<SystemInformationMeter> meterKind =
            new StyleValue<>("systemInformationMeter", SystemInformationMeter.class);

    /**
     * Declared after meterKind on purpose. Static fields initialise in textual order, and
     * createMeterFactory reads meterKind, so moving this line above it would give the factory a
     * null kind.
     */
    private static final ControlFactory<SystemInformationMeter> meterFactory =
            createMeterFactory();

    /**
     * A shared, immutable set of actions advertised on every semantic node the meter publishes.
     */
    private static final Set<SemanticAction> semanticRoles =
            Set.of(SemanticAction.PRESS, SemanticAction.ACTIVATE);

    /// The scale of the fill level: used memory in ten-thousandths of the
    /// allocation.
    static final int FRACTION_SCALE = 10_000;

    /// The fill level above which the meter counts as nearly full.
    static final int WARNING_THRESHOLD = 9_500;

    /// The pulse-offset advance per animation tick while nearly full.
    static final int PULSE_STEP = 80;

    /// The sweep-position advance per animation tick.
    static final int SWEEP_STEP = 5;

    /// The sweep position at which the sweep ends.
    static final int SWEEP_LIMIT = 100;

    /**
     * Never run directly; dispatchAction always wraps it in a MeterActivation task.
     */
    private final Runnable activation;

    /// The reading line shown by the meter and published to its semantics.
    String reading;

    /// The bytes in use backing [#reading].
    long usedMemory;

    /// The allocated bytes backing [#reading]; always positive.
    long allocatedMemory;

    /// `true` while a pointer is held down on the meter.
    private boolean pointerHeld;

    /// The used memory in ten-thousandths of the allocation, truncated.
    int fillLevel;

    /// The pulse phase; nonzero only while nearly full and animating.
    int pulseOffset;

    /// The sweep radius as a percentage of the bar width.
    int sweepPosition;

    /// Whether the sweep is underway.
    boolean sweeping;

    /// Builds the meter over an opening reading and the memory sample it was
    /// taken over.
    ///
    /// @param identity        the control's identity
    /// @param name            the control's name
    /// @param openingReading  the reading line the first frame paints
    /// @param usedMemory      the bytes in use in the sample
    /// @param allocatedMemory the allocated bytes in the sample (positive)
    /// @param activation      the action run on activation; non-null
    SystemInformationMeter(Identity identity, String name,
                String openingReading,
                long usedMemory, long allocatedMemory,
                Runnable activation) {
        super(identity, name, ControlTraits.DEFAULT, meterFactory);
        this.activation = Objects.requireNonNull(activation, "activation");
        this.reading = Objects.requireNonNull(openingReading, "openingReading");
        // Checked before any field is set, so computeFillLevel below never divides by zero and
        // always yields 0 to FRACTION_SCALE.
        validateMemory(usedMemory, allocatedMemory);
        this.usedMemory = usedMemory;
        this.allocatedMemory = allocatedMemory;
        // Must follow both amount assignments, because the cached level is derived from them.
        this.fillLevel = computeFillLevel();
        setStyleKind(meterKind);
    }

    /// @inheritDoc
    @Override
    protected StyleValue<?> styleKind() {
        return meterKind;
    }

    /// @return the bytes in use backing the current reading
    long getUsedMemory() {
        checkAccess();
        return usedMemory;
    }

    /// @return the allocated bytes backing the current reading
    long getAllocatedMemory() {
        checkAccess();
        return allocatedMemory;
    }

    /// @return whether a pointer is held down on the meter
    boolean isPointerHeld() {
        checkAccess();
        return pointerHeld;
    }

    /// @return the cached fill level (0 – [#FRACTION_SCALE])
    int getFillLevel() {
        checkAccess();
        return fillLevel;
    }

    /// @return `floor(used x FRACTION_SCALE / allocated)`, computed in long
    /// arithmetic
    int computeFillLevel() {
        // Example: 1,500 used of 4,000 allocated gives 15,000,000 / 4,000 = 3,750. Used never
        // exceeds allocated, so the quotient stays within 0 to 10,000 and the int cast cannot
        // truncate. The long product keeps large byte counts from overflowing int.
        return (int) (usedMemory * (long) FRACTION_SCALE / allocatedMemory);
    }

    /// @return the pulse phase
    int getPulseOffset() {
        checkAccess();
        return pulseOffset;
    }

    /// @return whether the sweep is underway
    boolean isSweeping() {
        checkAccess();
        return sweeping;
    }

    /// @return the sweep radius percentage
    int getSweepPosition() {
        checkAccess();
        return sweepPosition;
    }

    /// @return whether the fill level is above [#WARNING_THRESHOLD]
    boolean isNearlyFull() {
        checkAccess();
        // Strictly above: exactly 95 percent (9,500) is not nearly full, but 9,501 is.
        return fillLevel > WARNING_THRESHOLD;
    }

    /**
     * Advances the animation by one tick: the sweep steps and ends at
     * {@link #SWEEP_LIMIT}, and the pulse advances by {@link #PULSE_STEP} while
     * the meter is still sweeping and nearly full, otherwise returning to rest.
     *
     * @return {@code DIRTY} when either changed, else {@code UNCHANGED}
     */
    @Override
    public Outcome animate(long timestamp) {
        // The sweep steps first so the pulse sees the updated flag. On the tick that ends the
        // sweep, the pulse also drops to rest, leaving nothing to animate once isAnimating turns
        // false.
        boolean sweepChanged = advanceSweep();
        boolean pulseChanged = advancePulse(sweeping);
        if (!pulseChanged && !sweepChanged) {
            return Outcome.UNCHANGED;
        }
        return Outcome.DIRTY;
    }

    /// @return whether the meter advances on paint-loop ticks
    @Override
    public boolean isAnimating() {
        // Only the sweep keeps ticks coming. The pulse advances only while sweeping, so it never
        // needs ticks of its own.
        return sweeping;
    }

    /// Recomputes the fill level and puts the pulse and the sweep at rest.
    @Override
    public Outcome resetMeter() {
        // Always reports DIRTY, even when nothing moved.
        fillLevel = computeFillLevel();
        pulseOffset = 0;
        sweepPosition = 0;
        sweeping = false;
        return Outcome.DIRTY;
    }

    /// @inheritDoc
    @Override
    protected void onRefresh() {
        invalidate();
    }

    /**
     * Queues the model action that installs a fresh memory sample, under a key
     * scoped to this control ({@code identity + ".memory"}).
     *
     * @param batchIn    the model batch the action is queued on
     * @param readingIn  the replacement reading line
     * @param used       the bytes in use
     * @param allocated  the allocated bytes, positive and at least {@code used}
     */
    void queueMemoryUpdate(ModelBatch batchIn, String readingIn,
                long used, long allocated) {
        ModelBatch batch = Objects.requireNonNull(batchIn, "batch");
        String replacementReading = Objects.requireNonNull(readingIn, "replacementReading");
        // Rejected here, at queue time, because MemoryUpdateAction copies the amounts into the
        // meter unchecked and the fill computation divides by the allocation.
        validateMemory(used, allocated);
        MemoryUpdateAction update = new MemoryUpdateAction(
                this, replacementReading, used, allocated);
        enqueue(batch, identity() + ".memory", update);
    }

    /// @return always `true`
    @Override
    public boolean acceptsInput() {
        return true;
    }

    /// @return [AccessibleRole#BUTTON]
    @Override
    public AccessibleRole getAccessibleRole() {
        return AccessibleRole.BUTTON;
    }

    // ──────────────────────────────────────────────────── pointer input

    /// Pointer down marks the pointer as held.
    @Override
    protected Outcome onPointerDown(int x, int y) {
        return setPointerHeld(true);
    }

    /// Updates the held flag from the reported state.
    @Override
    protected Outcome onPointerHeldChanged(int x, int y, boolean held) {
        return setPointerHeld(held);
    }

    /// Pointer up clears the held flag.
    @Override
    protected Outcome onPointerUp() {
        return setPointerHeld(false);
    }

    /// Runs the activation action when the meter is enabled.
    @Override
    protected Outcome onPointerActivate(int x, int y) {
        // A disabled meter gets no press feedback either, not just no action.
        if (!isEnabled()) {
            return Outcome.UNCHANGED;
        }
        return pressFeedback().with(dispatchAction("pointer"));
    }

    // ──────────────────────────────────────────────────── keyboard input

    /// @inheritDoc
    @Override
    protected KeyResult onKeyboardPress(Key key,
                KeyModifiers modifiers) {
        return keyboardResult();
    }

    /// @inheritDoc
    @Override
    protected KeyResult onKeyboardRelease(Key key, KeyModifiers modifiers) {
        return KeyResult.ignored();
    }

    // ──────────────────────────────────────────────────── semantics

    /// Publishes the identity, the role, the current [#reading] and the
    /// enabled state.
    @Override
    protected SemanticNode createSemantics() {
        Identity id = identity();
        boolean enabled = isEnabled();
        SemanticState state = SemanticState.empty();
        // The reading is the node's text. The skin paints no text, so this is the only place the
        // reading surfaces.
        return new SemanticNode(id, SemanticRole.BUTTON, reading, enabled, state, semanticRoles);
    }

    /// Activation commands run the activation action; any other command goes
    /// to the base handling.
    @Override
    protected Outcome handleCommand(SemanticCommand command) {
        // A null command fails here rather than reaching the base handling.
        SemanticCommand requested = Objects.requireNonNull(command, "command");
        if (!(requested instanceof ActivationCommand)) {
            return super.handleCommand(requested);
        }
        return dispatchAction("semantic");
    }

    // ──────────────────────────────────────────────────── internals

    /// The key-press body: consumes the key and runs the action when
    /// enabled, otherwise declines it.
    private KeyResult keyboardResult() {
        // A disabled meter declines the key instead of consuming it.
        if (!isEnabled()) {
            return KeyResult.ignored();
        }
        return KeyResult.consumed(dispatchAction("keyboard"));
    }

    /// Submits the activation action as a task labelled by its route, when
    /// the meter is enabled.
    private Outcome dispatchAction(String gc) {
        // Rechecked here because handleCommand reaches this method without an enabled check of its
        // own.
        if (!isEnabled()) {
            return Outcome.UNCHANGED;
        }
        MeterActivation task = new MeterActivation(activation);
        // Reports CHANGED as soon as the task is submitted; the action itself runs later, inside
        // the task. The route becomes part of the label, e.g. "systemInformation:keyboard".
        submitTask("systemInformation:" + gc, 1L, task);
        return Outcome.CHANGED;
    }

    /// Toggles [#pointerHeld], reporting only a state change.
    private Outcome setPointerHeld(boolean held) {
        // A repeated report of the same state returns UNCHANGED, so it causes no repaint.
        if (pointerHeld == held) {
            return Outcome.UNCHANGED;
        }
        pointerHeld = held;
        return Outcome.DIRTY;
    }

    /// Steps the pulse while `keep` holds and the meter is nearly full,
    /// otherwise returns it to rest. `true` when the pulse changed.
    private boolean advancePulse(boolean keep) {
        if (keep && isNearlyFull()) {
            pulseOffset += PULSE_STEP;
            return true;
        }
        // Already at rest: returning false keeps idle ticks from dirtying the meter.
        if (pulseOffset == 0) {
            return false;
        }
        // Leaving the warning range or ending the sweep snaps the pulse back to zero. It reports
        // one last change so the glow repaints at its resting phase.
        pulseOffset = 0;
        return true;
    }

    /// Steps the sweep while it is underway, ending it at [#SWEEP_LIMIT].
    /// `true` when the sweep changed.
    private boolean advanceSweep() {
        if (!sweeping) {
            return false;
        }
        int nextSweep = sweepPosition + SWEEP_STEP;
        // Positions run 5, 10, … 95. The tick that would reach 100 ends the sweep and resets it to
        // zero instead, so a sweep started at 0 lasts 20 ticks and paintSweep never sees 100.
        if (nextSweep >= SWEEP_LIMIT) {
            sweeping = false;
            sweepPosition = 0;
            return true;
        }
        sweepPosition = nextSweep;
        return true;
    }

    /// Validates a memory pair: the allocation is positive and the used
    /// amount lies inside it.
    private static void validateMemory(long used, long allocated) {
        // Zero used and used equal to the allocation are both accepted; the latter gives a fill
        // level of exactly FRACTION_SCALE.
        if (allocated < 1) {
            throw new IllegalArgumentException("allocated memory is positive");
        }
        if (used < 0 || used > allocated) {
            throw new IllegalArgumentException("used memory lies inside its allocation");
        }
    }

    /// Builds the shared factory pairing the style kind with the meter skin.
    private static ControlFactory<SystemInformationMeter> createMeterFactory() {
            // Runs during static initialisation, after meterKind is set.
            MeterSkin meterSkin = new MeterSkin();
            return new ControlFactory<>(meterKind, meterSkin);
    }
}
