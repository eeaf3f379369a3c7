// Stand-in for the game core's EngineOption: one option that a UCI engine offers, with its value
package BoardGamesCore.Engine;

/**
 * An option as the engine announces it: "option name Hash type spin default 16 min 1 max 1024".
 * The type is UCI's: check, spin, combo, button or string; a button has no value.
 */
public record EngineOption(String name, String type, String value) {
    /** The option that a UCI "option" line announces, or null if the line is no option. */
    public static EngineOption parse(String line) {
        String[] words = line.strip().split("\\s+");
        if (words.length == 0 || !words[0].equals("option")) return null;
        StringBuilder name = new StringBuilder();
        StringBuilder type = new StringBuilder();
        StringBuilder value = new StringBuilder();
        StringBuilder current = null;
        for (int i = 1; i < words.length; i++) {
            switch (words[i]) {
                case "name" -> current = name;
                case "type" -> current = type;
                case "default" -> current = value;
                case "min", "max", "var" -> current = null;
                default -> {
                    if (current != null) {
                        if (!current.isEmpty()) current.append(' ');
                        current.append(words[i]);
                    }
                }
            }
        }
        if (name.isEmpty() || type.isEmpty()) return null;
        return new EngineOption(name.toString(), type.toString(), value.toString());
    }
}
