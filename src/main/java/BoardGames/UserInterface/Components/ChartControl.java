package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Label;
import ApplicationFramework.UserInterface.Toolkit.Core.Ticket;

import java.util.Objects;
import java.util.function.Consumer;

/** Rating line chart built on a virtual control.
 *
 *  <p>Callers give this a {@link RatingChartData} series and {@link ChartLabels}; the
 *  wrapper keeps the current {@link RatingChart} state and submits each replacement
 *  state to the underlying control. */
public final class ChartControl {

	/** Sentinel index value meaning "no point". */
	public static final int NONE = -1;

	/** Model version of the state created by {@link #create}. */
	private static final long INITIAL_VERSION = 1L;

	/** Underlying control that owns rendering. */
	private final VirtualControl control;

	/** Current chart state used as the base for replacement states. */
	private RatingChart state;

	/** Count of label replacements submitted through {@link #updateLabels}. */
	private long version;

	/** Highest version reported back through {@link #markVersion}. */
	private long highestVersion;


	/** Wraps the given control and its initial state. */
	private ChartControl(VirtualControl control, RatingChart state) {
		this.control = control;
		this.state = state;
	}

	/** Creates a chart for the given series and labels. */
	public static ChartControl create(NodeId id, String description,
	                                  RatingChartData series, ChartLabels labels) {
		NodeId checkedId = Objects.requireNonNull(id, "id");
		RatingChartData checkedSeries = Objects.requireNonNull(series, "series");
		ChartLabels checkedLabels = Objects.requireNonNull(labels, "labels");
		ChartScale axis = scaleFor(checkedSeries);
		// The model version starts at 1 and rises by one with each replacement state.
		RatingChart state = new RatingChart(INITIAL_VERSION, checkedSeries, axis, checkedLabels);
		VirtualControlBuilder descriptor = VirtualControl.builder(checkedId, description, state);
		descriptor.withSlot(ChartLayout.DEFAULT_SLOT);
		descriptor.withPadding(20);
		descriptor.withLabel(checkedLabels.title());
		descriptor.withRenderer(ChartRenderer.createRenderer());
		VirtualControl control = descriptor.build();
		return new ChartControl(control, state);
	}

	/** Returns the underlying control (a widget, so it can sit in a list of widgets). */
	public VirtualControl getControl() {
		return control;
	}

	/** Returns the underlying control, the same as {@link #getControl()}. */
	public Control control() {
		return getControl();
	}

	/** Returns the underlying virtual control to this package. */
	VirtualControl getVirtualControl() {
		return control;
	}

	/** Returns the currently accepted rating series. */
	public RatingChartData getSeries() {
		// These getters read the state held by the control, not the state field.
		return RatingChart.of(control).getSeries();
	}

	/** Returns the score scale computed from the current series. */
	public ChartScale getScale() {
		return RatingChart.of(control).getAxis();
	}

	/** Returns the current labels. */
	public ChartLabels getLabels() {
		return RatingChart.of(control).getLabels();
	}

	/** Returns the readout sentence for a valid series index. */
	public String readout(int index) {
		RatingChartData data = RatingChart.of(control).getSeries();
		int count = data.size();
		// NONE (-1) and any index past the end throw here rather than reaching describeEntry.
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException("rating chart readout is outside the series: " + index);
		}
		return RatingChart.describeEntry(data, index);
	}

	/** Returns the chart's header text. */
	public String getSummary() {
		return RatingChart.of(control).getHeaderText();
	}

	/** Submits a replacement series and returns the ticket for the accepted state. */
	public Ticket<Long> replaceSeries(RatingChartData replacement) {
		RatingChartData next = Objects.requireNonNull(replacement, "replacement");
		// Read before nextState, which overwrites state.
		RatingChartData previous = state.getSeries();
		RatingChart replacementState = nextState(next);
		boolean becameReady = becameReady(previous, next);
		// Only the empty-to-non-empty transition marks ready; it happens before the submit.
		if (becameReady) {
			/* The series gained points for the first time. */
			control.markReady();
		}
		return control.submit(replacementState);
	}

	/** Includes a series replacement in the caller-owned batch. */
	public void updateSeries(Batch batch, RatingChartData replacement) {
		Batch checkedBatch = Objects.requireNonNull(batch, "batch");
		RatingChartData next = Objects.requireNonNull(replacement, "replacement");
		RatingChartData previous = state.getSeries();
		RatingChart replacementState = nextState(next);
		// Readiness is marked in the same batch, after the state update.
		control.update(checkedBatch, replacementState);
		if (becameReady(previous, next)) {
			control.markReadyIn(checkedBatch);
		}
	}

	/** Includes replacement labels in a caller-owned batch. */
	public void updateLabels(Batch batch, ChartLabels replacement) {
		Batch checkedBatch = Objects.requireNonNull(batch, "batch");
		ChartLabels next = Objects.requireNonNull(replacement, "replacement");
		ChartLabels old = state.getLabels();
		// version counts label submissions and highestVersion is the highest count reported back.
		// After two updates with only 1 reported, equal labels are still resubmitted.
		if (highestVersion == version && old.equals(next)) {
			/* Nothing pending and the labels are unchanged. */
			return;
		}

		/* Publish the new label first, then submit a replacement state carrying it. */
		Label label = Label.of(next.title());
		control.setLabel(checkedBatch, label);
		// This is the model version, separate from the label count held in version.
		long nextVersion = state.getVersion() + 1L;
		RatingChartData data = state.getSeries();
		ChartScale axis = state.getAxis();
		state = new RatingChart(nextVersion, data, axis, next);
		control.update(checkedBatch, state);
		// Only label updates advance this count; series replacements do not.
		version += 1L;
	}

	/** Registers a callback carrying the current label version for when the ticket completes. */
	public void awaitTicket(Ticket<Long> ticket) {
		// The count is captured as a long now, at registration, not when the ticket completes.
		Objects.requireNonNull(ticket, "ticket").completion().thenAccept(new TicketCallback(this, version));
	}

	/** Records the highest version reported back so far. */
	void markVersion(long callbackVersion) {
		// Math.max keeps an out-of-order report from lowering the value.
		highestVersion = Math.max(highestVersion, callbackVersion);
	}

	/** Includes a new chart description in a caller-owned batch. */
	public void setTitle(Batch batch, String description) {
		control.setDescription(batch, description);
	}

	/** Registers a typed chart-event consumer. */
	public void addHandler(Consumer<ChartEvent> handler) {
		Consumer<ChartEvent> checkedHandler = Objects.requireNonNull(handler, "handler");
		ChartListener listener = new ChartListener(control, checkedHandler);
		control.addListener(listener);
	}

	/** Creates the next chart state for a series, keeping the current labels. */
	private RatingChart nextState(RatingChartData replacement) {
		// Besides returning it, this replaces the state field.
		long nextVersion = state.getVersion() + 1L;
		ChartScale nextAxis = scaleFor(replacement);
		ChartLabels labels = state.getLabels();
		state = new RatingChart(nextVersion, replacement, nextAxis, labels);
		return state;
	}

	/** Determines whether a replacement gives points to a series that had none. */
	private static boolean becameReady(RatingChartData previous, RatingChartData replacement) {
		// A series going from points back to none does not undo readiness here.
		return !previous.hasPoints() && replacement.hasPoints();
	}

	/** Computes the scale for a series; a series without points gets a zero range. */
	private static ChartScale scaleFor(RatingChartData series) {
		if (!series.hasPoints()) {
			// An empty series has no min or max to read, so a 0..0 range is used.
			return ChartLayout.computeAxis(0, 0);
		}
		int minimum = series.minValue();
		int maximum = series.maxValue();
		if (series.isReversed()) {
			return ChartLayout.computeSymmetricAxis(minimum, maximum);
		}
		return ChartLayout.computeAxis(minimum, maximum);
	}
}
