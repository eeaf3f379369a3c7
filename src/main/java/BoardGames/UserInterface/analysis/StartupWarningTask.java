package BoardGames.UserInterface.analysis;

import ApplicationFramework.UserInterface.DesktopTask;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.SettingsDialog;
import BoardGames.UserInterface.commands.BoardActions;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.Endgame.files.selection.DefaultDatabaseSelection;
import BoardGamesCore.Settings.BoardGameLocalization;
import BoardGamesCore.Settings.BoardGameSettings;

import CommonLibrary.Functions.TextUtils;
import CommonLibrary.Properties.Property;

import lombok.SneakyThrows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/** Shows the warning for an initialization problem found when the application starts. */
public class StartupWarningTask extends DesktopTask<BoardGameApplication>
{
	/**
	 * Dialog kind for the database warnings; the two engine codes below use 4 instead.
	 */
	private final static int DEFAULT_DIALOG_KIND = 3;
    private final static Runnable NO_OP_CONTINUATION = new NoOpRunnable();

	private final ErrorCode initializationCode;
	private final Runnable continuation;

	public StartupWarningTask(BoardGameApplication application, ErrorCode initializationCode)
	{
		this(application, initializationCode, NO_OP_CONTINUATION);
	}

	public StartupWarningTask(BoardGameApplication application, ErrorCode initializationCode,
			Runnable acceptedContinuation)
	{
		super(application);
		this.initializationCode = initializationCode;
		this.continuation = Objects.requireNonNull(acceptedContinuation, "acceptedContinuation");
	}

	@Override
	public void run()
	{
		// The settings command may be absent; then the warning goes straight to a dialog on the
		// window.
		final var commands = application.menuCommands;
		var engineSettingsCommand = commands == null ? null : commands.engineSettingsCommand;
		if (engineSettingsCommand != null)
		{
			// The command is reset first, and an intercepted task returns before any message is
			// built or any code checked.
			engineSettingsCommand.reset();
			if (application.holdOpening(this))
				return;
		}

		// Codes not matched below keep this empty message and the default kind.
		String message = "";
		int kind = DEFAULT_DIALOG_KIND;

		if (initializationCode == null)
			throw new IllegalArgumentException("initializationCode must not be null");
		else if (initializationCode == ErrorCode.DATABASE_MISSING_FILES)
			message = application.localization.WARNING_DATABASE_PATH_SET_INCORRECTLY.get();
		else if (initializationCode == ErrorCode.DATABASE_SIZE_ERROR)
			message = application.localization.WARNING_DATABASE_SIZE_SET_INCORRECTLY.get();
		else if (initializationCode == ErrorCode.DATABASE_SELECTION)
		{
			// The stored selection is replaced by the default before the warning about it appears.
			final byte selection = DefaultDatabaseSelection.defaultValue();
			application.settings.DATABASE_SELECTION.set(selection);
			message = application.localization.WARNING_DATABASE_SELECTION_SET_INCORRECTLY.get();
		}
		else if (initializationCode == ErrorCode.ENGINE_INITIALIZATION_ERROR)
		{
			kind = 4;
			message = application.localization.WARNING_UNABLE_TO_INITIALIZE_ENGINE.get();
		}
		else if (initializationCode == ErrorCode.ENGINE_PRE_ANALYSIS_CONTENT_MISSING)
		{
			kind = 4;
			// The content location follows the warning on its own line.
			message = application.localization.WARNING_ENGINE_PRE_ANALYSIS_CONTENT_MISSING.get() + "\n"
					+ application.location.content;
		}

		// Only the three database codes open the foreign-engine settings dialog; every other code
		// opens a plain one with its kind.
		boolean fileProblem = isFileProblem(initializationCode);
		var continuation = new Continuation(fileProblem, this.continuation);
		SettingsDialog dialog;
		try
		{
			dialog = fileProblem
					? SettingsDialog.forForeignEngine(application, message)
					: new SettingsDialog(application, kind, message);
		}
		catch (RuntimeException e)
		{
			// runAgain is reached only when reportFailure returns, which needs the settings
			// command; without it the exception propagates and runAgain does not run.
			reportFailure(e);
			continuation.runAgain();
			return;
		}

		final var presenter = new DialogPresenter(dialog, continuation);
		// With the command, the dialog and presenter go to startDownload instead of being opened
		// here.
		if (engineSettingsCommand != null)
			engineSettingsCommand.startDownload(dialog, presenter);
		else
			dialog.open(application.mainWindow(), presenter);
	}

	/**
	 * Reports a failure to build this warning's dialog through the engine settings command,
	 * or rethrows it when there is no such command.
	 */
	private void reportFailure(RuntimeException e)
	{
		final var commands = application.menuCommands;
		final var command = commands == null ? null : commands.engineSettingsCommand;
		if (command == null)
			throw e;

		BoardActions.reportCommandFailure(application, command, e);
	}

	static boolean isFileProblem(ErrorCode code)
	{
		// A null code throws NullPointerException rather than returning false.
		var checked = Objects.requireNonNull(code, "code");
		return checked == ErrorCode.DATABASE_MISSING_FILES
				|| checked == ErrorCode.DATABASE_SIZE_ERROR
				|| checked == ErrorCode.DATABASE_SELECTION;
	}

	/**
	 * Scans the settings file at the given path for settings fields that are set in the
	 * in-memory settings but entirely absent from the file, and appends any that are found,
	 * aligned to the longest setting name.
	 *
	 * <p>The method preserves the original file content exactly and only appends
	 * new lines. If no changes are needed, no file write occurs.
	 *
	 * <p>All exceptions are internally caught.
	 *
	 * @param currentSettings the settings whose fields are checked
	 * @param settingsFilePath the path to the settings file (may be null)
	 * @return list of field names that were added
	 */
	public static List<String> addMissingSettings(BoardGameSettings currentSettings, Path settingsFilePath)
	{
		// Stays empty when the path is null or missing, the file is empty or colon-led, or nothing
		// is missing.
		var addedFields = new ArrayList<String>();

		try
		{
			if (settingsFilePath == null || !Files.exists(settingsFilePath))
				return addedFields;

			var fileLines = Files.readAllLines(settingsFilePath, StandardCharsets.UTF_8);
			if (fileLines.isEmpty())
				return addedFields;

			// Colon-led files are never appended to.
			if (isLegacyFormat(fileLines))
				return addedFields;

			var existingSettings = collectKeys(fileLines);
			var missingFields = findMissingFields(currentSettings, existingSettings);
			if (missingFields.isEmpty())
				return addedFields;

			// The width covers every set field, not only the missing ones; a longest set name of
			// 12 characters gives 15.
			int alignmentWidth = maxFieldNameWidth(currentSettings);
			var newLines = new ArrayList<String>();

			for (var field : missingFields)
			{
				var name = field.getName();
				var value = ((Property) field.get(currentSettings)).toString();
				newLines.add(TextUtils.padRight(name, alignmentWidth) + "= " + value);
				// Names are recorded before the write, so a failed write still returns them,
				// although nothing reached the file.
				addedFields.add(name);
			}

			// The file is written once, and only when at least one field is missing.
			appendLines(settingsFilePath, fileLines, newLines);
		}
		catch (Throwable ignored)
		{
			// Failures are ignored; the names added so far are still returned.
		}

		return addedFields;
	}

	/**
	 * Detects whether the file uses a format other than the column-aligned
	 * {@code key= value} one: its first non-empty line, trimmed, begins with a colon.
	 */
	private static boolean isLegacyFormat(List<String> fileLines)
	{
		// Only the first non-empty line decides; a file of blank lines counts as not colon-led.
		for (var line : fileLines)
		{
			var trimmedLine = line.trim();
			if (trimmedLine.isEmpty())
				continue;
			return trimmedLine.startsWith(":");
		}
		return false;
	}

	/** Collects all setting key names present in the file content. */
	private static HashSet<String> collectKeys(List<String> fileLines)
	{
		var keys = new HashSet<String>();
		for (var line : fileLines)
		{
			var trimmedLine = line.trim();
			// Lines starting with '#' and lines with no '=' name no key; "  Width = 5" yields the
			// key "Width".
			if (trimmedLine.isEmpty() || trimmedLine.startsWith("#"))
				continue;

			int equalsIndex = trimmedLine.indexOf('=');
			if (equalsIndex < 0)
				continue;

			var key = trimmedLine.substring(0, equalsIndex).trim();
			if (!key.isEmpty())
				keys.add(key);
		}
		return keys;
	}

	/** Finds Property-typed fields that are set in memory but absent from the file. */
	private static List<Field> findMissingFields(BoardGameSettings settings, HashSet<String> existingKeys)
	{
		var missing = new ArrayList<Field>();
		// getFields sees only public fields, inherited ones included.
		for (Field field : settings.getClass().getFields())
		{
			// Fields that are unset, null or not a Property are never appended, even when absent
			// from the file.
			if (!hasSetValue(settings, field))
				continue;

			if (!existingKeys.contains(field.getName()))
				missing.add(field);
		}
		return missing;
	}

	/** Returns the maximum field name length among set settings, plus padding. */
	private static int maxFieldNameWidth(BoardGameSettings settings)
	{
		int max = 0;
		for (Field field : settings.getClass().getFields())
		{
			if (!hasSetValue(settings, field))
				continue;
			int length = field.getName().length();
			if (length > max)
				max = length;
		}
		return max + 3;
	}

	/** Returns true if field is a non-null Property that reports itself as set. */
	@SneakyThrows
	private static boolean hasSetValue(BoardGameSettings settings, Field field)
	{
		Class<?> fieldType = field.getType();
		if (!Property.class.isAssignableFrom(fieldType))
			return false;

		// An IllegalAccessException here is rethrown unchecked by SneakyThrows and then absorbed
		// by the catch in addMissingSettings.
		Property applicationProperty = (Property) field.get(settings);
		if (applicationProperty == null)
			return false;
		return applicationProperty.isSet();
	}

	/** Rewrites the file with the original content plus the new setting lines appended. */
	private static void appendLines(Path filePath, List<String> originalLines, List<String> newLines)
			throws IOException
	{
		// The whole file is rewritten in UTF-8, with the original lines first and in their order.
		var allLines = new ArrayList<String>(originalLines);
		allLines.addAll(newLines);
		Files.write(filePath, allLines, StandardCharsets.UTF_8);
	}
}
