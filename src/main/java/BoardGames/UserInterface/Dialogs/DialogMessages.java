package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Desktop.BootstrapSettings;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopPane;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DialogOwner;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PromptBuilder;
import ApplicationFramework.UserInterface.Toolkit.Desktop.PromptText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Prompts;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Localized.LocalizedText;
import CommonLibrary.Properties.localization.LocalizedString;

import java.io.PrintStream;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Reports dialog failures and builds the localized warning texts and
 * warning dialogs shown when a window could not be opened.
 */
public final class DialogMessages {

	/** Logged when the warning about an unopened window could not be shown. */
	static final String UNOPENED_WINDOW_FALLBACK =
			"A window that did not open could not say so";
	static final String CRUMB_SEPARATOR = " > ";

	private static final int SUFFIX_LENGTH = 3;
	private static final int ZERO_INDEX = 0;
	private static final Runnable NO_OP_ACTION = new NoOpRunnable();

	private DialogMessages() {
	}

	/**
	 * Sends an error and optional exception to the application logger; standard
	 * error is the fallback when there is no logger or logging fails.
	 * @param application optional application that owns logging
	 * @param report user-readable summary
	 * @param cause optional throwable
	 */
	public static void reportError(BoardGameApplication application, String report, Throwable cause) {
		// A null application or a null logger both send the report to standard error.
		CommonLibrary.logging.Logger logger =
				application == null ? null : application.logger;
		if (logger == null) {
			printError(report, cause);
			return;
		}

		try {
			if (cause == null) {
				logger.error(report);
			} else {
				logger.error(report, cause);
			}
		} catch (Exception | LinkageError ignored) {
			printError(report, cause);
		}
	}

	/**
	 * Shows a warning that a window could not be opened.
	 * @param application board-game application that owns the dialog
	 * @param owner owner of the warning dialog
	 * @param message title of the window that did not open
	 * @param title reason shown in the warning
	 */
	public static void showMessage(BoardGameApplication application, DialogOwner owner, String message, String title) {
		showMessageThen(application, owner, message, title, NO_OP_ACTION);
	}

	/**
	 * Shows a warning that a window could not be opened and runs the supplied
	 * action once the warning closes or cannot be shown.
	 * @param application board-game application that owns the dialog
	 * @param owner owner of the warning dialog
	 * @param message title of the window that did not open
	 * @param title reason shown in the warning
	 * @param afterClose action to run once afterwards
	 */
	static void showMessageThen(BoardGameApplication application, DesktopPane desktop, String message, String title, Runnable afterClose) {
		// The desktop's window owns the message when it is one; otherwise the application's own owner does.
		DialogOwner owner = desktop instanceof DialogOwner dialogOwner ? dialogOwner : application.dialogOwner();
		showMessageThen(application, owner, message, title, afterClose);
	}

	static void showMessageThen(BoardGameApplication application, DialogOwner owner, String message, String title, Runnable afterClose) {
		BootstrapSettings warningmodel = buildDialogModel(application, windowNotOpenedText(application, message, title));
		showDialog(application, owner, warningmodel, afterClose);
	}

	/**
	 * Shows one dialog and runs the supplied action once after close or failure.
	 * @param application board-game application that owns the dialog
	 * @param owner owner of the dialog
	 * @param action action to run once after presentation finishes
	 */
	static void showDialog(BoardGameApplication application, DialogOwner owner, BootstrapSettings dialogmodel, Runnable action) {
		// The wrapper ensures the action runs at most once, even if the exit task and the fallback
		// below both fire.
		RunOnceRunnable closeExit = new RunOnceRunnable(action);
		String message = dialogmodel.message();
		try {
			ExitTask exitTask = new ExitTask(closeExit);
			// Identity comparison. The application's own owner shows the text in the message bar
			// instead of a prompt.
			if (owner == application.dialogOwner()) {
				application.getMessageBar().show(message, exitTask);
				return;
			}
			// A false result means the prompt was not shown. That case is logged, and the action
			// then runs directly.
			if (showPrompt(owner, dialogmodel, exitTask)) {
				return;
			}
			reportError(application, UNOPENED_WINDOW_FALLBACK, null);
		} catch (RuntimeException | LinkageError e) {
			reportError(application, UNOPENED_WINDOW_FALLBACK, e);
		}

		// Reached only when nothing was shown, so callers waiting on the action can still
		// continue.
		closeExit.run();
	}

	/**
	 * Shows one dialog over what a dialog was opened over, and runs the supplied action once
	 * after close or failure. Anything but a dialog owner shows it over the application's own
	 * owner.
	 */
	static void showDialog(BoardGameApplication application, BootstrapSettings over, BootstrapSettings dialogmodel, Runnable action) {
		DialogOwner owner = over instanceof DialogOwner dialogOwner ? dialogOwner : application.dialogOwner();
		showDialog(application, owner, dialogmodel, action);
	}

	/**
	 * Wraps a consumer and the value to pass to it in a runnable.
	 * @param action callback to run
	 * @param ignoredResult value passed to the callback
	 * @return runnable for the exit path
	 */
	static <T> Runnable runnableFor(Consumer<? super T> action, T ignoredResult) {
		return new ConsumerAction<>(action, ignoredResult);
	}

	public static String chooseAnotherBoardText(BoardGameApplication application) {
		// The template takes the Options > Change Appearance path as its only value.
		return formatMessage(localizationOf(application).WARNING_CHOOSE_ANOTHER_BOARD.get(), appearanceOptionPath(application));
	}

	public static String openFailedNextStepText(BoardGameApplication application) {
		BoardGameLocalization strings = localizationOf(application);
		return formatMessage(strings.WARNING_OPEN_FAILED_NEXT_STEP.get(), strings.GAME_NAME.get());
	}

	public static String boardNotLoadedText(BoardGameApplication application, String boardTitle) {
		// A null board title is inserted as an empty string.
		String displayedBoardTitle = boardTitle == null ? "" : boardTitle;
		return formatMessage(localizationOf(application).WARNING_BOARD_NOT_LOADED.get(), displayedBoardTitle, appearanceOptionPath(application));
	}

	public static String appearanceOptionPath(BoardGameApplication application) {
		BoardGameLocalization strings = localizationOf(application);
		return joinPath(strings.OPTIONS, strings.OPTIONS_CHANGE_APPEARANCE);
	}

	public static String joinPath(LocalizedString first, LocalizedString second) {
		return cleanTitle(first.get()) + CRUMB_SEPARATOR + cleanTitle(second.get());
	}

	/** A menu path such as "File > Open", from the localized names of a menu and its item. */
	public static String menuPath(LocalizedText menu, LocalizedText item) {
		return cleanTitle(menu.getText()) + CRUMB_SEPARATOR + cleanTitle(item.getText());
	}

	/** The same as {@link #menuPath(LocalizedText, LocalizedText)}. */
	public static String formatMenuPath(LocalizedText menu, LocalizedText item) {
		return menuPath(menu, item);
	}

	/** A title quoted for a message, such as “Events”: cleaned as {@link #cleanTitle} cleans it. */
	public static String quote(String title) {
		return "\u201C" + cleanTitle(title) + "\u201D";
	}

	public static String windowNotOpenedText(BoardGameApplication application, String title, String reason) {
		BoardGameLocalization strings = localizationOf(application);
		String displayedTitle = cleanTitle(title);
		// A title that cleans to nothing, such as null or only symbols, is replaced by the
		// unnamed-window text.
		if (displayedTitle.isEmpty()) {
			displayedTitle = strings.WARNING_UNNAMED_WINDOW.get();
		}
		return formatMessage(strings.WARNING_WINDOW_NOT_OPENED.get(), displayedTitle, reason);
	}

	public static String captionedSentence(BoardGameApplication application, String title, String message) {
		return prefixedSentence(localizationOf(application).WARNING_CAPTIONED_SENTENCE.get(), title, message);
	}

	/**
	 * Builds a localized sentence that references a cleaned title.
	 * Blank titles return the sentence unchanged.
	 * @param template localized template containing {0} for the title and {1} for the sentence
	 * @param title title to clean and insert
	 * @param sentence complete localized sentence; must not be null
	 * @return the filled template, or the sentence alone
	 */
	public static String prefixedSentence(String template, String title, String sentence) {
		// A null sentence throws even when the title is blank.
		String checkedSentence = Objects.requireNonNull(sentence, "sentence");
		String cleanedTitle = cleanTitle(title);
		if (cleanedTitle.isEmpty()) {
			return checkedSentence;
		}
		return formatMessage(template, cleanedTitle, checkedSentence);
	}

	/**
	 * Fills a localized template without rejecting missing placeholders.
	 * @param template localized message template
	 * @param values positional placeholder values
	 * @return the filled template
	 */
	public static String formatMessage(String template, String... values) {
		return BoardGameLocalization.filled(template, values);
	}

	public static BoardGameLocalization localizationOf(BoardGameApplication application) {
		// This accepts a null application. A missing localization falls back to a new default
		// instance.
		BoardGameLocalization strings = application == null ? null : application.localization;
		if (strings != null) {
			return strings;
		}
		return new BoardGameLocalization();
	}

	/**
	 * Trims spaces and math or other symbols from both ends of a title, and
	 * from its end also ellipses, periods, colons and one-character hints such
	 * as "(A)" or "(1)".
	 * @param value raw title, possibly null
	 * @return the cleaned title, empty for null
	 */
	public static String cleanTitle(String value) {
		if (value == null) {
			return "";
		}

		int start = ZERO_INDEX;
		int end = value.length();
		// Leading trimming removes only spaces and symbols, not punctuation. It steps by code
		// point, so surrogate pairs are handled whole.
		while (start < end) {
			int codePoint = value.codePointAt(start);
			if (!trimmable(codePoint)) {
				break;
			}
			start += Character.charCount(codePoint);
		}

		boolean trimmed = true;
		// The loop repeats because removing a hint can expose more trailing text to trim. For
		// example, "Options... (O)" becomes "Options".
		while (trimmed) {
			while (end > start) {
				int codePoint = value.codePointBefore(end);
				if (trimmable(codePoint) || trailingPunctuation(codePoint)) {
					end -= Character.charCount(codePoint);
				} else {
					break;
				}
			}

			trimmed = endsWithParenthetical(value, start, end);
			if (trimmed) {
				// Both the ASCII and the fullwidth parentheses are single chars, so a hint is
				// always exactly three chars.
				end -= SUFFIX_LENGTH;
			}
		}

		return value.substring(start, end);
	}

	private static boolean endsWithParenthetical(String value, int start, int end) {
		// A hint is removed only when more text precedes it, so "(A)" alone is kept. "(a)" never
		// matches, because the marker must be an uppercase ASCII letter or a digit.
		if (end - start <= SUFFIX_LENGTH) {
			return false;
		}

		char open = value.charAt(end - 3);
		char close = value.charAt(end - 1);
		boolean safeParentheses = open == '(' && close == ')';
		boolean fullWidthParentheses = open == '\uFF08' && close == '\uFF09';
		if (!safeParentheses && !fullWidthParentheses) {
			return false;
		}

		char markerValue = value.charAt(end - 2);
		boolean alphabeticMarker = markerValue >= 'A' && markerValue <= 'Z';
		boolean numericMarker = markerValue >= '0' && markerValue <= '9';
		return alphabeticMarker || numericMarker;
	}

	private static boolean trimmable(int codePoint) {
		if (Character.isWhitespace(codePoint) || Character.isSpaceChar(codePoint)) {
			return true;
		}
		int type = Character.getType(codePoint);
		return type == Character.OTHER_SYMBOL || type == Character.MATH_SYMBOL;
	}

	private static boolean trailingPunctuation(int codePoint) {
		return codePoint == '\u2026' || codePoint == '.' || codePoint == ':';
	}

	/**
	 * Builds the warning model with the localized warning title and OK button.
	 * @param application source of localized warning titles and button text
	 * @param message warning body text
	 * @return the warning model
	 */
	static BootstrapSettings buildDialogModel(BoardGameApplication application, String message) {
		ApplicationFramework.Localization warningStrings = warningStrings(application);
		String warningTitle = warningStrings.DIALOG_WARNING.get();
		String warningButtonTitle = warningStrings.DIALOG_OK.get();
		return new BootstrapSettings( message, warningTitle, warningButtonTitle);
	}

	/**
	 * Builds and shows a warning prompt for an owner other than the
	 * application's own dialog owner.
	 */
	private static boolean showPrompt(DialogOwner owner, BootstrapSettings dialogmodel, ExitTask excTask) {
		String warningTitle = dialogmodel.title();
		PromptBuilder prompt = Prompts.create("prompt", warningTitle, dialogmodel.message());
		prompt.text(PromptText.TITLE, warningTitle);
		prompt.button(dialogmodel.buttonText(), ZERO_INDEX);
		// The close value -1 stays distinct from the OK button index 0.
		prompt.setCloseValue(-1);
		return prompt.build().show(owner, excTask);
	}

	private static ApplicationFramework.Localization warningStrings(BoardGameApplication application) {
		// Unlike localizationOf, this dereferences the application, so the application must be
		// non-null here.
		BoardGameLocalization strings = application.localization;
		if (strings != null) {
			return strings;
		}
		return new ApplicationFramework.Localization();
	}

	private static void printError(String message, Throwable cause) {
		PrintStream err = System.err;
		err.println(message);
		if (cause != null) {
			cause.printStackTrace(err);
		}
	}

	/** Runs a consumer with null, adding its own failure to the original error. */
	static void acceptQuietly(Consumer<?> action, Error original) {
		try {
			// Self-suppression is rejected by Throwable.addSuppressed, so the same error is not
			// added to itself.
			action.accept(null);
		} catch (RuntimeException | Error callbackFailure) {
			if (callbackFailure != original) {
				original.addSuppressed(callbackFailure);
			}
		}
	}

	/**
	 * Hands the answer {@code null} after an Error stopped a dialog from opening, so the caller
	 * is not left waiting; what the answer throws is kept on the Error, which the caller rethrows.
	 */
	static <Result> void deliverAfterError(Consumer<? super Result> answer, Error error) {
		try {
			answer.accept(null);
		} catch (RuntimeException | Error failure) {
			if (failure != error) {
				error.addSuppressed(failure);
			}
		}
	}
}
