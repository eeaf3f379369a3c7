/*
 * Builds and runs a child dialog window in which the user edits text for one Game Theory book
 * action and submits it to the owning GameTheoryPage. The constructor validates the action and
 * target, creates only the controls that action needs, then builds the window with itself as
 * listener. submit collects the text, the preferred flag and a result code and hands them to
 * page.submitEdit, calling editorRejected when the page refuses. reportStatus, acceptEditing and
 * dismissEditor are the ways back in. The pending and closed flags block double submission and any
 * writes after the window has gone.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Action;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionId;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlUnmountedException;
import ApplicationFramework.UserInterface.Toolkit.Controls.DialogActions;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDown;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.DropDownItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextArea;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextAreaBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextBlock;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Core.Dimensions;
import ApplicationFramework.UserInterface.Toolkit.Core.WindowOptions;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ApplicationId;
import ApplicationFramework.UserInterface.Toolkit.Desktop.BoundTheme;
import ApplicationFramework.UserInterface.Toolkit.Desktop.CloseReason;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ThemeBindings;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowKind;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowListener;
import ApplicationFramework.UserInterface.Toolkit.Desktop.WindowOutcome;

import BoardGames.UserInterface.Themes.ThemeManager;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Hosts the Game Theory editor in its own desktop window.
 */
final class GameTheoryEditorWindow implements WindowListener
{
  private static final ApplicationId EDITOR_APP_ID =
    new ApplicationId("gameTheory.editor"); //$NON-NLS-1$
  /**
   * Label of the fourth result option, used as is rather than localized.
   */
  private static final String UNKNOWN_MARK = "?"; //$NON-NLS-1$
  /** Height of the smaller window bound. */
  static final int COMPACT_HEIGHT = 520;
  /** Height of the taller window bound. */
  static final int FULL_HEIGHT = 640;

  private final GameTheoryPage page;
  private final BookAction action;
  private final long targetId;
  private final BoardGameLocalization localization;
  private final TextArea textEditor;
  private final TextBlock instruction;
  private final CheckBox preferredMove;
  private final DropDown resultSelector;
  private final Label statusLabel;
  private final DesktopWindow window;
  /**
   * Set when submit hands work to the page. It is cleared only by reportStatus or when the status
   * label turns out to be unmounted, and submit is ignored until then.
   */
  private boolean pending;
  /**
   * Set by finish or by the window-closed callback. After that, finish does nothing and showStatus
   * stops writing to the label.
   */
  private boolean closed;
  GameTheoryEditorWindow(final DesktopWindow owner,
    final GameTheoryPage gamePage,
    final BookAction editAction,
    final long editTargetId,
    final BoardGameLocalization strings,
    final String initialText,
    final boolean initialPreferredMove)
  {
    final DesktopWindow ownerWindow = Objects.requireNonNull(owner, "owner"); //$NON-NLS-1$
    page = Objects.requireNonNull(gamePage, "gameTheoryPage"); //$NON-NLS-1$
    localization = Objects.requireNonNull(strings, "localization"); //$NON-NLS-1$
    // Only these three actions have an editor. Any other BookAction, null included, is rejected
    // before any control is built.
    if (editAction != BookAction.EDIT_USER_BOOK
      && editAction != BookAction.SUBMIT_CORRECTION
      && editAction != BookAction.SUBMIT_ANNOTATION)
    {
      throw new IllegalArgumentException(
        "this Game Theory action has no editor");
    }
    action = editAction;
    // Zero and negative ids are refused.
    if (editTargetId <= 0L)
      throw new IllegalArgumentException(
        "the Game Theory editor target must be positive");
    targetId = editTargetId;
    final String text = Objects.requireNonNull(
      initialText,
      "initialText"); //$NON-NLS-1$
    final TextValue value = new TextValue(text);
    final SemanticId textId = SemanticId.of("gameTheory.editor.text"); //$NON-NLS-1$
    // getEditTitle reads the action field, so it must come after action is assigned. The same
    // title goes to the editor, the status label and the window builder.
    final String editTitle = getEditTitle();
    final TextAreaBuilder editorBuilder = TextArea.builder(
      textId,
      editTitle,
      value);
    editorBuilder.maxLength(1048576);
    textEditor = editorBuilder.build();
    // Controls that only some actions use are left null, and buildButtons and submit test for
    // null. The instruction and result selector exist only for SUBMIT_CORRECTION, and the
    // preferred-move box only for EDIT_USER_BOOK.
    instruction = editAction == BookAction.SUBMIT_CORRECTION
      ? buildInstruction()
      : null;
    if (editAction == BookAction.EDIT_USER_BOOK)
    {
      final SemanticId prefId = SemanticId.of("gameTheory.editor.preferred"); //$NON-NLS-1$
      final String preferredLabel =
        strings.PREFERRED_MOVE.text();
      preferredMove = CheckBox.builder(
        prefId,
        StyledText.plain(preferredLabel),
        initialPreferredMove)
        .description(preferredLabel)
        .build();
    }
    else
    {
      preferredMove = null;
    }
    resultSelector = editAction == BookAction.SUBMIT_CORRECTION
      ? buildResultSelector()
      : null;
    final SemanticId statusId = SemanticId.of("gameTheory.editor.status"); //$NON-NLS-1$
    statusLabel = new Label(statusId,
      editTitle,
      "");
    // The save and cancel actions are shared by the buttons, the window's action list and its
    // dialog actions, so each route reaches the same handler.
    final Action save = Action.of(new ActionId(
      "gameTheory.editor.save"), //$NON-NLS-1$
      new EditorSaveHandler(this));
    final Action cancel = Action.of(new ActionId(
      "gameTheory.editor.cancel"), //$NON-NLS-1$
      new EditorCancelHandler(this));
    // buildButtons reads the optional control fields and statusLabel, so it must run after all of
    // them are assigned.
    final Control content = buildButtons(save, cancel);
    final SemanticId windowId = SemanticId.of("gameTheory.editor.application"); //$NON-NLS-1$
    // The theme is taken once at construction and used for both the controls and the window.
    final BoundTheme theme = ThemeBindings.bind(
      ThemeManager.createCurrentTheme());
    final Theme controlTheme = theme.controlTheme();
    final DesktopWindowBuilder builder = ownerWindow.childWindow(
      EDITOR_APP_ID,
      editTitle,
      windowId,
      editTitle,
      content,
      controlTheme);
    builder.actions(List.of(save, cancel));
    builder.dialogActions(DialogActions.of(save, cancel));
    builder.kind(WindowKind.DIALOG);
    // Registering this object as listener is what makes onWindowClosed run and notify the page.
    builder.listener(this);
    builder.theme(theme);
    builder.size(windowBounds());
    builder.options(WindowOptions.defaults());
    window = builder.build();
  }

  /** Window size bounds, with a taller alternative. */
  static Dimensions windowBounds()
  {
    // Both bounds share their first three values and differ only in the last: 520 for the compact
    // bound, 640 for the taller alternative.
    return Dimensions.range(480, 320, 680, COMPACT_HEIGHT)
      .withAlternative(Dimensions.range(480, 320, 680, FULL_HEIGHT));
  }

  void closeEditor()
  {
    // Disposes the window directly without going through finish, so this method does not set
    // closed.
    window.dispose();
  }

  /** Returns the text editor. */
  TextArea getTextEditor()
  {
    return textEditor;
  }

  /** Returns the instruction text, or null when there is none. */
  TextBlock getInstruction()
  {
    return instruction;
  }

  /** Returns the editor window. */
  DesktopWindow getWindow()
  {
    return window;
  }

  /** Returns the edit target id. */
  long getTargetId()
  {
    return targetId;
  }

  /** Returns the status label. */
  Label getStatusLabel()
  {
    return statusLabel;
  }

  /** Marks the editor closed and tells the page. */
  public void onWindowClosed(final DesktopWindow closedWindow,
    final CloseReason reason)
  {
    // Once closed is set, later finish and showStatus calls return at once.
    closed = true;
    page.editorClosed(this);
  }

  private Control buildButtons(final Action save,
    final Action cancel)
  {
    // Parts are added top to bottom: instruction, editor, preferred box, result selector and
    // status, then the button row aligned to the end.
    final List<Control> parts = new ArrayList<>();
    if (instruction != null)
      parts.add(instruction);
    parts.add(textEditor);
    if (preferredMove != null)
      parts.add(preferredMove);
    if (resultSelector != null)
      parts.add(resultSelector);
    parts.add(statusLabel);
    final SemanticId saveId = SemanticId.of(
      "gameTheory.editor.save"); //$NON-NLS-1$
    final String saveLabel = localization.FILE_SAVE.text();
    final ButtonBuilder saveBuilder = Button.builder(saveId,
      saveLabel);
    saveBuilder.description(saveLabel);
    saveBuilder.action(save);
    final Button saveButton = saveBuilder.build();
    final SemanticId cancelId = SemanticId.of(
      "gameTheory.editor.cancel"); //$NON-NLS-1$
    final String cancelLabel = localization.DIALOG_CANCEL.text();
    final ButtonBuilder cancelBuilder = Button.builder(cancelId,
      cancelLabel);
    cancelBuilder.description(cancelLabel);
    cancelBuilder.action(cancel);
    final Button cancelButton = cancelBuilder.build();
    parts.add(AlignedPane.of(
      ButtonRow.of(List.of(
        saveButton,
        cancelButton)).build())
      .horizontal(HorizontalAlignment.END)
      .vertical(VerticalAlignment.TOP)
      .build());
    return Column.of(parts).build();
  }

  private TextBlock buildInstruction()
  {
    final SemanticId id = SemanticId.of(
      "gameTheory.editor.instruction"); //$NON-NLS-1$
    final String message =
      localization.SUBMIT_CORRECTION_TEXT.text();
    return TextBlock.builder(
      id,
      message,
      StyledText.plain(message)).build();
  }

  private DropDown buildResultSelector()
  {
    // Codes 1 to 4 stand for drawn, white, black and the unknown mark, and selectedResultCode
    // returns the same numbers.
    final List<DropDownItem> items = List.of(
      buildResultOption(
        1,
        localization.DRAWN.text()),
      buildResultOption(
        2,
        localization.WHITE.text()),
      buildResultOption(
        3,
        localization.BLACK.text()),
      buildResultOption(
        4,
        UNKNOWN_MARK));
    final SemanticId id = SemanticId.of(
      "gameTheory.editor.result"); //$NON-NLS-1$
    final PopupId popup = new PopupId(
      "gameTheory.editor.result.popup"); //$NON-NLS-1$
    final DropDownBuilder builder = DropDown.builder(
      id,
      localization.RESULT.text(),
      popup,
      items);
    // A correction starts on code 4, the ? option.
    builder.selected(resultKey(4));
    return builder.build();
  }

  private DropDownItem buildResultOption(final int code,
    final String label)
  {
    // Each option's key is built from its code, so the black option has key
    // gameTheory.editor.result.3 and selectedResultCode maps it back to 3.
    return new DropDownItem(resultKey(code),
      localization.RESULT.text(),
      StyledText.plain(label),
      true);
  }

  private String getEditTitle()
  {
    if (action == BookAction.EDIT_USER_BOOK)
      return localization.EDIT_USER_BOOK.text();
    if (action == BookAction.SUBMIT_CORRECTION)
      return localization.SUBMIT_CORRECTION_TITLE.text();
    // The constructor lets only SUBMIT_ANNOTATION reach this fallback.
    return localization.SUBMIT_ANNOTATION_TITLE.text();
  }

  final void submit()
  {
    // A second submit while one is outstanding is ignored.
    if (pending)
      return;
    final String typedText = getEditedText();
    final boolean preferredSelected = preferredMove != null
      && preferredMove.isChecked();
    // Without a result selector the code is 0; otherwise it is 1 to 4.
    final int resultCode = resultSelector == null
      ? 0
      : selectedResultCode();
    // Pending is set before the page call, so a submit that arrives during that call is ignored.
    pending = true;
    showStatus(localization.LOADING.text());
    boolean accepted;
    try
    {
      accepted = page.submitEdit(this,
        action,
        typedText,
        preferredSelected,
        resultCode);
    }
    catch (final IllegalArgumentException rejected)
    {
      // An IllegalArgumentException from the page counts as a refusal and is not passed on.
      accepted = false;
    }
    // On refusal pending stays set, and the page is told through editorRejected.
    if (!accepted)
      reportSubmitFailure();
  }

  void acceptEditing()
  {
    finish(true);
  }

  void reportStatus(final String status)
  {
    // A null status throws before pending is cleared.
    final String text = Objects.requireNonNull(status, "message"); //$NON-NLS-1$
    // Clearing pending here is what lets the next submit through.
    pending = false;
    showStatus(text);
  }

  void dismissEditor()
  {
    finish(false);
  }

  BookAction getAction()
  {
    return action;
  }

  private void showStatus(final String message)
  {
    if (closed)
      return;
    // The mount check comes first. The catch below covers the label being unmounted between this
    // check and setText, and then also clears pending.
    if (!statusLabel.getLifecycle().isMounted())
      return;
    try
    {
      final StyledText text = StyledText.plain(
        message);
      statusLabel.setText(text);
    }
    catch (final ControlUnmountedException unmounted)
    {
      pending = false;
    }
  }

  /**
   * Tells the page that the submission was not accepted.
   */
  private void reportSubmitFailure()
  {
    page.editorRejected(this);
  }

  final void cancelEditing()
  {
    finish(false);
  }

  private void finish(final boolean accept)
  {
    // Only the first accept, dismiss or cancel closes the window with an outcome; later calls do
    // nothing.
    if (closed)
      return;
    // closed is set before close, so any callback during close sees the editor as closed.
    closed = true;
    final WindowOutcome outcome = accept
      ? WindowOutcome.accepted()
      : WindowOutcome.cancelled();
    window.close(outcome);
  }

  private String getEditedText()
  {
    return textEditor.getText();
  }

  private int selectedResultCode()
  {
    final SemanticId selected = resultSelector.getSelectedKey();
    // Walks codes 1 to 4 comparing keys. A selected key outside those throws IllegalStateException
    // rather than sending an unknown code.
    for (int code = 1; code <= 4; code++)
    {
      if (selected.equals(resultKey(code)))
        return code;
    }
    throw new IllegalStateException("correction result selector has no known value");
  }

  private static SemanticId resultKey(final int code)
  {
    return SemanticId.of(
      "gameTheory.editor.result." + code);
  }
}
