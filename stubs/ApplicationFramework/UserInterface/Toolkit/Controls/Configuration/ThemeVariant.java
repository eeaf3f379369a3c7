// Stand-in for the theme configuration's ThemeVariant: a named theme text ("key = value" lines) and the catalogue it makes
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A theme fragment: {@code schema-version = 1}, an {@code id}, optionally the theme it
 * {@code extends}, and further {@code key = value} lines. Strings may be quoted; {@code #} starts a
 * comment.
 */
public record ThemeVariant(String name, String text) {
    public static ThemeVariant of(String name, String text) {
        return new ThemeVariant(name, text);
    }

    /** The catalogue of this fragment's entries, under their names. */
    public ThemeCatalogue catalogue() {
        return toCatalogue();
    }

    /**
     * Reads the text.
     *
     * @throws ThemeConfigurationException when the schema version is not 1, the id is missing or
     *     blank, a line is not {@code key = value}, or a key comes twice
     */
    public ThemeCatalogue toCatalogue() {
        Map<Object, Object> entries = new LinkedHashMap<>();
        List<ThemeConfigurationError> errors = new ArrayList<>();
        String[] lines = text.split("\\R");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].strip();
            int comment = line.indexOf('#');
            if (comment >= 0 && !line.substring(0, comment).contains("\"")) {
                line = line.substring(0, comment).strip();
            }
            if (line.isEmpty()) {
                continue;
            }
            int equals = line.indexOf('=');
            if (equals < 0) {
                errors.add(new ThemeConfigurationError(ThemeProblem.BLANK_STYLE, i + 1, line));
                continue;
            }
            String key = line.substring(0, equals).strip();
            String value = line.substring(equals + 1).strip();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.isEmpty()) {
                errors.add(new ThemeConfigurationError(ThemeProblem.BLANK_BASE, i + 1, line));
            } else if (entries.putIfAbsent(key, value) != null) {
                errors.add(new ThemeConfigurationError(ThemeProblem.BLANK_BASE_STYLE, i + 1, key));
            }
        }
        if (!"1".equals(entries.get("schema-version"))) {
            errors.add(new ThemeConfigurationError(ThemeProblem.SCHEMA_VERSION, 0, String.valueOf(entries.get("schema-version"))));
        }
        Object id = entries.get("id");
        if (id == null || id.toString().isBlank()) {
            errors.add(new ThemeConfigurationError(ThemeProblem.REQUIRED_IDENTITY, 0, name));
        }
        if (!errors.isEmpty()) {
            throw new ThemeConfigurationException(errors);
        }
        return new ThemeCatalogue(name, entries);
    }
}
