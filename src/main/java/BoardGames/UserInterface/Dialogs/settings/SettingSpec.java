package BoardGames.UserInterface.Dialogs.settings;

import java.util.List;
import java.util.Objects;

/**
 * One option an engine declares for the Settings form: its key and label, its type ({@code slider},
 * {@code spin}, {@code check}, {@code combo} or {@code string}), its current value, the range of a
 * number, the legal values of a combo, and whether a string names a directory or a file.
 */
public record SettingSpec(
	String key,
	String label,
	String type,
	String value,
	int min,
	int max,
	List<String> choices,
	boolean isDirectory,
	boolean isFile)
{
	public SettingSpec
	{
		Objects.requireNonNull(key, "key");
		Objects.requireNonNull(label, "label");
		choices = List.copyOf(choices);
	}
}
