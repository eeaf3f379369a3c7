package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.DelayedDialogOpener;

import java.io.File;
import java.util.Objects;

/**
 * Creates file-load operations for toolkit applications.
 */
public final class FileLoader
{
	/**
	 * Diagnostic emitted when a file load result is discarded because the
	 * model changed first.
	 */
	static final String STALE_MODEL_MESSAGE =
		"Toolkit file load discarded a stale model result";

	/**
	 * Diagnostic emitted when a file load failure has a cause.
	 */
	static final String UNREPORTED_FAILURE_MESSAGE =
		"Toolkit file load failed on something the reader does not report";

	/**
	 * Diagnostic emitted when a multi-file load fails before every requested
	 * file has been read.
	 */
	static final String MULTI_FILE_FAILURE_MESSAGE =
		"Toolkit multi-file load failed before it reached every file";

	private FileLoader()
	{
		// Utility
	}

	/**
	 * Starts the reader for {@code file} in a progress dialog.
	 *
	 * @param file the file to load
	 * @param a the owning application
	 * @return {@code true} when the progress dialog was opened
	 * @throws NullPointerException if either argument is {@code null}
	 */
	public static boolean loadFile(File file, BoardGameApplication a)
	{
		// A null completion means no work runs before the reader task is created.
		return loadFileInternal(file, a, null);
	}

	/**
	 * Loads {@code file} and runs {@code completion} before the reader task is
	 * created.
	 *
	 * @param file the file to load
	 * @param a the owning application
	 * @param completion work to run before the reader task is created, or
	 *        {@code null}
	 * @return {@code true} when the progress dialog was opened
	 * @throws NullPointerException if {@code file} or {@code a} is {@code null}
	 */
	public static boolean loadFileWithCallback(File file, BoardGameApplication a, Runnable completion)
	{
		return loadFileInternal(file, a, completion);
	}

	private static boolean loadFileInternal(File file, BoardGameApplication a, Runnable completion)
	{
		BoardGameApplication application = Objects.requireNonNull(a, "application");
		// The localized file-open text becomes the caption used when reporting a failure of this
		// load.
		return loadFileWithCaption(
			file, application, completion,
			application.localization.FILE_OPEN.getText());
	}

	/**
	 * Starts a single-file load; {@code title} is used when reporting a
	 * failure of the load.
	 */
	static boolean loadFileWithCaption(File file, BoardGameApplication a, Runnable completion,
		String title)
	{
		File f = Objects.requireNonNull(file, "file");
		BoardGameApplication application = Objects.requireNonNull(a, "application");
		// Checked here as well because ReloadFileCallback calls this method directly with its own
		// heading.
		String caption = Objects.requireNonNull(title, "caption");
		var opener = new DelayedDialogOpener(application);
		// Returns false when the opener shows no dialog. In that case no load is started.
		return new SingleFileLoad(application, f, opener, completion, caption).start();
	}

	/**
	 * Loads every requested record file and delivers the successful records to
	 * {@code sink}.
	 *
	 * @param files one or more files to read
	 * @param a the owning application
	 * @param sink the result receiver
	 * @return {@code true} when the progress dialog was opened
	 * @throws IllegalArgumentException if {@code files} is empty
	 * @throws NullPointerException if {@code files}, any contained file,
	 *         {@code a}, or {@code sink} is {@code null}
	 */
	public static boolean loadFiles(File[] files, BoardGameApplication a, LoadResultSink sink)
	{
		// Cloned before checking, so later changes to the caller's array cannot alter the files
		// that were validated.
		File[] fs = Objects.requireNonNull(files, "files").clone();
		if (fs.length == 0)
			throw new IllegalArgumentException("a multi-file load requires at least one file");
		// Every file is checked up front, so a null element fails before any dialog opens.
		for (File file : fs)
			Objects.requireNonNull(file, "file");
		BoardGameApplication application = Objects.requireNonNull(a, "application");
		LoadResultSink results = Objects.requireNonNull(sink, "sink");
		var opener = new DelayedDialogOpener(application);
		return new MultiFileLoadOperation(application, fs, opener, results).start();
	}
}
