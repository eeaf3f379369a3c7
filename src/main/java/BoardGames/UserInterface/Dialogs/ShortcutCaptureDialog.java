package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Controls.CellFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.CellBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelCell;
import ApplicationFramework.UserInterface.Toolkit.Controls.Padding;
import ApplicationFramework.UserInterface.Toolkit.Controls.Table;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Controls.WidgetGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Bounds;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextStyle;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.shortcuts.Shortcut;
import BoardGames.UserInterface.shortcuts.ShortcutFormatter;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Modal dialog that asks the user to press the shortcut, then returns it.
 */
final class ShortcutCaptureDialog extends BoardGameDialog<ShortcutCaptureResult> implements Consumer {

	/** Dialog width. */
	static final int DIALOG_WIDTH = 520;

	/** Dialog height. */
	static final int DIALOG_HEIGHT = 174;

	/** Key name that cancels shortcut capture. */
	private static final String ESCAPE_KEY = "ESCAPE";

	/** The keyboard shortcut being changed. */
	private final Shortcut shortcut;

	/** The displayed shortcut value updated while the dialog captures input. */
	private LabelCell valueLabel;

	/** The focused capture surface that receives the pressed key. */
	private ShortcutCaptureSurface captureSurface;

	/** Shortcut text captured from the last accepted key press. */
	private String pendingShortcut;

	/**
	 * Create the capture dialog for the selected shortcut.
	 *
	 * @param application owning game application
	 * @param shortcut shortcut being changed
	 */
	ShortcutCaptureDialog(BoardGameApplication application, Shortcut shortcut) {
		// The null and false passed here configure the base dialog; the title comes from the game
		// localization, so the application's localization must be a BoardGameLocalization or this
		// cast fails.
		super(application, "keyboard-shortcuts.capture",
			((BoardGameLocalization) application.localization).SHORTCUTS_CHANGE_TITLE, null, false);
		this.shortcut = shortcut;
	}

	/**
	 * Build the target, prompt and current value rows inside the capture surface.
	 */
	protected List<Widget> buildContent() {
		BoardGameLocalization localization = application.localization;
		String shortcutLabel = shortcut.getLabel();
		LabelCell shortcutLabelCell = KeyboardShortcutsDialog.createHeadingRow(semanticId("capture-target"), shortcutLabel,
			TextStyle.LABEL, TextRole.HEADING, true);
		String prompt = localization.SHORTCUTS_CHANGE_PROMPT.text();
		LabelCell promptCell = KeyboardShortcutsDialog.createHeadingRow(semanticId("capture-prompt"), prompt,
			TextStyle.LABEL, TextRole.MUTED, false);
		String currentChord = ShortcutFormatter.toDisplay(shortcut.getChord());
		// toDisplay yields null when the shortcut has no chord; the row then shows the localized
		// unbound text in the muted role.
		boolean hasCurrentChord = currentChord != null;
		String value = hasCurrentChord ? currentChord : localization.SHORTCUTS_UNBOUND.text();
		TextRole valueRole = hasCurrentChord ? TextRole.NORMAL : TextRole.MUTED;
		// Kept in a field because onKeyCaptured rewrites this row in place on every accepted key.
		valueLabel = KeyboardShortcutsDialog.createHeadingRow(semanticId("capture-value"), value, TextStyle.VALUE, valueRole, true);
		List<Widget> rows = List.of(decorate(shortcutLabelCell), decorate(promptCell), decorate(valueLabel));
		String accessibleName = getIdentity();
		WidgetGroup content = WidgetGroup.of(rows).build();
		// The dialog passes itself as the key handler; strokes come back through accept. The
		// surface is kept for focusCapture.
		captureSurface = new ShortcutCaptureSurface(semanticId("capture-sink"), accessibleName, content, this);
		return List.of(captureSurface);
	}

	/**
	 * Build the reset, clear and cancel actions.
	 */
	protected List<Widget> buildActions() {
		BoardGameLocalization localization = application.localization;
		// Reset and clear use the same action type and differ only in the value and flag they
		// pass.
		return List.of(
			createButton("capture-reset", localization.SHORTCUTS_RESET.text(),
				new ShortcutResetAction(this, null, true)),
			createButton("capture-clear", localization.SHORTCUTS_CLEAR.text(),
				new ShortcutResetAction(this, "", false)),
			createButton("capture-cancel", localization.DIALOG_CANCEL.text(), new CancelShortcutAction(this)));
	}

	/**
	 * The window's action buttons: the reset, clear and cancel actions, each styled.
	 */
	@Override
	protected List<ApplicationFramework.UserInterface.Toolkit.Controls.Control> createActions() {
		List<ApplicationFramework.UserInterface.Toolkit.Controls.Control> actions = new java.util.ArrayList<>();
		for (Widget action : buildActions()) actions.add(applyButtonStyle(action));
		return actions;
	}

	/**
	 * Apply the button style to an action button.
	 */
	protected Widget applyButtonStyle(Widget button) {
		CellBuilder builder = CellFactory.of(button);
		builder.style(StyleKeys.BUTTON_STYLE);
		return builder.build();
	}

	/**
	 * Return the fixed shortcut-capture dialog size.
	 */
	protected Bounds getDialogSize() {
		// The size is fixed at 520 by 174 and does not follow the content.
		return Bounds.ofSize(DIALOG_WIDTH, DIALOG_HEIGHT);
	}

	/**
	 * The shortcut-capture dialog is not dismissible.
	 */
	protected boolean isDismissible() {
		return false;
	}

	/**
	 * Return the disabled-shortcut message.
	 */
	protected Optional<String> getDisabledMessage() {
		BoardGameLocalization localization = application.localization;
		return nonBlank(localization.DIALOG_DISABLED_SHORTCUT.text());
	}

	/**
	 * Focus the capture surface.
	 */
	protected void focusCapture() {
		captureSurface.requestFocus();
	}

	/**
	 * Confirm the captured shortcut.
	 */
	@Override
	protected void onReload() {
		// pendingShortcut stays null until a key is accepted; onKeyCaptured enables confirm only
		// after it sets this field.
		finish(new ShortcutCaptureResult(pendingShortcut, false));
	}

	/**
	 * Capture a keyboard input event. Escape closes the dialog; any other key
	 * that formats as a shortcut becomes the pending shortcut.
	 */
	public void onKeyCaptured(KeyStroke stroke) {
		// Escape is checked before formatting, so it can never become a shortcut. It closes the
		// dialog without finishing it with a result.
		if (stroke.key().name().equals(ESCAPE_KEY)) {
			close();
			return;
		}
		String shortcutText = ShortcutFormatter.formatKeyStroke(stroke);
		// Keys that do not format are ignored, and the previous pending value and display stay as
		// they were.
		if (shortcutText == null) return;
		pendingShortcut = shortcutText;
		String display = ShortcutFormatter.toDisplay(shortcutText);
		// The NORMAL role replaces the MUTED role the row had when the shortcut started unbound.
		StyledText text = KeyboardShortcutsDialog.createStyledText(display, TextStyle.VALUE, TextRole.NORMAL);
		valueLabel.setStyled(text);
		valueLabel.setText(display);
		setAcceptEnabled(true);
	}

	/**
	 * Wrap a row for shortcut capture layout.
	 *
	 * @param widget row widget
	 * @return decorated row
	 */
	private Table decorate(Widget widget) {
		return Table.of(widget).align(Alignment.CENTER).pad(Padding.STANDARD).build();
	}

	/**
	 * Accept a captured keyboard event.
	 *
	 * @param value captured shortcut-key event
	 */
	@Override
	public void accept(Object value) {
		// The raw Consumer accepts any object, but anything other than a KeyStroke throws
		// ClassCastException here.
		onKeyCaptured((KeyStroke) value);
	}
}
