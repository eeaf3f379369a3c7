package BoardGames.UserInterface.Dialogs.settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Reads the options a UCI engine declares: the program is started, asked {@code uci}, and every
 * {@code option} line it answers before {@code uciok} becomes a {@link SettingSpec}. Buttons carry
 * no value and are left out.
 */
final class EngineOptionReader
{
	/** How long the engine may take to answer {@code uci}. */
	static final long ANSWER_SECONDS = 5L;
	private static final Set<String> KEYWORDS = Set.of("name", "type", "default", "min", "max", "var");

	private EngineOptionReader()
	{
	}

	/** The options the engine at {@code program} declares, in the order it declares them. */
	static List<SettingSpec> read(final Path program)
	{
		final Process process;
		try { process = new ProcessBuilder(Objects.requireNonNull(program, "program").toString()).redirectErrorStream(true).start(); }
		catch (final IOException cause) { throw new UncheckedIOException("the engine could not be started", cause); }
		try
		{
			final Writer input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
			input.write("uci\n");
			input.flush();
			final CompletableFuture<List<SettingSpec>> answer = CompletableFuture.supplyAsync(() -> readAnswer(process));
			final List<SettingSpec> options = answer.get(ANSWER_SECONDS, TimeUnit.SECONDS);
			input.write("quit\n");
			input.flush();
			return options;
		}
		catch (final IOException cause) { throw new UncheckedIOException("the engine could not be asked for its options", cause); }
		catch (final TimeoutException late) { throw new IllegalStateException("the engine did not list its options in time", late); }
		catch (final ExecutionException failed) { throw new IllegalStateException("the engine's options could not be read", failed.getCause()); }
		catch (final InterruptedException interrupted)
		{
			Thread.currentThread().interrupt();
			throw new IllegalStateException("reading the engine's options was interrupted", interrupted);
		}
		finally { process.destroy(); }
	}

	private static List<SettingSpec> readAnswer(final Process process)
	{
		final List<SettingSpec> options = new ArrayList<>();
		try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)))
		{
			for (String line = output.readLine(); line != null; line = output.readLine())
			{
				final String trimmed = line.strip();
				if (trimmed.equals("uciok")) return List.copyOf(options);
				final SettingSpec option = parseOption(trimmed);
				if (option != null) options.add(option);
			}
		}
		catch (final IOException cause) { throw new UncheckedIOException(cause); }
		throw new IllegalStateException("the engine ended before it finished listing its options");
	}

	/**
	 * One {@code option name N type T [default D] [min m] [max M] [var V]...} line, or null for
	 * any other line and for buttons. A string option whose name ends in Path or Dir names a
	 * directory, one ending in File a file.
	 */
	static SettingSpec parseOption(final String line)
	{
		final String[] words = line.split("\\s+");
		if (words.length < 5 || !words[0].equals("option") || !words[1].equals("name")) return null;
		String name = null;
		String type = null;
		String value = "";
		int min = 0;
		int max = 0;
		final List<String> choices = new ArrayList<>();
		int index = 1;
		while (index < words.length)
		{
			final String keyword = words[index++];
			final StringBuilder text = new StringBuilder();
			while (index < words.length && !KEYWORDS.contains(words[index]))
			{
				if (!text.isEmpty()) text.append(' ');
				text.append(words[index++]);
			}
			switch (keyword)
			{
				case "name" -> name = text.toString();
				case "type" -> type = text.toString();
				case "default" -> value = text.toString().equals("<empty>") ? "" : text.toString();
				case "min" -> min = parseNumber(text.toString());
				case "max" -> max = parseNumber(text.toString());
				case "var" -> choices.add(text.toString());
				default -> { }
			}
		}
		if (name == null || name.isEmpty() || type == null) return null;
		return switch (type)
		{
			case "spin" -> new SettingSpec(name, name, "spin", value, min, max, List.of(), false, false);
			case "check" -> new SettingSpec(name, name, "check", value, 0, 0, List.of(), false, false);
			case "combo" -> new SettingSpec(name, name, "combo", value, 0, 0, choices, false, false);
			case "string" -> new SettingSpec(name, name, "string", value, 0, 0, List.of(),
				name.endsWith("Path") || name.endsWith("Dir"), name.endsWith("File"));
			default -> null;
		};
	}

	private static int parseNumber(final String text)
	{
		try { return Integer.parseInt(text); }
		catch (final NumberFormatException unreadable) { return 0; }
	}
}
