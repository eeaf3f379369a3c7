package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ActionEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionHandler;
import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.DisplayOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.Form;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.StatusText;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.ToolkitWindow;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalLayout;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.WrapLayout;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserResult;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Engine.EngineSetup;
import BoardGamesCore.Settings.GameLocation;

import CommonLibrary.Functions.RuntimeEnvironment;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.Executor;

/// The engine-setup editor. Edits one [`EngineSetup`]: the executable path
/// (with a browse button that opens a file chooser), the engine name and three
/// option tickboxes.
///
/// Choosing an executable through the browse button asks it for its name in the
/// background, on the [`SingleTaskRunner`], and fills the name field with the
/// answer. The inputs are disabled while the ask runs. The dialog reports the
/// edited setup on accept; it persists nothing.
public final class EngineSetupDialog extends BoardGameDialog<EngineSetup> {
	
	/// The dialog identifier.
	static final String DIALOG_ID = "engineSetup.editor";
	
	/// The requested width.
	static final int WIDTH = 640;
	
	/// The requested height.
	static final int HEIGHT = 280;
	
	/// The log message used when the file chooser cannot be opened.
	static final String FILE_CHOOSER_ERROR = "Engine editor could not open the file chooser";
	
	/// The log message used when the chosen executable cannot be asked for its name.
	static final String EXECUTABLE_NAME_ERROR = "Engine editor could not ask the chosen executable for its name";
	
	/// Characters that are rejected in both the executable path and the engine name.
	private static final String INVALID_PATH_CHARS = "=[]\r\n";
	
	/// The setup under edit, or `null` when adding one.
	private final EngineSetup engine;
	/// The source passed to the name detection task.
	private final EngineSource engines;
	/// Runs the name detection, one at a time.
	private final SingleTaskRunner worker;
	
	/// The host window, captured when the host attaches the dialog; the name
	/// detection task runs against it.
	private ToolkitWindow window;
	
	/// The executable-path field.
	private TextField pathField;
	/// The engine-name field, filled from the executable when one is chosen.
	private TextField nameField;
	
	/// The browse button, kept so it can be disabled while a name is asked for.
	private Button browseButton;
	
	/// The option tickboxes, read back on accept.
	private CheckBox useBookCheck;
	/// @see #useBookCheck
	private CheckBox usePreAnalysisCheck;
	/// @see #useBookCheck
	private CheckBox useRoundRobinCheck;
	
	/// The status line, showing errors and the progress notice.
	private StatusText statusLabel;
	
	/// Whether accepting is possible: set for an existing setup and once a chosen
	/// executable has reported its name.
	private boolean editing;
	
	/// Creates an engine-setup editor. `engine` is the setup under edit, or `null`
	/// to add one; `worker` runs the name detection that uses `engines`.
	EngineSetupDialog(BoardGameApplication application, EngineSetup engine, EngineSource engines,
			Executor worker) {
		// The title depends on whether a setup is being added (`engine` is `null`) or edited.
		super(application, DIALOG_ID,
			engine == null ? application.localization.ADD_ENGINE_SETUP
				: application.localization.EDIT_ENGINE_SETUP);
		this.engine = engine;
		// Only `engines` is required; `engine` may be `null` when adding a setup.
		this.engines = Objects.requireNonNull(engines, "engines");
		this.worker = new SingleTaskRunner(worker);
		// An existing setup can be accepted at once. A new one stays unacceptable until a chosen
		// executable has reported a non-blank name.
		this.editing = engine != null;
	}
	
	@Override
	protected List<Control> buildContent() {
		var localization = application.localization;
		var pathLabel = localization.PATH_TO_EXECUTABLE.text();
		// When adding, both text fields start empty, so accepting fails validation until they are
		// filled.
		var path = engine == null ? "" : engine.path().toString();
		pathField = new TextField(semanticKey("executable"), pathLabel, path);
		var browse = Button.describedBuilder(semanticKey("browseButton"), pathLabel);
		browse.text("...");
		browse.onAction((ActionHandler) this::onBrowse);
		browseButton = browse.build();
		var pathInput = HorizontalLayout.builder(List.of(pathField, browseButton));
		// The path field takes the spare width; the browse button keeps its own size.
		pathInput.grow(pathField);
		var pathRow = createPathRow(pathLabel, pathInput.build());
		var nameLabel = localization.ENGINE_NAME.text();
		var name = engine == null ? "" : engine.name();
		nameField = new TextField(semanticKey("name"), nameLabel, name);
		var nameRow = createPathRow(nameLabel, nameField);
		var rows = Form.builder(List.of(pathRow, nameRow))
			.build();
		// When adding, every tickbox starts ticked; when editing, each mirrors the setup.
		useBookCheck = createCheckBox("useBook", localization.USE_OPENING_BOOK.text(),
			engine == null || engine.useBook());
		usePreAnalysisCheck = createCheckBox("usePreAnalysis", localization.USE_PRE_ANALYSIS.text(),
			engine == null || engine.usePreAnalysis());
		useRoundRobinCheck = createCheckBox("useRoundRobin", localization.USE_MULTI_LINE_OVERRIDE.text(),
			engine == null || engine.useRoundRobin());
		var permissions = AlignedBox.builder(WrapLayout.builder(List.of(useBookCheck, usePreAnalysisCheck, useRoundRobinCheck))
				.build())
			.horizontal(HorizontalAlignment.END)
			.vertical(VerticalAlignment.CENTER)
			.build();
		var status = placeholderText();
		// The status line starts collapsed and empty. Its description is the placeholder, as after
		// resetStatus.
		statusLabel = StatusText.builder(semanticKey("status"), status, StyledText.plain(""))
			.displayOptions(new DisplayOptions(true, Visibility.COLLAPSED))
			.build();
		var content = VerticalLayout.builder(List.of(rows, permissions, statusLabel));
		content.spacing(StyleKeys.SECTION_SPACING);
		// The status line takes the remaining height so long messages have room.
		content.grow(statusLabel);
		return List.of(content.build());
	}
	
	@Override
	protected boolean isAcceptEnabled() {
		return editing;
	}
	
	@Override
	protected Optional<String> acceptDisabledReason() {
		return nonBlank(application.localization.DIALOG_DISABLED_ENGINE_PROGRAM.text());
	}
	
	@Override
	protected Size preferredSize() {
		return Size.of(WIDTH, HEIGHT);
	}
	
	/// Keeps the host window for the name detection task.
	@Override
	protected void onHostAttached(WindowContext toolkitWindow) {
		window = toolkitWindow.window();
	}
	
	@Override
	protected void onShown() {
		pathField.requestFocus();
	}
	
	/// Accepting the dialog is its OK action.
	@Override
	protected void onReload() {
		onAccept();
	}
	
	@Override
	protected void onAccept() {
		// Accepting needs an editable setup and no running name detection.
		if (!editing || worker.hasTask()) return;
		// Both texts are stripped before validation, so surrounding whitespace is never stored.
		var pathText = pathField.text()
			.strip();
		var name = nameField.text()
			.strip();
		// toPath yields `null` for blank text, a rejected character, or text that Path.of cannot
		// parse.
		var path = toPath(pathText);
		// An invalid path or name is reported in the status line.
		if (path == null || !isValidPath(name)) {
			var localization = application.localization;
			// The message names both fields, because it does not say which of them failed.
			showStatusError(localization.PATH_TO_EXECUTABLE.text() + " / " + localization.ENGINE_NAME.text());
			return;
		}
		// The result takes the tickboxes' current states, not the original setup's.
		complete(new EngineSetup(name, path, useBookCheck.isSelected(), usePreAnalysisCheck.isSelected(),
			useRoundRobinCheck.isSelected()));
	}
	
	@Override
	protected void onClosing() {
		// A name detection still running is cancelled as the dialog closes.
		worker.cancel();
	}
	
	/// Opens the file chooser; its completion goes to [#onFileChosen].
	private void onBrowse(ActionEvent event) {
		// This guards against starting a second chooser while the name detection runs, in addition
		// to the disabled button.
		if (worker.hasTask()) return;
		var title = application.localization.PATH_TO_EXECUTABLE.text();
		var request = FileChooserRequest.openFile(title, Optional.of(fallbackOutcome()), List.of());
		runDesktopRequest(request, this::onFileChosen);
	}
	
	/// Handles the file chooser's completion: puts the chosen path into the path
	/// field and starts asking the executable for its name.
	private void onFileChosen(FileChooserResult result, Throwable error) {
		// A chooser failure is logged and shown; the path field and accept state stay as they
		// were.
		if (error != null) {
			DialogMessages.reportError(application, FILE_CHOOSER_ERROR, error);
			showStatusError(EngineListDialog.describeError(
				application.localization.WARNING.text(), error));
			return;
		}
		var chosen = result.selectedPath();
		// An empty selection leaves the fields untouched. A result arriving while a detection runs
		// is also ignored, so only one detection runs at a time.
		if (chosen.isEmpty() || worker.hasTask()) return;
		var file = chosen.get();
		// This replaces the whole field text, from offset 0 to its current length.
		pathField.replaceText(0L, pathField.text().length(), file.toString());
		// The inputs are locked before the task starts, so nothing can be edited while it may
		// report back.
		setBusy(true);
		worker.start(new ExecutableNameTask(this, engines, file), window);
	}
	
	/// Receives the executable's name: writes it into the name field and enables
	/// accepting, or reports why no name was found.
	void onExecutableNameResolved(String executableName, Throwable failure) {
		// The inputs are restored first. `editing` still holds its old value here, so the accept
		// state is settled again below on success.
		setBusy(false);
		// A failure is logged even when a name was also returned.
		if (failure != null) DialogMessages.reportError(application, EXECUTABLE_NAME_ERROR, failure);
		// A blank or missing name counts as a failure. `editing` is left unchanged, so an existing
		// setup stays acceptable and a new one does not.
		if (executableName == null || executableName.isBlank()) {
			var warning = application.localization.WARNING_UNABLE_TO_INITIALIZE_ENGINE.text();
			showStatusError(failure == null ? warning : EngineListDialog.describeError(warning, failure));
			return;
		}
		nameField.replaceText(0L, nameField.text().length(), executableName);
		editing = true;
		setAcceptEnabled(true);
	}
	
	/// Disables the inputs and accepting while the executable is asked for its
	/// name, and restores them afterwards.
	private void setBusy(boolean busy) {
		var enabled = !busy;
		var localization = application.localization;
		var cause = busy ? localization.DIALOG_DISABLED_ENGINE_ASKED.text() : "";
		BoardGames.UserInterface.Components.ControlStates.applyLabel(pathField, enabled, cause);
		BoardGames.UserInterface.Components.ControlStates.applyLabel(browseButton, enabled, cause);
		BoardGames.UserInterface.Components.ControlStates.applyLabel(nameField, enabled, cause);
		BoardGames.UserInterface.Components.ControlStates.applyLabel(useBookCheck, enabled, cause);
		BoardGames.UserInterface.Components.ControlStates.applyLabel(usePreAnalysisCheck, enabled, cause);
		BoardGames.UserInterface.Components.ControlStates.applyLabel(useRoundRobinCheck, enabled, cause);
		// While busy, accepting is off with the busy cause. Afterwards it follows `editing`, with
		// the missing-program reason when it is off.
		if (busy) setAcceptState(false, cause);
		else if (editing) setAcceptEnabled(true);
		else setAcceptState(false, localization.DIALOG_DISABLED_ENGINE_PROGRAM.text());
		// The progress notice reuses the error path so that it becomes visible.
		if (busy) showStatusError(
			application.localization.DETECT_INSTALLED_ENGINES_RUNNING.text());
		else resetStatus();
	}
	
	/// The file chooser's initial directory: the settings' directory when
	/// [RuntimeEnvironment#isPortable] holds, otherwise the user's home, or the
	/// working directory when no home is known.
	private Path fallbackOutcome() {
		// In portable mode the chooser opens in the settings directory, made absolute.
		if (RuntimeEnvironment.isPortable()) return ((GameLocation) application.settings).directory.toAbsolutePath()
			.normalize();
		var home = System.getProperty("user.home");
		// Path.of("") made absolute is the working directory; it is used when no home directory is
		// known.
		return (home == null || home.isBlank() ? Path.of("") : Path.of(home)).toAbsolutePath()
			.normalize();
	}
	
	/// Writes a message into the status line and shows it.
	private void showStatusError(String message) {
		var text = StyledText.plain(message);
		statusLabel.setText(text);
		statusLabel.setDescription(message);
		statusLabel.setVisibility(Visibility.VISIBLE);
	}
	
	/// Restores the status line to its neutral state.
	private void resetStatus() {
		var label = placeholderText();
		var blank = StyledText.plain("");
		statusLabel.setText(blank);
		statusLabel.setDescription(label);
		statusLabel.setVisibility(Visibility.COLLAPSED);
	}
	
	/// Creates a tickbox with the given key, caption and initial state.
	private CheckBox createCheckBox(String name, String label, boolean value) {
		return CheckBox.builder(semanticKey(name), StyledText.plain(label), value)
			.build();
	}
	
	/// Wraps a control into a form row captioned with `label`.
	private FormRow createPathRow(String label, Control field) {
		var caption = Label.builder(StyledText.plain(label))
			.build();
		var row = FormRow.builder(field);
		row.label(caption);
		return row.build();
	}
	
	/// Parses the text as a path, or returns `null` when it is invalid.
	private static Path toPath(String text) {
		// Characters are screened before parsing; Path.of can also throw InvalidPathException for
		// characters the platform rejects.
		if (!isValidPath(text)) return null;
		try {
			return Path.of(text);
		} catch (InvalidPathException ignored) {
			return null;
		}
	}
	
	/// Whether the text is not blank and holds none of [#INVALID_PATH_CHARS].
	private static boolean isValidPath(String text) {
		// Empty and whitespace-only text is rejected, so an empty name is never accepted.
		if (text.isBlank()) return false;
		for (var index = 0; index < text.length(); index++) {
			// Any occurrence of '=', '[', ']', CR or LF rejects the whole text.
			if (INVALID_PATH_CHARS.indexOf(text.charAt(index)) >= 0) return false;
		}
		return true;
	}
	
}
