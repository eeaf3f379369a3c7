package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileChooserRequest;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DialogMessages;
import BoardGamesCore.GameRecord.GameRecord;

import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Finds where the games of a save go before the save confirmation writes them: a record that has
 * a file keeps it; for one that has none the player chooses a file. The save action hears
 * {@code true} once there is a place to write to, {@code false} when the player cancelled.
 */
final class GameSelector {
	/** The games files' extension, which a chosen name without one gets. */
	private static final String GAMES_EXTENSION = "games";

	private GameSelector() {
	}

	/**
	 * Finds the place for the save.
	 *
	 * @param application the application whose main window shows the chooser
	 * @param record      the games to save
	 * @param loader      the capture of the games the save writes
	 * @param saveAction  told whether there is a place to write to
	 * @return whether the choice started, so that the save action will hear the answer
	 */
	static boolean chooseSaveLocation(BoardGameApplication application, GameRecord record, GameLoader loader,
			Consumer<Boolean> saveAction) {
		Objects.requireNonNull(application, "application");
		Objects.requireNonNull(record, "record");
		Objects.requireNonNull(saveAction, "saveAction");
		if (record.path() != null) {
			saveAction.accept(true);
			return true;
		}
		DesktopWindow window = application.mainWindow();
		// Without a window no chooser can be shown, so the save does not start.
		if (window == null)
			return false;
		String title = DialogMessages.cleanTitle(application.localization.FILE_SAVE_AS.text());
		FileChooserRequest request = FileChooserRequest.forSave(title, Optional.of(startFolder(application)),
				record.fileName(untitledName(application)), List.of());
		window.showFileChooser(request).completion().whenComplete((result, failure) -> application.getScheduler()
				.post(() -> {
					Optional<Path> chosen = failure == null && result != null ? result.selectedPath() : Optional.empty();
					if (chosen.isPresent()) {
						record.setPath(withExtension(chosen.get()));
						saveAction.accept(true);
					} else {
						saveAction.accept(false);
					}
				}));
		return true;
	}

	/** The folder the last file was read from or written to, else the program's games folder. */
	private static Path startFolder(BoardGameApplication application) {
		String last = application.settings.LAST_PATH.get();
		if (last == null || last.isBlank() || last.equals("."))
			return application.getGameLocation().directory;
		return Path.of(last);
	}

	/** The name of an untitled games file, without its extension. */
	private static String untitledName(BoardGameApplication application) {
		String name = application.untitledFile().getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** The chosen file, with the games extension when its name has none. */
	private static Path withExtension(Path file) {
		Path name = file.getFileName();
		if (name == null || name.toString().contains("."))
			return file;
		return file.resolveSibling(name + "." + GAMES_EXTENSION);
	}
}
