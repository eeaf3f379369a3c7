package BoardGames.UserInterface.Dialogs.settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The heap and hardware-acceleration settings of a {@code jpackage} launcher. The launcher's
 * {@code .cfg} names a VM options file through {@code -XX:VMOptionsFile=}, and that file is the
 * one read and rewritten here. The launcher is found through the
 * {@value #JAVA_APP_PATH_PROPERTY} system property.
 */
public final class LauncherOptions
{
	/** The property {@code jpackage} sets on the JVM it starts. Its value is the launcher's own path. */
	static final String JAVA_APP_PATH_PROPERTY = "jpackage.app-path";

	/** The system property that selects hardware acceleration. */
	static final String HARDWARE_ACCELERATION_PROPERTY = "applicationframework.toolkit.hardwareAcceleration";

	/** The option that sets {@link #HARDWARE_ACCELERATION_PROPERTY}. */
	static final String HARDWARE_ACCELERATION_OPTION = "-D" + LauncherOptions.HARDWARE_ACCELERATION_PROPERTY + "=";

	/** The value written for {@link HardwareAccelerationMode#ENABLED}. */
	static final String ENABLED_VALUE = "enabled";

	/** The value written for {@link HardwareAccelerationMode#DISABLED}. */
	static final String DISABLED_VALUE = "disabled";

	/** The initial-heap option. */
	static final String HEAP_INITIAL_OPTION = "-Xms";

	/** The maximum-heap option. */
	static final String HEAP_MAX_OPTION = "-Xmx";

	/** Written with a heap limit that needs uncompressed object pointers. */
	static final String NO_COMPRESSED_OOPS_OPTION = "-XX:-UseCompressedOops";

	/**
	 * java-options lines are read only under this header. Lines in other sections, or before any
	 * header, are ignored.
	 */
	private static final String JAVA_OPTIONS_SECTION = "[JavaOptions]";

	private static final String JAVA_OPTIONS_KEY = "java-options=";
	/**
	 * When the .cfg names several VM options files, the last one wins.
	 */
	private static final String VM_OPTIONS_FILE_PREFIX = "-XX:VMOptionsFile=";
	/**
	 * Replaced by the directory holding the .cfg.
	 */
	private static final String APP_DIR_VARIABLE = "$APPDIR";
	private static final String CONFIG_EXTENSION = ".cfg";
	private static final String EXE_EXTENSION = ".exe";
	/**
	 * \R matches \r\n, \n, \r and other line breaks, so files with any line ending split the same
	 * way.
	 */
	private static final String LINE_SPLIT_REGEX = "\\R";
	/**
	 * 1,048,576 = 1,024 × 1,024.
	 */
	private static final long ONE_MEGABYTE = 1_048_576L;

	/** Prefixes of the heap options that are replaced when a heap limit is written. */
	private static final List<String> KNOWN_OPTION_PREFIXES = List.of
	(
		HEAP_INITIAL_OPTION, HEAP_MAX_OPTION, "-XX:InitialHeapSize=", "-XX:MaxHeapSize=", "-XX:MinHeapSize=",
		NO_COMPRESSED_OOPS_OPTION, "-XX:+UseCompressedOops"
	);

	/**
	 * Only these set the parsed limit. An -Xms in the VM options file is never read as the limit.
	 */
	private static final List<String> HEAP_OPTION_PREFIXES = List.of(HEAP_MAX_OPTION, "-XX:MaxHeapSize=");

	/**
	 * No file, no initial heap and default settings. apply and readSettings on it throw from
	 * requirePath.
	 */
	private static final LauncherOptions UNCONFIGURED = new LauncherOptions(null, -1L, LauncherSettings.DEFAULT, null);

	/** The VM options file the {@code .cfg} points at, or null when it could not be found. */
	private final Path path;

	/** The initial heap from the launcher's {@code -Xms}, in bytes, or -1. */
	private final long heapBytes;

	/**
	 * The values as read from the VM options file. apply compares against them and never updates
	 * them.
	 */
	private final LauncherSettings options;

	/**
	 * Non-null only when fromSystemProperty caught a runtime failure. The instance then has no
	 * file.
	 */
	private final RuntimeException error;

	private LauncherOptions(
		final Path path,
		final long heapBytes,
		final LauncherSettings options,
		final RuntimeException error
	)
	{
		this.path = path;
		this.heapBytes = heapBytes;
		this.options = options;
		this.error = error;
	}

	/**
	 * Locates the configuration this JVM was launched with. A runtime failure while loading it
	 * becomes {@link #getError()} instead of being thrown. A program with no launcher, or with a
	 * launcher path that is not a valid path, is answered with {@link #unconfigured()}.
	 */
	public static LauncherOptions fromSystemProperty
	(
	)
	{
		// The property is absent when the JVM was not started by a jpackage launcher.
		final var launcher = System.getProperty(JAVA_APP_PATH_PROPERTY);
		if (launcher == null || launcher.isBlank()) { return LauncherOptions.unconfigured(); }
		// InvalidPathException is a RuntimeException, so its catch must stay first or it would be
		// reported as an error.
		try { return LauncherOptions.fromAppPath(Path.of(launcher)); }
		catch (final InvalidPathException cause) { return LauncherOptions.unconfigured(); }
		catch (final RuntimeException cause) { return new LauncherOptions(null, -1L, LauncherSettings.DEFAULT, cause); }
	}

	/** A program with no launcher options file. */
	static LauncherOptions unconfigured()
	{ return LauncherOptions.UNCONFIGURED; }

	/**
	 * Resolves a launcher from its executable path. The {@code .cfg} is looked for, in this
	 * order, in {@code app} beside the executable, in {@code app} one directory up, and in
	 * {@code lib/app} one directory up.
	 */
	public static LauncherOptions fromAppPath
	(
		final Path launcher
	)
	{
		final var absoluteLauncher = launcher.toAbsolutePath();
		final var executableDirectory = absoluteLauncher.getParent();
		final var launcherName = absoluteLauncher.getFileName();
		if (executableDirectory == null || launcherName == null) { return LauncherOptions.UNCONFIGURED; }
		// Launcher "Game.exe" looks for "Game.cfg", and launcher "game" looks for "game.cfg".
		final var configurationName = LauncherOptions.stripExe(launcherName.toString()) + LauncherOptions.CONFIG_EXTENSION;
		final var placed = executableDirectory.resolve("app").resolve(configurationName);
		if (Files.isRegularFile(placed)) { return LauncherOptions.loadFrom(placed); }
		final var installedRoot = executableDirectory.getParent();
		if (installedRoot == null) { return LauncherOptions.UNCONFIGURED; }
		final var previousPlaced = installedRoot.resolve("app").resolve(configurationName);
		if (Files.isRegularFile(previousPlaced)) { return LauncherOptions.loadFrom(previousPlaced); }
		final var adjacentApplication = installedRoot.resolve("lib").resolve("app").resolve(configurationName);
		if (Files.isRegularFile(adjacentApplication)) { return LauncherOptions.loadFrom(adjacentApplication); }
		return LauncherOptions.UNCONFIGURED;
	}

	static LauncherOptions loadFrom
	(
		final Path configuration
	)
	{
		// capture throws for a .cfg over 2 MiB or on a read failure. Through fromSystemProperty,
		// either one becomes getError.
		final var text = SettingsFileSnapshot.capture(configuration).asText();
		final var javaOptions = LauncherOptions.extractJavaOptions(text);
		String vmOptionsFile = null;
		// The initial heap the launcher's -Xms gives, or -1 when it gives none.
		long initialHeap = -1L;
		final int vmOptionsFilePrefixLength = LauncherOptions.VM_OPTIONS_FILE_PREFIX.length();
		final int heapInitialPrefixLength = LauncherOptions.HEAP_INITIAL_OPTION.length();
		for (final var option : javaOptions)
		{
			if (option.startsWith(LauncherOptions.VM_OPTIONS_FILE_PREFIX))
			{ vmOptionsFile = option.substring(vmOptionsFilePrefixLength); }
			else if (option.startsWith(LauncherOptions.HEAP_INITIAL_OPTION))
			{
				// "-Xms512m" gives 536,870,912. A zero or unparseable size keeps the earlier
				// value.
				final long bytes = LauncherOptions.parseSize(option.substring(heapInitialPrefixLength));
				if (bytes > 0L) { initialHeap = bytes; }
			}
		}
		if (vmOptionsFile == null || vmOptionsFile.isBlank()) { return LauncherOptions.UNCONFIGURED; }
		// Only $APPDIR is resolved; a path with any other variable is not used.
		if (vmOptionsFile.replace(LauncherOptions.APP_DIR_VARIABLE, "").contains("$"))
		{ return LauncherOptions.UNCONFIGURED; }
		final var applicationDirectory = configuration.toAbsolutePath().getParent();
		// With the .cfg in /opt/game/lib/app, "$APPDIR/jvm.options" becomes
		// /opt/game/lib/app/jvm.options.
		final var resolvedFile = vmOptionsFile.replace(LauncherOptions.APP_DIR_VARIABLE, applicationDirectory.toString());
		final java.nio.file.Path target;
		try { target = Path.of(resolvedFile).normalize(); }
		catch (final InvalidPathException cause) { return LauncherOptions.UNCONFIGURED; }
		// A missing VM options file reads as empty text, so defaults are used and the path is
		// still kept.
		final var values = LauncherOptions.parse(SettingsFileSnapshot.capture(target).asText());
		return new LauncherOptions(target, initialHeap, values, null);
	}

	/** Whether the configuration resolved to a VM option file the heap can be written into. */
	public boolean hasFile()
	{ return this.path != null; }

	public LauncherSettings getOptions()
	{ return this.options; }

	/** The problem that kept the configuration from loading, or null. Never thrown. */
	public RuntimeException getError()
	{ return this.error; }

	// The resolved VM options file, or null.
	Path getPath()
	{ return this.path; }

	/** The launcher option file's current bytes, for a Settings dialog's own rollback copy. */
	SettingsFileSnapshot readSettings()
	{ return SettingsFileSnapshot.capture(this.requirePath()); }

	/**
	 * Writes the values of {@code settings} that differ from the ones that were read. Nothing is
	 * written when neither differs. Lines of the file this class does not manage are kept.
	 */
	public void apply
	(
		final LauncherSettings settings
	)
	{
		// Throws IllegalStateException when no VM options file was resolved.
		final var path = this.requirePath();
		final HeapLimit heapLimit = settings.getHeapLimit();
		final HardwareAccelerationMode hardwareAcceleration = settings.getHardwareAcceleration();
		final HeapLimit heapLimit_ = this.options.getHeapLimit();
		final HardwareAccelerationMode hardwareAcceleration_ = this.options.getHardwareAcceleration();
		final boolean heapLimitChanged = !heapLimit.equals(heapLimit_);
		final boolean hardwareAccelerationChanged = !hardwareAcceleration.equals(hardwareAcceleration_);
		if (!heapLimitChanged && !hardwareAccelerationChanged) { return; }
		final HeapLimit intendedHeap = heapLimitChanged ? heapLimit : null;
		final HardwareAccelerationMode intendedAcceleration = hardwareAccelerationChanged ? hardwareAcceleration : null;
		// The file is read again here, so lines changed since loading are kept. A value that did
		// not change keeps its lines as found.
		LauncherOptions.writeFile
		(
			path,
			LauncherOptions
			.render(SettingsFileSnapshot.capture(path).asText(), intendedHeap, intendedAcceleration, this.heapBytes)
			.getBytes(StandardCharsets.UTF_8)
		);
	}

	/**
	 * The text of a VM options file with the given values written into it. A null value leaves
	 * its lines alone.
	 *
	 * <p>Only a line holding a single argument is replaced. A line with any other shape is kept.</p>
	 */
	static String render
	(
		final String text,
		final HeapLimit intended,
		final HardwareAccelerationMode intendedAcceleration,
		final long heapBytes
	)
	{
		final var separator = LauncherOptions.lineSeparatorOf(text);
		// A limit of -1 keeps trailing empty strings. Trailing blank lines are trimmed below.
		final String[] lines = text.split(LauncherOptions.LINE_SPLIT_REGEX, -1);
		// Leaves room for the at most three heap lines appended below.
		final var kept = new ArrayList<String>(lines.length + 3);
		// Lines for the values about to be written are dropped; everything else is kept.
		final boolean heap_managed = intended != null;
		final boolean accel_managed = intendedAcceleration != null;
		for (final String line : lines)
		{ if (!LauncherOptions.isManagedOption(line, heap_managed, accel_managed)) { kept.add(line); } }
		// Trailing blank lines are dropped, so new options follow the last non-blank line.
		while (!kept.isEmpty() && kept.getLast().isBlank()) { kept.removeLast(); }
		// A default limit only removes the old heap lines and writes none.
		if (intended != null && !intended.isDefault())
		{
			// For example, 4,294,967,296 bytes is written as "4g".
			final String value = LauncherOptions.formatSize(intended.getBytes());
			if (intended.requiresUncompressedOops()) { kept.add(LauncherOptions.NO_COMPRESSED_OOPS_OPTION); }
			// Caps the launcher's initial heap at the new maximum.
			if (heapBytes > intended.getBytes()) { kept.add(LauncherOptions.HEAP_INITIAL_OPTION + value); }
			// With a launcher -Xms of 8g and a new maximum of 4g, -Xms4g is written before -Xmx4g.
			// A heapBytes of -1 never adds -Xms.
			kept.add(LauncherOptions.HEAP_MAX_OPTION + value);
		}
		// DETECT writes no line. Removing the old line is enough.
		if (intendedAcceleration != null && !intendedAcceleration.equals(HardwareAccelerationMode.DETECT))
		{
			kept.add
			(
				LauncherOptions.HARDWARE_ACCELERATION_OPTION
					+ (intendedAcceleration.equals(HardwareAccelerationMode.ENABLED)
						? LauncherOptions.ENABLED_VALUE : LauncherOptions.DISABLED_VALUE)
			);
		}
		// A file left with no lines becomes empty, without a lone separator.
		if (kept.isEmpty()) { return ""; }
		return String.join(separator, kept) + separator;
	}

	/**
	 * Reads the heap limit and the hardware-acceleration mode from the arguments of a VM options
	 * file. A later argument overrides an earlier one.
	 */
	static LauncherSettings parse
	(
		final String text
	)
	{
		// An empty file gives the default limit and DETECT.
		HeapLimit heapLimit = HeapLimit.DEFAULT;
		HardwareAccelerationMode hardwareAcceleration = HardwareAccelerationMode.DETECT;
		final var arguments = LauncherOptions.splitArguments(text);
		final int accelerationPrefixLength = LauncherOptions.HARDWARE_ACCELERATION_OPTION.length();
		for (final var argument : arguments)
		{
			// A zero or malformed size, such as "-Xmx0", leaves the previous limit in place.
			final long heapMaximum = LauncherOptions.heapOptionSize(argument);
			if (heapMaximum > 0L) { heapLimit = new HeapLimit(heapMaximum); continue; }
			if (!argument.startsWith(LauncherOptions.HARDWARE_ACCELERATION_OPTION)) { continue; }
			// An unrecognised value resets to DETECT, so it still overrides an earlier argument.
			hardwareAcceleration = LauncherOptions.parseToggle(argument.substring(accelerationPrefixLength));
		}
		return new LauncherSettings(heapLimit, hardwareAcceleration);
	}

	/**
	 * Splits a command line into arguments at whitespace, without expanding or interpreting
	 * anything.
	 *
	 * <p>Quoted words stay whole, and both quote characters work. An escaping backslash is not
	 * understood.</p>
	 */
	static List<String> splitArguments
	(
		final String text
	)
	{
		final var arguments = new ArrayList<String>();
		final var word = new StringBuilder();
		boolean inWord = false;
		// 0 means outside quotes. Otherwise it holds the quote character that closes the current
		// run.
		char quote = 0;
		for (int length = text.length(), i = 0; i < length; i++)
		{
			final char code = text.charAt(i);
			if (quote != 0)
			{
				// Inside quotes, the other quote character and whitespace are literal. An unclosed
				// quote runs to the end of the text.
				if (code == quote) { quote = 0; } else { word.append(code); }
				continue;
			}
			// inWord is set at the opening quote, so an empty pair of quotes still yields an empty
			// argument.
			if (code == '\'' || code == '"') { quote = code; inWord = true; }
			else if (Character.isWhitespace(code))
			{
				if (inWord) { arguments.add(word.toString()); word.setLength(0); inWord = false; }
			}
			else { word.append(code); inWord = true; }
		}
		// Keeps a final word that has no trailing whitespace, including one inside an unclosed
		// quote.
		if (inWord) { arguments.add(word.toString()); }
		return arguments;
	}

	/**
	 * A JVM size value in bytes, or -1 when this is not one.
	 *
	 * <p>A trailing {@code k}, {@code m}, {@code g} or {@code t}, in either case, scales the
	 * digits before it.</p>
	 */
	static long parseSize
	(
		final String value
	)
	{
		final int length = value.length();
		if (length == 0) { return -1L; }
		// "512m" gives 536,870,912, "2G" gives 2,147,483,648, and "1024" gives 1,024.
		final char suffix = Character.toLowerCase(value.charAt(length - 1));
		long unit = 1L;
		int digits = length;
		if (suffix == 'k' || suffix == 'm' || suffix == 'g' || suffix == 't')
		{ digits--; unit = LauncherOptions.unitMultiplier(suffix); }
		// A suffix with no digits, such as "m", is rejected.
		if (digits == 0) { return -1L; }
		for (int i = 0; i < digits; i++)
		{
			final char code = value.charAt(i);
			// Signs are rejected, so a valid size is never negative and cannot be mistaken for -1.
			if (code < '0' || code > '9') { return -1L; }
		}
		final String number = value.substring(0, digits);
		// parseLong fails on more than about 19 digits, and multiplyExact fails when, for example,
		// "9000000t" overflows.
		try { return Math.multiplyExact(Long.parseLong(number), unit); }
		// Too large for a long.
		catch (final NumberFormatException | ArithmeticException unparseable) { return -1L; }
	}

	/** The multiplier for a {@code k}, {@code m}, {@code g} or {@code t} suffix. */
	private static long unitMultiplier
	(
		final char suffix
	)
	{
		if (suffix == 'k') { return 1_024L; }
		if (suffix == 'm') { return LauncherOptions.ONE_MEGABYTE; }
		if (suffix == 'g') { return 1_024L * LauncherOptions.ONE_MEGABYTE; }
		// Only 't' reaches here: 1,099,511,627,776.
		return 1_024L * LauncherOptions.ONE_MEGABYTE * 1_024L;
	}

	/** Whole gigabytes or megabytes where the size allows, otherwise bytes. */
	private static String formatSize
	(
		final long bytes
	)
	{
		// 0 is formatted as "0g".
		if (bytes % (1_024L * LauncherOptions.ONE_MEGABYTE) == 0L)
		{ return (bytes / (1_024L * LauncherOptions.ONE_MEGABYTE)) + "g"; }
		// 1,610,612,736 gives "1536m". A size that is not a whole number of megabytes is written
		// in plain bytes.
		if (bytes % LauncherOptions.ONE_MEGABYTE == 0L)
		{ return (bytes / LauncherOptions.ONE_MEGABYTE) + "m"; }
		return Long.toString(bytes);
	}

	/** What {@code -Xmx} and {@code -XX:MaxHeapSize=} mean, in bytes, or -1 when this is not a maximum. */
	private static long heapOptionSize
	(
		final String argument
	)
	{
		// The first matching prefix decides. Neither of the two prefixes starts the other.
		for (final var prefix : LauncherOptions.HEAP_OPTION_PREFIXES)
		{
			if (!argument.startsWith(prefix)) { continue; }
			return LauncherOptions.parseSize(argument.substring(prefix.length()));
		}
		return -1L;
	}

	/**
	 * Surrounding whitespace and letter case are ignored.
	 */
	private static HardwareAccelerationMode parseToggle
	(
		final String value
	)
	{
		// "true" and "false" are accepted as well.
		final String word = value.strip().toLowerCase(Locale.ROOT);
		if (word.equals(LauncherOptions.ENABLED_VALUE) || word.equals("true"))
		{ return HardwareAccelerationMode.ENABLED; }
		if (word.equals(LauncherOptions.DISABLED_VALUE) || word.equals("false"))
		{ return HardwareAccelerationMode.DISABLED; }
		return HardwareAccelerationMode.DETECT;
	}

	/**
	 * Whether this line is an argument that is about to be written again.
	 *
	 * <p>The line is tested as split into arguments rather than as a raw prefix, so
	 * {@code "-Xmx8g $(echo x)"} is not one.</p>
	 */
	private static boolean isManagedOption
	(
		final String line,
		final boolean heap,
		final boolean hardwareAcceleration
	)
	{
		// A blank line splits into no arguments, so it is always kept.
		final var arguments = LauncherOptions.splitArguments(line);
		// Only a line holding exactly one argument is replaced.
		if (arguments.size() != 1) { return false; }
		final String property = arguments.getFirst();
		// Acceleration lines are removed even when the heap is not being rewritten.
		if (hardwareAcceleration && property.startsWith(LauncherOptions.HARDWARE_ACCELERATION_OPTION)) { return true; }
		if (!heap) { return false; }
		// Includes -Xms, the minimum heap and both compressed-oops forms, so stale ones do not
		// survive a new maximum.
		for (final String prefix : LauncherOptions.KNOWN_OPTION_PREFIXES)
		{ if (property.startsWith(prefix)) { return true; } }
		return false;
	}

	/** The string after {@code java-options=} on every such line in the {@code [JavaOptions]} section. */
	private static List<String> extractJavaOptions
	(
		final String text
	)
	{
		final var values = new ArrayList<String>();
		boolean inJavaOptionsSection = false;
		for (final var line : text.split(LauncherOptions.LINE_SPLIT_REGEX))
		{
			final var tokenLine = line.strip();
			// Any header switches sections. Only an exact "[JavaOptions]" after stripping turns
			// reading on.
			if (tokenLine.startsWith("[") && tokenLine.endsWith("]"))
			{ inJavaOptionsSection = tokenLine.equals(LauncherOptions.JAVA_OPTIONS_SECTION); }
			else if (inJavaOptionsSection && tokenLine.startsWith(LauncherOptions.JAVA_OPTIONS_KEY))
			{ values.add(tokenLine.substring(LauncherOptions.JAVA_OPTIONS_KEY.length())); }
		}
		return values;
	}

	/** The launcher's file name without a trailing {@code .exe}, matched in any case. */
	private static String stripExe
	(
		final String fileName
	)
	{
		// Locale.ROOT keeps the case folding independent of the default locale.
		if (!fileName.toLowerCase(Locale.ROOT).endsWith(LauncherOptions.EXE_EXTENSION))
		{ return fileName; }
		return fileName.substring(0, fileName.length() - LauncherOptions.EXE_EXTENSION.length());
	}

	// The separator the file was written with, so a rewrite does not change every line ending
	// in the file.
	private static String lineSeparatorOf
	(
		final String text
	)
	{
		// CRLF is checked first because it contains \n. A file with mixed endings is rewritten
		// with CRLF.
		if (text.contains("\r\n")) { return "\r\n"; }
		if (text.contains("\n")) { return "\n"; }
		// Text with no line break uses the platform separator.
		return System.lineSeparator();
	}

	private static void writeFile
	(
		final Path path,
		final byte[] bytes
	)
	{
		// Staged beside the target so the final move can replace it in one step.
		final var destinationDirectory = SettingsFileSnapshot.parentDirectory(path);
		try
		{
			final var temporary = Files.createTempFile(destinationDirectory, ".launcher-options-", ".tmp");
			try
			{
				Files.write(temporary, bytes);
				// After a successful move the finally delete does nothing. After a failure, it
				// removes the temporary file.
				SettingsFileSnapshot.moveReplacing(temporary, path);
			}
			finally { Files.deleteIfExists(temporary); }
		}
		catch (final IOException cause)
		{ throw new IllegalStateException("unable to write the launcher options " + path, cause); }
	}

	private Path requirePath
	()
	{
		if (this.path == null) { throw new IllegalStateException("this program has no launcher options file"); }
		return this.path;
	}
}
