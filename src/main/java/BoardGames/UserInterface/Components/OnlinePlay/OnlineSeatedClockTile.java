/*
 * Shows one seat's player name, rating note and clock reading as a focusable button-like control.
 * Seat data reaches the tile only when an update batch runs the SeatUpdateAction that applySeat
 * queues; that action writes the package-private fields and calls refreshClock, which turns them
 * into a reading and urgency held in the TimerState. setClockNow then moves clockNow forward while
 * the clock is pending, and each getter calls refreshIfNeeded before reading fields. Pointer
 * release, pointer activation and semantic activate commands all go through pressResult, which
 * schedules the activation runnable instead of running it inline.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlKind;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.InputContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.InputEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.InputResult;
import ApplicationFramework.UserInterface.Toolkit.Controls.InteractiveControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateFlag;
import ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ActivateCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticAction;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticCommand;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticProperty;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticStateBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValuePolicy;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticValueType;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.StandardSemantics;
import BoardGames.UserInterface.Components.SkinBackedPainter;

import java.util.Objects;
import java.util.Set;

/**
 * A seated player tile that also shows the clock for that seat.
 */
final class OnlineSeatedClockTile extends InteractiveControl implements FrameListener {
	/**
	 * Factory builds a SeekSettingsView around the tile; the constructor applies this value and
	 * getStyleValue returns it.
	 */
	static final StyleValue<SeekSettingsView> clockTileKind = new StyleValue<>(
		"onlineSeatedClockTile",
		OnlineSeatedClockTile.class,
		SeekSettingsView.class,
		tile -> new SeekSettingsView((OnlineSeatedClockTile)tile));

	/**
	 * Custom properties published by buildSemantics alongside the standard ones, keyed by the
	 * create methods at the end of the class.
	 */
	static final SemanticProperty<String> readingSemantic = createReadingSemantic();
	static final SemanticProperty<Integer> urgencySemantic = createUrgencySemantic();
	static final SemanticProperty<Boolean> runningSemantic = createRunningSemantic();

	/**
	 * consumedResult marks an event the tile took over; changedResult only asks for a redraw, as
	 * after a hover change.
	 */
	private static final UpdateResult consumedResult = UpdateResult.of(UpdateFlag.REDRAW, UpdateFlag.CONSUMED);
	private static final UpdateResult changedResult = UpdateResult.of(UpdateFlag.REDRAW);
	/**
	 * Commands advertised on the semantic node; onCommand acts only on activate.
	 */
	private static final Set<SemanticAction> commandSet = Set.of(
		SemanticAction.ACTIVATE,
		SemanticAction.FOCUS);

	private final Runnable activationAction;
	/**
	 * Holds the formatted reading and urgency; only refreshClock and the reset paths change it.
	 */
	final TimerState clock = new TimerState();

	String seatTitle = "";
	String seatNote = "";
	/**
	 * Clock length in milliseconds; a negative value means no clock, and refreshClock then clears
	 * the reading.
	 */
	long clockValue = -1L;
	/**
	 * Elapsed time is clockNow minus clockStart, clamped at zero by getElapsed.
	 */
	long clockStart;
	long clockNow;
	boolean clockCountsDown;
	boolean clockRunning;
	boolean hasSeat = true;
	boolean seatHighlighted;

	/**
	 * Set only by a press that started on this tile; cleared on release, cancel, focus change and
	 * reset.
	 */
	private boolean pointerPressed;
	private boolean keyboardActive;

	OnlineSeatedClockTile(
		SemanticId id,
		String label,
		ControlKind kind,
		Runnable activation,
		StyleBinding<SeekSettingsView> content) {
		super(
			id,
			label,
			kind,
			content);
		// Required up front because pressResult schedules it without a null check.
		this.activationAction = Objects.requireNonNull(activation, "activation");
		applyStyleValue(clockTileKind);
	}

	/**
	 * A tile built with the status it starts in: enabled, or disabled with the reason it shows. The
	 * binding is the one {@link #createClockTile} makes.
	 */
	@SuppressWarnings("unchecked")
	OnlineSeatedClockTile(
		SemanticKey id,
		String label,
		ApplicationFramework.UserInterface.Toolkit.Controls.ControlStatus status,
		Runnable activation,
		ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding content) {
		this(id, label, ControlKind.DEFAULT, activation, (StyleBinding<SeekSettingsView>) content);
		setEnabled(status.enabled());
		// The reason becomes the description only when the tile is disabled and the reason is
		// non-empty.
		if (!status.enabled() && status.disabledReason() != null && !status.disabledReason().isEmpty()) {
			setDescription(status.disabledReason());
		}
	}

	/**
	 * Pairs the style value with a painter that draws a SeatSkin.
	 */
	static StyleBinding<SeekSettingsView> createClockTile() {
		return new StyleBinding<>(
			clockTileKind,
			SkinBackedPainter.create(new SeatSkin()));
	}

    @Override
    protected StyleValue< ? > getStyleValue() { return clockTileKind; }

	String getSeatTitle() {
		refreshIfNeeded();
		return seatTitle;
	}

	String getSeatNote() {
		refreshIfNeeded();
		return seatNote;
	}

	String getClockReading() {
		refreshIfNeeded();
		// An empty seat reads as empty text whatever the clock still holds.
		if (!hasSeat)
			return "";
		return clock.getText();
	}

	ArchivePage getClockState() {
		refreshIfNeeded();
		return clock.getUrgency();
	}

	boolean isClockRunning() {
		refreshIfNeeded();
		return clockRunning;
	}

	boolean hasSeatOccupant() {
		refreshIfNeeded();
		return hasSeat;
	}

	boolean isSeatHighlighted() {
		refreshIfNeeded();
		return seatHighlighted;
	}

	long getElapsed() {
		refreshIfNeeded();
		// Clamped so a clockNow earlier than clockStart gives zero, not a negative elapsed time.
		return Math.max(0, clockNow - clockStart);
	}

	/**
	 * Nothing changes here; the fields are written only when the batch runs the action queued
	 * under this tile's id plus ".seat".
	 */
	void applySeat(UpdateBatch batch, SeatInfo seat) {
		Objects.requireNonNull(batch, "batch");
		Objects.requireNonNull(seat, "seat");
		enqueueUpdate(
			batch,
			getId() + ".seat",
			new SeatUpdateAction(this, seat));
	}

	@Override
	public boolean isFocusable() { return true; }

	boolean isKeyboardActive() {
		refreshIfNeeded();
		return keyboardActive;
	}

	@Override
	protected UpdateResult onHoverEnter(int x, int y) { return setKeyboardActive(true); }

	@Override
	protected UpdateResult onHoverChanged(int x, int y, boolean inside) { return setKeyboardActive(inside); }

	@Override
	protected UpdateResult onHoverExit() { return setKeyboardActive(false); }

	private UpdateResult setKeyboardActive(boolean value) {
		// Returns NONE when the flag is unchanged, so repeated hover events cause no redraw.
		if (keyboardActive == value)
			return UpdateResult.NONE;

		keyboardActive = value;
		return changedResult;
	}

	@Override
	protected UpdateResult onPointerDown(int x, int y) {
        // A press on a tile that cannot act is not recorded and not consumed.
        if (!canAct())
			return UpdateResult.NONE;
		pointerPressed = true;
		return consumedResult;
	}

	@Override
	protected UpdateResult onPointerUp(int x, int y, boolean inside) {
		// A release with no matching press is left to other controls.
		if (!pointerPressed)
			return UpdateResult.NONE;
		pointerPressed = false;
        // Activates only if released inside while still able to act; releasing outside still
        // consumes the event but does nothing.
        return inside && canAct() ? pressResult("pointer") : consumedResult;
	}

	@Override
	protected UpdateResult onPointerCancel() {
		if (!pointerPressed)
			return UpdateResult.NONE;
		pointerPressed = false;
		return consumedResult;
	}

	@Override
	protected InputResult onPointerActivate(InputContext context, InputEvent source) { return buildKeyboardResult(); }

	@Override
	protected InputResult onPointerRelease(InputContext context, InputEvent source) { return buildKeyboardResult(); }

	@Override
	protected InputResult onInput(InputEvent input) {
		InputEvent safeInput = Objects.requireNonNull(input, "input");
		// Modified key presses are ignored so they can reach other handlers.
		if (safeInput.isControlDown() || safeInput.isAltDown() || safeInput.isMetaDown())
			return InputResult.ignored();

		return handleInput(safeInput);
	}

	@Override
	protected UpdateResult onCommand(SemanticCommand command) {
		SemanticCommand safeCommand = Objects.requireNonNull(command, "command");
        if (safeCommand instanceof ActivateCommand && canAct())
			return pressResult("semantic");

		return UpdateResult.NONE;
	}

	@Override
	protected void onFocusChanged(boolean focused) {
		// Dropping the press here means a release after focus moves cannot activate the tile.
		pointerPressed = false;
	}

	@Override
	protected void onReset() {
		resetClock();
		pointerPressed = false;
		keyboardActive = false;
	}

	// Advances the shown clock to the given time while it is still counting.
	public UpdateResult setClockNow(long nowMillis) {
		// The pending check uses the old clockNow, so the call that crosses the limit still
		// updates; after that calls return NONE. Example: clockValue 5000, clockStart 0:
		// setClockNow(6000) from clockNow 4000 updates, the next call sees elapsed 6000 not below
		// 5000.
		if (!isClockPending())
			return UpdateResult.NONE;
		clockNow = nowMillis;
		return refreshClock();
	}

	/**
	 * Pending means running, seated and not yet past clockValue.
	 */
	public boolean isClockPending() { return clockRunning && hasSeat && clockValue > getElapsed(); }

	@Override
	protected SemanticNode buildSemantics() {
		SemanticStateBuilder semantics = SemanticState.builder();
		semantics.put(StandardSemantics.FOCUSED, isFocused());
        semantics.put(StandardSemantics.ACTIONABLE, canAct());
		semantics.put(StandardSemantics.PRESSED, pointerPressed);
		// The description joins the rating note and the clock reading.
		semantics.put(StandardSemantics.DESCRIPTION, getSeatSummary());
		semantics.put(
			readingSemantic,
			hasSeat ? clock.getText() : "");
		semantics.put(
			urgencySemantic,
			clock.getUrgency().level());
		semantics.put(runningSemantic, clockRunning);
		SemanticState state = semantics.build();
		SemanticState safeState = state;
		return new SemanticNode(
			getId(),
            SemanticRole.BUTTON,
			getSeatLabel(),
			isEnabled(),
			safeState,
			commandSet);
	}

	private InputResult buildKeyboardResult() {
        UpdateResult result = canAct() ? pressResult("keyboard") : UpdateResult.NONE;
		return InputResult.of(result);
	}

	/**
	 * Checks again so every caller gets the same gate; the runnable runs later through
	 * scheduleAction, named by its source, with a delay of 1.
	 */
	private UpdateResult pressResult(String source) {
        if (!canAct())
			return UpdateResult.NONE;

		Runnable inner = activationAction;
		Runnable action = inner;
		scheduleAction(
			"onlineSeatedClockTile:" + source,
			1L,
			action);
		return consumedResult;
	}

    /**
     * Both enabled and an interactive state are needed before a press, command or activation
     * counts.
     */
    private boolean canAct() { return isEnabled() && getState().isInteractive(); }

	private String getSeatLabel() {
		// Falls back to the default label until a seat update gives a title.
		if (seatTitle.isEmpty())
			return getDefaultLabel();
		return seatTitle;
	}

	private String getSeatSummary() {
		if (!hasSeat)
			return seatNote;

		String reading = clock.getText();
		if (seatNote.isEmpty())
			return reading;
		if (reading.isEmpty())
			return seatNote;

		// Both parts present: note and reading joined by a middle dot; either one alone is
		// returned as is.
		return seatNote + " \u00b7 " + reading;
	}

	final UpdateResult refreshClock() {
		// With no seat or no clock the reading is cleared; CHANGED only if the clock held a value,
		// so clearing twice asks for no redraw.
		if (!hasSeat || clockValue < 0) {
			boolean changed = clock.isSet();
			clock.reset();
			return changed ? UpdateResult.CHANGED : UpdateResult.NONE;
		}

		long remaining = currentClockTime();
		// Urgency depends on the count direction and the remaining time.
		ArchivePage urgency = TimeFormat.urgencyFor(
			clockCountsDown,
			remaining);
		// update reports whether text or urgency moved; an unchanged reading gives NONE.
		if (!clock.update(remaining, urgency))
			return UpdateResult.NONE;
		return UpdateResult.CHANGED;
	}

	private long currentClockTime() {
        // A stopped clock shows its stored value without subtracting elapsed time.
        if (!clockRunning)
			return clockValue;

		// Running: remaining comes from clockValue and the clamped elapsed time.
		long elapsed = getElapsed();
		return TimeFormat.remaining(
			clockValue,
			elapsed);
	}

	private static SemanticProperty<String> createReadingSemantic() {
		SemanticKey key = new SemanticKey("onlineSeated.clock.reading");
		return new SemanticProperty<>(
			key,
			SemanticValueType.STRING,
			SemanticValuePolicy.TEXT);
	}

	private static SemanticProperty<Integer> createUrgencySemantic() {
		SemanticKey key = new SemanticKey("onlineSeated.clock.urgency");
		return new SemanticProperty<>(
			key,
			SemanticValueType.INTEGER,
			SemanticValuePolicy.SCALAR);
	}

	private static SemanticProperty<Boolean> createRunningSemantic() {
		SemanticKey key = new SemanticKey("onlineSeated.clock.running");
		return new SemanticProperty<>(
			key,
			SemanticValueType.BOOLEAN,
			SemanticValuePolicy.SCALAR);
	}
}
