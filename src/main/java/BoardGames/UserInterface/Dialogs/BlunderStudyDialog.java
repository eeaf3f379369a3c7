/*
 * Builds and drives a blunder study dialog. The constructor reads the opening view's current
 * StudyState to create the header text blocks, a board panel, a timeline panel, four action
 * buttons and an empty mount for ambiguity choices, and lays them out in one column. start must be
 * called once with window content before any rendering, because renderState needs its update
 * scope. advance sends the current revision and an action code to StudyActions and publishes the
 * returned state through setState, which rewrites headers, timeline, button states and the
 * ambiguity panel in one update batch. Failures go to the failure consumer and replace the detail
 * header's text with a message.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Aligned;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.Emphasis;
import ApplicationFramework.UserInterface.Toolkit.Controls.FrameStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.FramedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.FramedPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPoint;
import ApplicationFramework.UserInterface.Toolkit.Controls.MountPointBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinBinding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.ScrollPaneSkin;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlockBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateScope;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.FocusRequest;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.FontWeight;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.PlainText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextTone;
import BoardGames.UserInterface.Components.ControlStates;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;
import BoardGames.UserInterface.Components.board.SquareSizedContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

/// Stateful view model for the blunder study dialog.
public final class BlunderStudyDialog
{
  /**
   * Fixed ids for the long-lived controls; the ambiguity children get ids that include the state
   * revision, built in updateAmbiguity.
   */
  static final ElementId boardId = ElementId.of("blunderStudy.board");
  static final ElementId timelineId = ElementId.of("blunderStudy.timeline");
  static final ElementId previousId = ElementId.of("blunderStudy.previous");
  static final ElementId toggleId = ElementId.of("blunderStudy.toggle");
  static final ElementId nextId = ElementId.of("blunderStudy.next");
  static final ElementId skipId = ElementId.of("blunderStudy.skip");
  static final ElementId detailId = ElementId.of("blunderStudy.detail");
  static final ElementId ambiguityMountId = ElementId.of("blunderStudy.ambiguity.mount");
  /**
   * Used as the preferred height of the framed timeline pane.
   */
  static final int cellSize = 84;

  private final OpeningView openingView;
  private final StudyActions studyActions;
  private final Runnable windowCloser;
  private final ElementId okId;
  private final Consumer<Throwable> failureReport;
  private final BoardPanelDriver board;
  private final TimelinePanel infoPanel;
  private final TextBlock playerHeader;
  private final TextBlock gameHeader;
  private final TextBlock detailHeader;
  private final TextBlock scoreHeader;
  private final Button previousButton;
  private final Button toggleButton;
  private final Button nextButton;
  private final Button skipButton;
  private final MountPoint ambiguityPanel;
  private final Element rootView;

  /**
   * The last published snapshot; its revision is sent with every action and compared against the
   * ambiguity revision.
   */
  private StudyState state;
  /**
   * Cleared by every setState; set by reportError and tryAdvance. In buildStatusLabel it takes
   * precedence over fallbackMessage.
   */
  private String errorMessage = "";
  /**
   * Set only by reportFailure and shown only while errorMessage is empty.
   */
  private String fallbackMessage = "";
  /**
   * Choice list built for one state revision; reset to null whenever a rendered state is not in
   * phase 6.
   */
  private AmbiguityState ambiguity;
  private WindowContent windowContent;
  /**
   * Stays null until start; reportFailure uses that to tell whether anything can be rendered yet.
   */
  private UpdateScope contentRoot;
  private boolean started;

  /// Create the dialog controls from the opening view's current state.
  public BlunderStudyDialog(OpeningView openingView, StudyActions studyActions,
      BoardModel boardModel, Runnable windowCloser, ElementId okId,
      Consumer<Throwable> failureReport)
  {
    this.openingView = Objects.requireNonNull(openingView, "openingView");
    this.studyActions = Objects.requireNonNull(studyActions, "studyActions");
    this.windowCloser = Objects.requireNonNull(windowCloser, "windowCloser");
    this.okId = Objects.requireNonNull(okId, "okId");
    this.failureReport = Objects.requireNonNull(failureReport, "failureReport");
    BoardModel board = Objects.requireNonNull(boardModel, "board");
    // Read once here; the initial enabled flags and accessible texts of all four buttons come from
    // this snapshot.
    this.state = this.openingView.currentState();
    BoardObserver boardObserver = new BoardObserver(this);
    this.board = BoardPanelDriver.create(boardId, board, boardObserver);
    String title = this.openingView.title();
    this.playerHeader = buildHeader(title, this.state.headline());
    this.gameHeader = buildLabeledHeader("blunderStudy.game", title, this.state.gameText());
    TextBlockBuilder detailBuilder = TextBlock.builder(detailId,
        title);
    detailBuilder.text(buildHeaderText(this.state));
    this.detailHeader = detailBuilder.build();
    this.scoreHeader = buildLabeledHeader("blunderStudy.score", title,
        this.state.scoreText());
    this.infoPanel = TimelinePanel.create(SemanticKey.of(timelineId.path()),
        this.openingView.timelineLabel(), this.state.timeline(), this.state.timelineNote(),
        this.openingView.timelinePlaceholder());
    // When mode is 1, previous and toggle are primary and skip is secondary; any other mode
    // inverts this. Next is always primary, and the same flag picks its label.
    boolean primary = this.openingView.mode() == 1;
    // Action codes 2 to 5 given here match the labels that resolveErrorText returns for error
    // messages.
    this.previousButton = createButton(previousId,
        this.openingView.previousLabel(), 2, this.state.canGoPrevious(),
        primary, pickPrimaryText(this.state));
    this.toggleButton = createButton(toggleId, this.state.toggleLabel(),
        3, this.state.canToggle(), primary,
        pickSecondaryText(this.state));
    this.skipButton = createButton(skipId, this.openingView.skipLabel(),
        5, this.state.canSkip(), !primary,
        pickSkipText(this.state));
    this.nextButton = createButton(nextId,
        primary ? this.openingView.nextLabel() : this.openingView.alternateNextLabel(),
        4, this.state.canGoNext(), true, pickDetailText(this.state));
    MountPointBuilder ambiguityBuilder = MountPoint.builder();
    ambiguityBuilder.id(ambiguityMountId);
    this.ambiguityPanel = ambiguityBuilder.build();
    // Built last because the layout wraps every control created above.
    this.rootView = buildRootView();
  }

  /// Current UI view root.
  public Element getRootView()
  {
    return this.rootView;
  }

  BoardPanelDriver getBoard()
  {
    return this.board;
  }

  TimelinePanel getInfoPanel()
  {
    return this.infoPanel;
  }

  Button getToggleButton()
  {
    return this.toggleButton;
  }

  Button getNextButton()
  {
    return this.nextButton;
  }

  MountPoint getAmbiguityPanel()
  {
    return this.ambiguityPanel;
  }

  TextBlock getDetailHeader()
  {
    return this.detailHeader;
  }

  /// Bind the dialog once to the window content and move the focus into it.
  public void start(WindowContent content)
  {
    // The order matters: contentRoot must exist before bindContent and board.attach use it, and
    // showContent reads windowContent.
    WindowContent validated = Objects.requireNonNull(content, "content");
    // A second call throws instead of binding again.
    if (this.started)
      throw new IllegalStateException("the blunder study has already started");
    this.windowContent = validated;
    this.contentRoot = validated.updateScope();
    this.started = true;
    bindContent();
    this.board.attach(this.contentRoot);
    showContent();
  }

  private void bindContent()
  {
    // The timeline panel is bound with a ContentObserver inside its own batch, committed before
    // the board attaches.
    UpdateBatch batch = this.contentRoot.beginBatch();
    ContentObserver contentObserver = new ContentObserver(this);
    this.infoPanel.bindBatch(batch, contentObserver);
    batch.commit();
  }

  /// Replace the visible snapshot and regenerate text/state directly from it.
  public void setState(StudyState replacement)
  {
    StudyState validated = Objects.requireNonNull(replacement, "replacement");
    this.state = validated;
    // Clearing here means a successful publish removes an earlier action error from the detail
    // header; fallbackMessage is left unchanged.
    this.errorMessage = "";
    renderState(validated);
  }

  /// Publish `next`; if that fails, the previous state is restored and the
  /// failure is reported.
  public void tryAdvance(StudyState next)
  {
    // setState assigns the field before rendering, so a render failure would leave the new state
    // in place; restoring previous undoes that. The panel is then re-rendered from the old state
    // with a generic failure message.
    StudyState previous = this.state;
    try { setState(next); }
    catch (RuntimeException error)
    {
      this.state = previous;
      this.errorMessage = this.openingView.failureMessages().format("");
      reportAndRefresh(error);
    }
  }

  private void reportError(Throwable error, int actionCode)
  {
    // The message names the control that failed. The state is unchanged, so the render shows the
    // old snapshot. A render exception here is not caught.
    this.errorMessage = messageFor(actionCode);
    this.failureReport.accept(error);
    renderState(this.state);
  }

  void reportFailure(Throwable error)
  {
    // Before start there is no scope to render into, so the error is only reported.
    if (this.contentRoot == null)
    {
      this.failureReport.accept(error);
      return;
    }
    this.fallbackMessage = this.openingView.failureMessages().format();
    reportAndRefresh(error);
  }

  private void reportAndRefresh(Throwable error)
  {
    this.failureReport.accept(error);
    // A failure while displaying the error is reported, not thrown, so callers of tryAdvance or
    // reportFailure get no second exception.
    try { renderState(this.state); }
    catch (RuntimeException displayError) { this.failureReport.accept(displayError); }
  }

  private String messageFor(int actionCode)
  {
    String template = resolveErrorText(actionCode);
    return this.openingView.failureMessages().format(template);
  }

  /**
   * Maps an action code to the label of the control that issued it. Codes 2 to 5 are the buttons
   * from the constructor, 6 is reportFailedSelection, 7 is ambiguity accept and 8 is ambiguity
   * cancel. Any other code gives an empty template.
   */
  private String resolveErrorText(int actionCode)
  {
    if (actionCode == 2) return this.openingView.previousLabel();
    // Uses the current state's toggle label, so the message matches the button's current text.
    if (actionCode == 3) return this.state.toggleLabel();
    // Mirrors the constructor's mode check, so the message uses whichever next label the button
    // shows.
    if (actionCode == 4)
      return this.openingView.mode() == 1
          ? this.openingView.nextLabel() : this.openingView.alternateNextLabel();
    if (actionCode == 5) return this.openingView.skipLabel();
    if (actionCode == 6)
      return this.openingView.selectLabel();
    if (actionCode == 7)
      return this.openingView.acceptLabel();
    if (actionCode == 8)
      return this.openingView.cancelLabel();
    return "";
  }

  /**
   * Layout from top to bottom: four headers, then a column of the board band, the framed timeline
   * and the ambiguity container, then a right-aligned button row. The board is boxed to its own
   * reported width and height.
   */
  private Element buildRootView()
  {
    String title = this.openingView.title();
    Element boardView = this.board.asView();
    int boardWidth = this.board.width();
    int boardHeight = this.board.height();
    SizedBox boardSize = SizedBox.around(boardView)
        .width(boardWidth).height(boardHeight).build();
    ElementId bandId = ElementId.of("blunderStudy.board.band");
    LabeledBand boardBand = new LabeledBand(bandId,
        title, boardSize);
    // The timeline frame follows the same mode rule as the previous and toggle buttons.
    Emphasis secondaryStyle = this.openingView.mode() == 1
        ? Emphasis.PRIMARY : Emphasis.SECONDARY;
    FrameStyle timelineLabel = new FrameStyle(true, secondaryStyle);
    FramedPaneBuilder timelineBuilder = FramedPane.builder(this.infoPanel.asView());
    timelineBuilder.preferredHeight(cellSize);
    timelineBuilder.fill();
    timelineBuilder.frame(timelineLabel);
    FramedPane timelineBand = timelineBuilder.build();
    // The on-screen order is previous, toggle, skip, next, which differs from the order in which
    // the constructor builds them.
    var actionBuilder = Aligned.wrap(ButtonRow.of(
        List.of(this.previousButton, this.toggleButton,
            this.skipButton, this.nextButton)).build());
    actionBuilder.horizontal(HorizontalAlignment.END);
    actionBuilder.vertical(VerticalAlignment.CENTER);
    Aligned actionBand = actionBuilder.build();
    ElementId ambiguityBandId = ElementId.of("blunderStudy.ambiguity.band");
    var ambiguityBuilder = Column.of(List.of(
        boardBand, timelineBand,
        new SquareSizedContainer(ambiguityBandId,
            this.ambiguityPanel)));
    Column ambiguityBand = ambiguityBuilder.build();
    var rootBuilder = Column.of(List.of(this.playerHeader,
        this.gameHeader, this.detailHeader, this.scoreHeader,
        ambiguityBand, actionBand));
    return rootBuilder.build();
  }

  private Button createButton(ElementId id, String label, int action,
      boolean enabled, boolean primary, String accessibleText)
  {
    ButtonAction buttonAction = new ButtonAction(this, action);
    ButtonBuilder builder = Button.builder(id, label);
    builder.text(label);
    builder.onPress(buttonAction);
    // Only the toggle button (action 3) gets a keyboard shortcut.
    if (action == 3) builder.shortcut(this.openingView.toggleShortcut());
    Emphasis style = primary ? Emphasis.PRIMARY : Emphasis.SECONDARY;
    // Enabled flag, emphasis and accessible text travel together in one ControlStates value, which
    // renderState later updates through applyLabelInBatch.
    var buttonStatus = ControlStates.create(enabled, style, accessibleText);
    builder.status(buttonStatus);
    return builder.build();
  }

  private String pickPrimaryText(StudyState s)
  {
    // Phase 1 uses the headline; any other phase uses the side names' previous hint.
    return s.phase() == 1 ? s.headline() : openingView.sideNames().previousHint();
  }

  private String pickSecondaryText(StudyState s)
  {
    if (s.phase() == 1) return s.headline();
    return openingView.sideNames().toggleHint();
  }

  /**
   * Example for phase 6: previous gets previousHint, toggle gets toggleHint, and both skip and
   * next fall through to pickDefaultText and get ambiguityHint.
   */
  private String pickSkipText(StudyState s)
  {
    if (s.phase() == 4)
      return openingView.sideNames().skipHint();
    return pickDefaultText(s);
  }

  private String pickDetailText(StudyState s)
  {
    // Phase 2 gives nextHint and phase 3 gives alternateNextHint; other phases share the default.
    int m = s.phase();
    SideNames sn = openingView.sideNames();
    if (m == 2) return sn.nextHint();
    if (m == 3) return sn.alternateNextHint();
    return pickDefaultText(s);
  }

  private String pickDefaultText(StudyState s)
  {
    int m = s.phase();
    SideNames sn = openingView.sideNames();
    // Phase 6 gives the ambiguity hint and phase 5 the pending hint; every other phase gives the
    // headline.
    if (m == 6) return sn.ambiguityHint();
    if (m == 5) return sn.pendingHint();
    return s.headline();
  }

  void advance(int action, int suggestion)
  {
    // Ignored before start, so presses during construction do nothing.
    if (!this.started) return;
    // The revision lets StudyActions apply the action only to the snapshot the user saw.
    long revision = this.state.revision();
    StudyState next;
    try { next = this.studyActions.advance(revision, action, suggestion); }
    catch (RuntimeException | LinkageError error) { reportError(error, action); return; }
    setState(next);
  }

  void reportFailedSelection(int index)
  {
    // Sent as action 6, with the index as the suggestion.
    advance(6, index);
  }

  private void renderState(StudyState s)
  {
    // getContentRoot throws if start has not run. All updates share one batch and are applied
    // together at commit.
    UpdateBatch b = getContentRoot().beginBatch();
    this.playerHeader.setText(b, plainText(s.headline()));
    this.gameHeader.setText(b, boldText(s.gameText()));
    this.detailHeader.setText(b, buildStatusLabel(s));
    this.scoreHeader.setText(b, boldText(s.scoreText()));
    this.infoPanel.updateTimeline(b, s.timeline(), s.timelineNote());
    ControlStates.applyLabelInBatch(b, this.previousButton,
        s.canGoPrevious(), pickPrimaryText(s));
    String toggleText = s.toggleLabel();
    // The toggle label comes from the state, so it is rewritten on every render. The other button
    // labels are fixed at construction.
    this.toggleButton.setLabel(b, PlainText.of(toggleText));
    this.toggleButton.setAccessibleLabel(b, toggleText);
    ControlStates.applyLabelInBatch(b, this.toggleButton,
        s.canToggle(), pickSecondaryText(s));
    ControlStates.applyLabelInBatch(b, this.nextButton,
        s.canGoNext(), pickDetailText(s));
    ControlStates.applyLabelInBatch(b, this.skipButton,
        s.canSkip(), pickSkipText(s));
    updateAmbiguity(b, s);
    b.commit();
  }

    private StyledText buildStatusLabel(StudyState s) {
        // Precedence: errorMessage, then fallbackMessage, then the state's own detail text. A
        // message is styled bold and neutral over its full length.
        var effective = errorMessage.isEmpty() ? fallbackMessage : errorMessage;
        if (effective.isEmpty()) return buildHeaderText(s);
        var b = StyledText.builder(effective);
        b.span(0, effective.length(), FontWeight.BOLD, TextTone.NEUTRAL);
        return b.build();
    }

    private void updateAmbiguity(UpdateBatch b, StudyState s) {
    // Only phase 6 offers a choice between options.
    if (s.phase() != 6) {
        ambiguity = null;
        // Leaving phase 6 drops the stored choice and unmounts the panel only if something is
        // mounted.
        if (ambiguityPanel.hasContent()) ambiguityPanel.clear(b);
        return;
    }
    List<AmbiguityOption> opts = s.ambiguityOptions();
    // An empty option list leaves both the panel and the stored ambiguity as they were.
    if (opts.isEmpty()) return;
    long id = s.revision();
    AmbiguityState cur = ambiguity;
    // Re-rendering the same revision, for example after an error, keeps the existing choice list
    // instead of replacing it.
    if (cur != null && cur.revision() == id) return;

    String prompt = openingView.ambiguityPrompt();
    int n = opts.size();
    ArrayList<ChoiceItem> items = new ArrayList<>(n);
    ArrayList<ElementId> itemIds = new ArrayList<>(n);
    for (int i = 0; i < n; i++) {
        AmbiguityOption opt = opts.get(i);
        // Ids combine revision and index, so revision 12, option 0 gives
        // "blunderStudy.ambiguity.12.0", and the ids never repeat across revisions.
        ElementId itemId = ElementId.of(
            "blunderStudy.ambiguity."
                + id + "." + i);
        itemIds.add(itemId);
        String optText = opt.text();
        items.add(new ChoiceItem(itemId, optText, optText));
    }
    // The first item starts out selected; the earlier empty check guarantees there is one.
    ChoiceList lb = new ChoiceList(
        ElementId.of("blunderStudy.ambiguity.group."
            + id), prompt, items, itemIds.getFirst());

    ElementId acceptId = ElementId.of("blunderStudy.ambiguity.accept."
        + id);
    String acceptText = openingView.acceptLabel();
    ButtonBuilder acceptBuilder = Button.builder(acceptId,
        acceptText);
    acceptBuilder.text(acceptText);
    // Accept and cancel carry the revision they were built for, so presses from an older panel can
    // be rejected.
    acceptBuilder.onPress(new AmbiguityAcceptAction(
        this, id));
    Button acceptButton = acceptBuilder.build();
    ElementId cancelId = ElementId.of("blunderStudy.ambiguity.cancel."
        + id);
    String cancelText = openingView.cancelLabel();
    ButtonBuilder cancelBuilder = Button.builder(cancelId,
        cancelText);
    cancelBuilder.text(cancelText);
    cancelBuilder.onPress(new AmbiguityCancelAction(
        this, id));
    Button cancelButton = cancelBuilder.build();

    var ab = Aligned.wrap(
        ButtonRow.of(List.of(acceptButton, cancelButton)).build());
    ab.horizontal(HorizontalAlignment.END);
    ab.vertical(VerticalAlignment.CENTER);
    Aligned actions = ab.build();

    ScrollPaneBuilder bb2 = ScrollPane.builder(
        ElementId.of("blunderStudy.ambiguity.scroll."
            + id), prompt, lb);
    bb2.scrollsVertically(true);
    bb2.fillsWidth(true);
    ScrollPaneSkin bla = ScrollPaneSkin.create();
    bb2.skin(new SkinBinding(
        ScrollPane.SKIN_KEY, bla));
    var cb = Column.of(List.of(bb2.build(), actions));
    Column content = cb.build();

    // The immutable id list maps the selected id back to its option index in applyAmbiguityChoice.
    List<ElementId> ids = List.copyOf(itemIds);
    ambiguity = new AmbiguityState(id, ids, lb);
    // replace swaps out the panel of an earlier revision; mount is used when the panel is empty.
    if (ambiguityPanel.hasContent())
      ambiguityPanel.replace(b, content);
    else ambiguityPanel.mount(b, content);
}


    void applyAmbiguityChoice(long id)
    {
        AmbiguityState snapshot = ambiguity;
        // All three must hold: a choice exists, it was built for id, and id is still the published
        // revision.
        if (snapshot == null || snapshot.revision() != id || id != state.revision())
            return;
        ElementId selected = snapshot.choices().selectedId();
        // Example: selected "blunderStudy.ambiguity.12.2" gives index 2, which is sent as
        // advance(7, 2). An id that is not among the options does nothing.
        int index = snapshot.optionIds().indexOf(selected);
        if (index < 0) return;
        advance(7, index);
    }

  void cancelAmbiguity(long id)
  {
    // Runs only while the stored choice belongs to the current revision and id matches it. Cancel
    // is action 8 with suggestion -1.
    if (!hasAmbiguity() || id != state.revision()) return;
    advance(8, -1);
  }

  public void closeWindow()
  {
    this.windowCloser.run();
  }

    public void onCancel()
    {
        // While a choice is live, cancel dismisses the choice instead of closing the window.
        if (hasAmbiguity())
            cancelAmbiguity(state.revision());
        else closeWindow();
    }

  private boolean hasAmbiguity()
  {
    // A choice left over from an earlier revision counts as absent.
    AmbiguityState snapshot = this.ambiguity;
    if (snapshot == null)
      return false;
    return snapshot.revision() == this.state.revision();
  }

    private void showContent()
    {
        WindowContent content = Objects.requireNonNull(windowContent, "windowContent");
        // Mode 2 focuses the board. Otherwise focus goes to the first enabled of previous, toggle
        // and next, in that order, falling back to okId; skip is never chosen.
        if (openingView.mode() == 2)
        {
            showDestination(content, board.focusId());
            return;
        }
        if (previousButton.isEnabled()) showView(content, previousButton);
        else if (toggleButton.isEnabled()) showView(content, toggleButton);
        else if (nextButton.isEnabled()) showView(content, nextButton);
        else showDestination(content, okId);
    }

    private static void showView(WindowContent content, Element view)
    {
        showDestination(content, view.id());
    }

    private static void showDestination(WindowContent content, ElementId id)
    {
        content.focus(new
                FocusRequest(id));
    }

    static void showViewIfPresent(WindowContent content, Element view)
    {
        // A null view is ignored.
        if (view == null) return;
        showView(content, view);
    }

    private UpdateScope getContentRoot()
    {
        // Throws with this message before start.
        return Objects.requireNonNull(contentRoot, "the blunder study is not started");
    }

    private static StyledText buildHeaderText(StudyState state)
    {
        return styledText(state.detailText(), state.detailTone());
    }

    static StyledText styledText(String text, int alignmentMode)
    {
        // Empty text is returned plain, with no span.
        if (text.isEmpty()) return StyledText.plain(text);
        var b = StyledText.builder(text);
        // Mode 0 gives normal weight with STRONG tone, 1 bold POSITIVE, 2 bold CAUTION, and any
        // other value bold NEGATIVE.
        FontWeight weight = alignmentMode == 0
            ? FontWeight.NORMAL : FontWeight.BOLD;
        b.span(0, text.length(), weight,
            alignmentFor(alignmentMode));
        return b.build();
    }

    private static TextTone alignmentFor(int alignmentMode)
    {
        if (alignmentMode == 0)
            return TextTone.STRONG;
        if (alignmentMode == 1)
            return TextTone.POSITIVE;
        if (alignmentMode == 2)
            return TextTone.CAUTION;
        return TextTone.NEGATIVE;
    }

  private TextBlock buildHeader(String id, String text)
  {
    // The element id is fixed, and the first argument is passed as the builder's second parameter.
    // The text gets a neutral tone and a HeaderSkin.
    TextBlockBuilder b = TextBlock.builder(ElementId.of("blunderStudy.header"), id);
    b.text(plainText(text));
    HeaderSkin skin = new HeaderSkin();
    b.skin(new SkinBinding(TextBlock.SKIN_KEY, skin));
    return b.build();
  }

    private static TextBlock buildLabeledHeader(String id, String label,
                                         String text)
    {
    TextBlockBuilder b = TextBlock.builder(ElementId.of(id), label);
    // boldText keeps normal font weight and differs from plainText only in using the STRONG tone.
    b.text(boldText(text));
    return b.build();
  }

  private static StyledText plainText(String text)
  {
    return styledLabel(text, TextTone.NEUTRAL);
  }

  private static StyledText boldText(String text)
  {
    return styledLabel(text, TextTone.STRONG);
  }

  private static StyledText styledLabel(String text, TextTone alignment)
  {
    if (text.isEmpty()) return StyledText.plain(text);
    var b = StyledText.builder(text);
    b.span(0, text.length(), FontWeight.NORMAL,
        alignment);
    return b.build();
  }
}
