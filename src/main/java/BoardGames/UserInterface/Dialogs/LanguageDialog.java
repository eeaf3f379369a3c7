package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Model.LanguageList;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.TapListener;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.List;
import java.util.Objects;

/**
 * Dialog to select a language from the configured language list.
 */
public class LanguageDialog extends BoardGameDialog<String> {

	/** Dialog and control key. */
	static final String languageKey = "selectLanguage";

	/** Ordered language list. */
	private final LanguageList languages;

	/** When {@code false}, closing the dialog is not allowed. */
	private final boolean closeAllowed;

	/**
	 * Set by createControls. bindList and onReload rely on it having run first, since the field is
	 * null until then.
	 */
	private OptionPicker listPanel;

	// ── Constructor ───────────────────────────────────────────────────────────

	/**
	 * Creates the language selection dialog.
	 *
	 * @param ap           application reference
	 * @param languages    ordered language list
	 * @param allowCancel  whether the dialog may be closed without a selection
	 */
	public LanguageDialog(BoardGameApplication ap, LanguageList languages, boolean allowCancel) {
                super(ap, languageKey,
                        ap.localization.SELECT_LANGUAGE,
                        languageKey, allowCancel);
		this.languages    = Objects.requireNonNull(languages, "languages");
		this.closeAllowed = allowCancel;
	}

	// ── BoardGameDialog implementation ────────────────────────────────────────

	@Override
	protected List<Control> createControls() {
		// The picker is built from the language list's codes and names.
		listPanel = OptionPicker.fromLabels(this, languages.codes(), languages.names());
		return List.of(listPanel.asView());
	}

	@Override
	protected void bindList() {
		// The cast fixes the functional interface the method reference is bound to.
		listPanel.setTapListener((TapListener) listPanel::onTap);
	}

	@Override
	protected boolean isCloseAllowed() { return closeAllowed; }

	/**
	 * Finishes the dialog with the currently selected language.
	 */
	@Override
	protected void onReload() {
		// The dialog finishes with whatever languages.resolve returns for the selected index.
		int sel = listPanel.getSelected();
		finish(languages.resolve(false, sel));
	}

	// ── Title ─────────────────────────────────────────────────────────────────

	/**
	 * Returns the dialog text. It names the current language when the dialog may not be
	 * closed, and otherwise the menu entry that reopens it.
	 */
	@Override
	protected String buildTitle() {
		BoardGameLocalization msg = DialogMessages.localizationOf(application);
		// A closable dialog points to the menu path that reopens it. A dialog that must be
		// answered names the current language instead.
		if (closeAllowed) {
			String changeLabel = DialogMessages.formatMenuPath(msg.OPTIONS, msg.OPTIONS_CHANGE_LANGUAGE);
			return DialogMessages.formatMessage(msg.SELECT_LANGUAGE_KEPT.text(), changeLabel);
		}
		String current = application.settings.languageName();
		return DialogMessages.formatMessage(msg.SELECT_LANGUAGE_NO_START.text(), current);
	}

	public String fallbackOutcome() {
		return buildBody();
	}

	// ── Preferred size ────────────────────────────────────────────────────────

	/** Preferred width. */
	static final int defaultWidth  = 300;
	/** Preferred height. */
	static final int defaultHeight = 260;

	/**
	 * Fixed at 300 × 260 however many languages are listed.
	 */
	@Override
	protected Size getPreferredSize() { return Size.of(defaultWidth, defaultHeight); }
}
