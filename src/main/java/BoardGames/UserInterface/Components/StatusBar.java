package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ItemAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.ItemSizing;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelledChip;
import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.PlanarElement;
import ApplicationFramework.UserInterface.Toolkit.Controls.Presentation;
import ApplicationFramework.UserInterface.Toolkit.Controls.PresentationItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.ProgressValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.RootPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Tooltip;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowHandle;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The status bar beneath the play surface.
 *
 * <p>Its root holds a {@link StatusBarSlot body slot} of the view's height. The body is a
 * {@link ThreeBandLayout} of three bands: the turn band (turn chip, material strip, opposition
 * label), the activity band (status label, thinking spinner, system-information meter, progress
 * toggle) and the chip strip with the inbox chip.
 *
 * <p>The activity band shows the elements of the view's {@link StatusKind}: the status text and
 * spinner, the system-information meter, or the progress bar with its percentage reading.
 */
public final class StatusBar {

  private final RootPanel root;
  private final StatusBarSlot bodySlot;

  private final StatusPill turnChip;
  private final MaterialStrip materialPanel;
  private final Label oppositionLabel;

  private final Label statusLabel;
  private final ThinkingSpinner thinkingLabel;
  private final SystemInformationMeter systemInformation;
  private final ProgressBar progressBar;
  private final Label progressReadingLabel;
  private final Presentation progressPresentation;
  private final ToggleControl progressTarget;

  private final List<StatusPill> chips;
  private final StatusChipStrip chipStrip;
  private final LabelledChip inbox;

  /** The last system-information tooltip text applied, so an unchanged one is not reapplied. */
  private String systemInfoText = "";

  private StatusBarViewState currentView;
  /** The header last applied, so an unchanged header is not reapplied. */
  private HeaderModel currentHeader;

  private WindowHandle window;

  /**
   * Assembles the status bar from its initial view and the shell's activations.
   *
   * @param scope the composite's scope
   * @param opening the initial view the bar paints
   * @param tabs the tabs the material sprites are built from
   * @param activations the actions of the system-information meter, the chip strip and the
   *     progress toggle
   * @throws NullPointerException if any argument is {@code null}
   */
  public StatusBar(
      SemanticScope scope,
      StatusBarViewState opening,
      List<CaptureRecord> tabs,
      StatusBarActivations activations) {
    SemanticScope scopeIn = Objects.requireNonNull(scope, "scope");
    StatusBarViewState openingIn = Objects.requireNonNull(opening, "opening");
    MaterialSprites materialSprites = MaterialSprites.create(tabs);
    StatusBarActivations activationsIn = Objects.requireNonNull(activations, "activations");
    TurnBandModel turn = openingIn.turn();
    ProgressBandModel progress = openingIn.progress();
    InboxModel inboxModel = openingIn.inbox();
    this.currentHeader = openingIn.header();
    String title = this.currentHeader.barName();
    this.turnChip = new StatusPill(scopeIn.childKey("turn"), title, turn.turnText(), Tone.NEUTRAL, true,
        turn.turnActive());
    this.materialPanel = new MaterialStrip(
        scopeIn.childKey("material"), title, turn.materialText(), turn.materialShares(), materialSprites);
    this.oppositionLabel = Label.builder(scopeIn.childKey("opposition"), Text.plain(turn.oppositionText())).build();

    this.statusLabel =
        Label.builder(scopeIn.childKey("status"), Text.plain(progress.statusText())).build();
    this.thinkingLabel = new ThinkingSpinner(scopeIn.childKey("thinking"), this.currentHeader.thinkingName());
    this.systemInformation = new SystemInformationMeter(
        scopeIn.childKey("systemInformation"), title, progress.systemInfoText(), progress.memoryUsed(),
        progress.memoryTotal(), activationsIn.onSystemInformation());
    ProgressValue range = new ProgressValue(progress.done(), progress.total());
    SemanticKey progressKey = scopeIn.childKey("progress");
    String progressName = this.currentHeader.progressName();
    this.progressBar = new ProgressBar(progressKey, progressName, range);
    // The reading starts empty; applyView is the first to fill it.
    this.progressReadingLabel = Label.builder(scopeIn.childKey("progressReading"), Text.plain("")).build();
    // Must follow the assignments of progressBar and progressReadingLabel, since the presentation
    // is built from those fields.
    this.progressPresentation = createProgressPresentation(scopeIn, progressName);
    this.progressTarget = new ToggleControl(scopeIn.childKey("progressTarget"), progressName,
        this.progressPresentation, progress.targetEnabled(), activationsIn.onProgressTarget());

    // The chip slots and the inbox must exist before the chip strip that holds them.
    this.chips = createChips(scopeIn, this.currentHeader.chipStripName());
    this.inbox =
        new LabelledChip(scopeIn.childKey("inbox"), this.currentHeader.inboxName(), inboxModel.text());
    this.chipStrip = StatusChipStrip.create(
        scopeIn.childKey("chipStrip"), this.currentHeader.chipStripName(), this.chips,
        this.inbox, activationsIn.onChipStrip());
    // Must come after every band element is assigned, since createBody reads those fields. The
    // root is then built around the finished slot.
    this.bodySlot = createBody(scopeIn, openingIn.bodyHeight());
    this.root = new RootPanel(scopeIn.ownKey(), title, this.bodySlot);
  }

  /** @return the component to place on the session's surface */
  public PlanarElement getRoot() {
    return this.root;
  }

  /**
   * Attaches the window whose batches {@link #setView setView} and
   * {@link #setMaterialSprites setMaterialSprites} record into. Attaching the same window again is
   * allowed.
   *
   * @param value the attached window
   * @throws NullPointerException if {@code value} is {@code null}
   * @throws IllegalStateException if a different window is already attached
   */
  public void attachWindow(WindowHandle value) {
    WindowHandle attached = Objects.requireNonNull(value, "value");
    // Windows are compared by reference, so attaching the same handle again changes nothing.
    if (this.window != null && this.window != attached) {
      throw new IllegalStateException("the status bar is already attached to another window");
    }
    this.window = attached;
  }

  /**
   * Paints a view in one batch of the attached window. A view equal to the last one applied is
   * ignored.
   *
   * @param view the view to show
   * @throws NullPointerException if {@code view} is {@code null}
   * @throws IllegalStateException if no window is attached
   */
  public void setView(StatusBarViewState view) {
    StatusBarViewState next = Objects.requireNonNull(view, "view");
    // currentView starts null, so the first view always paints. This check runs before the window
    // check, so an unchanged view needs no window.
    if (next.equals(this.currentView)) {
      return;
    }
    if (this.window == null) {
      throw new IllegalStateException("the status bar is not attached to a window");
    }
    // All changes of one view are recorded into one batch and committed together.
    MutationBatch batch = this.window.beginBatch();
    applyView(batch, next);
    batch.commit();
  }

  /**
   * Replaces the sprites of the material strip in one batch of the attached window.
   *
   * @param spritesIn the sprites to repaint with
   * @throws NullPointerException if {@code spritesIn} is {@code null}
   * @throws IllegalStateException if no window is attached
   */
  void setMaterialSprites(MaterialSprites spritesIn) {
    MaterialSprites sprites = Objects.requireNonNull(spritesIn, "sprites");
    if (this.window == null) {
      throw new IllegalStateException("the status bar is not attached to a window");
    }
    MutationBatch batch = this.window.beginBatch();
    this.materialPanel.replaceSprites(batch, sprites);
    batch.commit();
  }

  /**
   * @return the body slot
   */
  StatusBarSlot getBodySlot() {
    return this.bodySlot;
  }

  /**
   * @return the material band's strip
   */
  MaterialStrip getMaterialPanel() {
    return this.materialPanel;
  }

  /**
   * @return the chips-and-inbox unit
   */
  StatusChipStrip getChipStrip() {
    return this.chipStrip;
  }

  /** @return the progress-band toggle */
  ToggleControl getProgressTarget() {
    return this.progressTarget;
  }

  /** @return the turn chip */
  StatusPill getTurnChip() {
    return this.turnChip;
  }

  /** @return the status label */
  Label getStatusLabel() {
    return this.statusLabel;
  }

  /**
   * @return the system-information meter
   */
  SystemInformationMeter getSystemInformation() {
    return this.systemInformation;
  }

  /** @return the thinking indicator */
  ThinkingSpinner getThinkingLabel() {
    return this.thinkingLabel;
  }

  /** @return the progress-band progress bar */
  ProgressBar getProgressBar() {
    return this.progressBar;
  }

  /** @return the activity band's percentage label */
  Label getProgressReadingLabel() {
    return this.progressReadingLabel;
  }

  /** @return the inbox chip */
  LabelledChip getInbox() {
    return this.inbox;
  }

  /**
   * @return the four chip slots
   */
  List<StatusPill> getChips() {
    return this.chips;
  }

  /**
   * Applies a view against a batch the caller supplies.
   *
   * @param batchIn the mutation batch to record into
   * @param viewIn the view to paint
   * @throws NullPointerException if any argument is {@code null}
   */
  void applyView(MutationBatch batchIn, StatusBarViewState viewIn) {
    MutationBatch batch = Objects.requireNonNull(batchIn, "batch");
    StatusBarViewState view = Objects.requireNonNull(viewIn, "view");
    int value = view.bodyHeight();
    // A binding is made on every view; the tracker requests a relayout only when the height
    // differs.
    this.bodySlot.bindHeight(batch, value);
    applyHeader(batch, view);
    applyTurn(batch, view);
    applyStatus(batch, view);
    applyChips(batch, view);
    applyInbox(batch, view);
    // This runs only after every step has returned. A view whose painting throws is therefore not
    // treated as applied by setView's comparison.
    this.currentHeader = view.header();
    this.systemInfoText = view.progress().systemInfoTooltip();
    this.currentView = view;
  }

  /**
   * Applies the accessible names of the view's header, unless the header is unchanged.
   *
   * @param batch the mutation batch for this pass
   * @param view the view to paint from
   */
  private void applyHeader(MutationBatch batch, StatusBarViewState view) {
    HeaderModel header = view.header();
    // currentHeader starts as the opening header, whose names the constructor already set. Only
    // the root, spinner, inbox and chip strip are renamed here. The turn chip, material strip,
    // meter and chip slots keep the names they were built with. The progress elements are named in
    // applyProgress.
    if (header.equals(this.currentHeader)) {
      return;
    }
    String title = header.barName();
    this.root.setAccessibleName(batch, title);
    String thinkingText = header.thinkingName();
    this.thinkingLabel.setAccessibleName(batch, thinkingText);
    String inboxText = header.inboxName();
    this.inbox.setAccessibleName(batch, inboxText);
    String chipText = header.chipStripName();
    this.chipStrip.setAccessibleName(batch, chipText);
  }

  private void applyTurn(MutationBatch batch, StatusBarViewState view) {
    TurnBandModel turn = view.turn();
    String turnText = turn.turnText();
    boolean turnActive = turn.turnActive();
    // The turn chip carries no count or total.
    this.turnChip.scheduleReplacement(batch, turnText, Tone.NEUTRAL, 0, 0, turnActive);
    boolean turnVisible = turn.turnVisible();
    setVisible(batch, this.turnChip, turnVisible);
    String materialText = turn.materialText();
    List materialItems = turn.materialShares();
    this.materialPanel.replaceMaterial(batch, materialText, materialItems);
    boolean materialVisible = turn.materialVisible();
    setVisible(batch, this.materialPanel, materialVisible);
    Text oppositionText = Text.plain(turn.oppositionText());
    this.oppositionLabel.setText(batch, oppositionText);
    boolean oppositionVisible = turn.oppositionVisible();
    setVisible(batch, this.oppositionLabel, oppositionVisible);
  }

  private void applyStatus(MutationBatch batch, StatusBarViewState view) {
    // The band's kind decides which of its elements are visible; the others keep their values.
    ProgressBandModel progress = view.progress();
    StatusKind kind = progress.kind();
    // Exactly one kind is true. Elements of the other kinds are collapsed but still get the view's
    // values, so they are current when the kind changes.
    boolean isStatusText = kind == StatusKind.STATUS_TEXT;
    boolean isSystemInfo = kind == StatusKind.SYSTEM_INFORMATION;
    boolean isProgress = kind == StatusKind.PROGRESS;
    Text statusText = Text.plain(progress.statusText());
    this.statusLabel.setText(batch, statusText);
    setVisible(batch, this.statusLabel, isStatusText);
    boolean active = progress.busy();
    // The spinner runs and shows only for status text while busy.
    boolean spinning = isStatusText && active;
    this.thinkingLabel.animateSpin(batch, spinning);
    setVisible(batch, this.thinkingLabel, spinning);
    this.systemInformation.queueMemoryUpdate(
        batch, progress.systemInfoText(), progress.memoryUsed(), progress.memoryTotal());
    setVisible(batch, this.systemInformation, isSystemInfo);
    // The tooltip is compared with the last text applied, not with the previous view.
    applySystemInfo(batch, progress.systemInfoTooltip());
    long done = progress.done();
    long total = progress.total();
    ProgressValue range = new ProgressValue(done, total);
    this.progressBar.setValue(batch, range);
    setVisible(batch, this.progressBar, isProgress);
    // The percentage is computed even when the progress elements are collapsed.
    Text percentText = Text.plain(formatPercent(done, total));
    this.progressReadingLabel.setText(batch, percentText);
    setVisible(batch, this.progressReadingLabel, isProgress);
    setVisible(batch, this.progressPresentation, isProgress);
    boolean targetEnabled = progress.targetEnabled();
    this.progressTarget.setActivated(batch, targetEnabled);
    setVisible(batch, this.progressTarget, isProgress);
    String progressText = progress.progressDescription();
    // The header's progress name is the fallback accessible name for a blank description.
    applyProgress(batch, progressText, view.header().progressName());
  }

  /**
   * Applies the system-information tooltip only when its text changed.
   *
   * @param batch the mutation batch for this pass
   * @param text the tooltip text; blank clears it
   */
  private void applySystemInfo(MutationBatch batch, String text) {
    if (text.equals(this.systemInfoText)) {
      return;
    }
    if (text.isBlank()) {
      this.systemInformation.clearTooltip(batch);
      return;
    }
    Tooltip value = Tooltip.of(text);
    this.systemInformation.setTooltip(batch, value);
  }

  /**
   * @return the progress toggle's presentation
   */
  Presentation getProgressPresentation() {
    return this.progressPresentation;
  }

  /**
   * Applies the progress description as accessible name and tooltip of the progress elements. A
   * blank description names them with the header's fallback name and clears their tooltips.
   *
   * @param batch the mutation batch for this pass
   * @param progressText the progress description
   * @param systemInfoText the header's fallback name for the progress elements
   */
  private void applyProgress(MutationBatch batch, String progressText, String systemInfoText) {
    // Names and tooltips are reapplied on every view, without comparing them to the previous one.
    if (progressText.isBlank()) {
      this.progressTarget.setAccessibleName(batch, systemInfoText);
      this.progressPresentation.setAccessibleName(batch, systemInfoText);
      this.progressBar.setAccessibleName(batch, systemInfoText);
      this.progressTarget.clearTooltip(batch);
      this.progressPresentation.clearTooltip(batch);
      this.progressBar.clearTooltip(batch);
      this.progressReadingLabel.clearTooltip(batch);
      return;
    }
    Tooltip value = Tooltip.of(progressText);
    this.progressTarget.setAccessibleName(batch, progressText);
    this.progressPresentation.setAccessibleName(batch, progressText);
    this.progressBar.setAccessibleName(batch, progressText);
    this.progressTarget.setTooltip(batch, value);
    this.progressPresentation.setTooltip(batch, value);
    this.progressBar.setTooltip(batch, value);
    this.progressReadingLabel.setTooltip(batch, value);
  }

  private void applyChips(MutationBatch batch, StatusBarViewState view) {
    // The first N slots show the view's chips in order; the rest are cleared and hidden.
    List<TextRow> items = view.chips();
    int size = items.size();
    // The loop runs over the slots, so chips beyond the number of slots are dropped.
    for (int i = 0; i < this.chips.size(); i++) {
      StatusPill pill = this.chips.get(i);
      boolean visible = i < size;
      if (visible) {
        TextRow chip = items.get(i);
        pill.scheduleReplacement(batch, chip.text(), chip.tone(), chip.count(), chip.total(), false);
      } else {
        // Blanking keeps a collapsed slot from holding an earlier chip's text.
        pill.scheduleReplacement(batch, "", Tone.NEUTRAL, 0, 0, false);
      }
      setVisible(batch, pill, visible);
    }
  }

  private void applyInbox(MutationBatch batch, StatusBarViewState view) {
    InboxModel model = view.inbox();
    Text inboxText = Text.plain(model.text());
    this.inbox.setText(batch, inboxText);
    boolean visible = model.visible();
    setVisible(batch, this.inbox, visible);
  }

  /**
   * Returns the percentage of {@code done} over {@code total}, rounded down and capped at 100, by
   * binary search over {@link #scaleByPercent}, so {@code done * 100} is never computed.
   */
  static String formatPercent(long done, long total) {
    // Invariant: the answer lies in low..high, and done reaches the threshold for low. Example:
    // for done 1 and total 3, 33% needs 1 and 34% needs 2, so the result is 33%. A done above
    // total gives 100%. A total of zero gives 100% for any non-negative done. A negative done
    // gives 0%.
    int low = 0;
    int high = 100;
    while (low < high) {
      // Rounding mid up means low = mid always moves low forward, so the loop ends.
      int mid = low + (high - low + 1) / 2;
      if (done >= scaleByPercent(total, mid)) {
        low = mid;
      } else {
        high = mid - 1;
      }
    }
    return low + "%";
  }

  /**
   * Returns {@code value * percent / 100} rounded up, for a non-negative {@code value}, without
   * computing {@code value * percent}.
   */
  private static long scaleByPercent(long value, int percent) {
    // Value is split into hundreds and a remainder. Remainder times percent is at most 99 * 100,
    // so nothing overflows. Example: 250 at 33% is 2 * 33 + (50 * 33 + 99) / 100 = 66 + 17 = 83,
    // the ceiling of 82.5.
    return (value / 100) * percent + (value % 100 * percent + 99) / 100;
  }

  private static void setVisible(MutationBatch batch, Control component, boolean visible) {
    component.setVisibility(batch, visible ? Visibility.VISIBLE : Visibility.COLLAPSED);
  }

  /**
   * Builds the four chip slots, each empty until a view fills it.
   *
   * @param scope the composite's scope
   * @param text the accessible name of each slot
   * @return the immutable slot list
   */
  private static List<StatusPill> createChips(SemanticScope scope, String text) {
    ArrayList<StatusPill> pills = new ArrayList<>(4);
    // There are always four slots, and a view fills them by index.
    for (int i = 0; i < 4; i++) {
      SemanticKey key = scope.childKey("chip" + i);
      pills.add(new StatusPill(key, text, "", Tone.NEUTRAL, false,
          false));
    }
    // The returned list is unmodifiable, so getChips can hand it out directly.
    return List.copyOf(pills);
  }

  /**
   * Builds the presentation holding the progress bar and its percentage label.
   *
   * @param scope the composite's scope
   * @param text the presentation's accessible name
   * @return the presentation
   */
  private Presentation createProgressPresentation(
      SemanticScope scope, String text) {
    // The bar comes before its percentage label.
    List<PresentationItem> items = List.of(
        new PresentationItem(
            this.progressBar,
            ItemAlignment.CENTRE,
            ItemSizing.NATURAL),
        new PresentationItem(
            this.progressReadingLabel,
            ItemAlignment.CENTRE,
            ItemSizing.NATURAL));
    SemanticKey key = scope.childKey("progressPresentation");
    return new Presentation(key, text, items);
  }

  /**
   * Builds the body: the turn band, the activity band and the chip strip in a
   * {@link ThreeBandLayout}, held by a slot of the given height.
   *
   * @param scope the composite's scope
   * @param height the body's height
   * @return the body slot
   */
  private StatusBarSlot createBody(
      SemanticScope scope, int height) {
    List<Control> leftItems = List.of(turnChip, materialPanel, oppositionLabel);
    SemanticKey leftKey = scope.childKey("leftBand");
    ChipRow leftBand = new ChipRow(leftKey, leftItems);
    List<Control> centreItems = List.of(statusLabel, thinkingLabel, systemInformation, progressTarget);
    SemanticKey centreKey = scope.childKey("centreBand");
    ChipRow centreBand = new ChipRow(centreKey, centreItems);
    // The leading band is the turn band, the centre is the activity band, and the trailing band is
    // the chip strip with the inbox.
    ThreeBandLayout layout = ThreeBandLayout.create(
        scope.childKey("content"), leftBand, centreBand, chipStrip);
    SemanticKey bodyKey = scope.childKey("body");
    return new StatusBarSlot(bodyKey, layout, height);
  }
}
