package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ModelAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Outcome;

/**
 * A queued {@link ModelAction} that installs a memory sample into a
 * {@link SystemInformationMeter}: it replaces the reading line and the amounts,
 * recomputes the fill level, puts the animation at rest and reports what changed.
 */
final class MemoryUpdateAction extends ModelAction {
    /**
     * The replacement reading line.
     */
    private final String reading;

    /**
     * The queued used-memory amount.
     */
    private final long usedMemory;

    /**
     * The queued allocated-memory amount, the denominator of the fill level.
     */
    private final long allocatedMemory;

    /**
     * Whether the last apply changed neither the reading nor the fill level.
     */
    private boolean unchanged;

    /**
     * The meter the sample is applied to.
     */
    final SystemInformationMeter meter;

    /**
     * Captures the meter and the memory sample.
     *
     * @param targetMeter     the meter to update
     * @param replacementLine the replacement reading line
     * @param usedBytes       the bytes in use
     * @param allocatedBytes  the allocated bytes
     */
    MemoryUpdateAction(SystemInformationMeter targetMeter, String replacementLine,
                       long usedBytes, long allocatedBytes) {
        super();
        meter = targetMeter;
        reading = replacementLine;
        usedMemory = usedBytes;
        allocatedMemory = allocatedBytes;
    }

    /**
     * Copies the sample into the meter, recomputes the fill level, resets the
     * pulse and the sweep, and invalidates the meter.
     *
     * @return {@code UNCHANGED} when neither the reading nor the fill level
     *         moved, {@code DIRTY} when only the fill level moved,
     *         {@code CHANGED} when only the reading moved, and both combined
     *         otherwise
     */
    @Override
    protected Outcome applyReading() {
        // Compared before the overwrite. Both strings are non-null, because the constructor and
        // queueMemoryUpdate reject null readings. Equal text in a new string counts as unchanged.
        boolean readingChanged = !meter.reading.equals(reading);
        // Captured before the recomputation so the comparison below sees the old value.
        int previousFill = meter.fillLevel;
        meter.reading = reading;
        meter.usedMemory = usedMemory;
        meter.allocatedMemory = allocatedMemory;
        meter.fillLevel = meter.computeFillLevel();
        // The animation is put at rest and the meter invalidated on every apply, including one
        // that reports UNCHANGED.
        meter.pulseOffset = 0;
        meter.sweepPosition = 0;
        meter.sweeping = false;
        meter.invalidate();
        // Only the truncated level counts. 1,000 of 4,000 and 1,001 of 4,004 both give 2,500, so
        // such an update is unchanged even though the amounts moved.
        boolean fillChanged = meter.fillLevel != previousFill;
        unchanged = !fillChanged && !readingChanged;
        if (unchanged) {
            return Outcome.UNCHANGED;
        }
        // The reading only reaches the semantic node, so a reading change reports CHANGED. A fill
        // change only affects painting, so it reports DIRTY.
        if (!readingChanged) {
            return Outcome.DIRTY;
        }
        if (!fillChanged) {
            return Outcome.CHANGED;
        }
        return Outcome.DIRTY.and(Outcome.CHANGED);
    }

    /**
     * @return whether the last apply changed neither the reading nor the fill level
     */
    @Override
    protected boolean isUnchanged() {
        return unchanged;
    }
}
