package BoardGames.UserInterface.Dialogs;

/**
 * Fills the numbered placeholders ({@code {0}}, {@code {1}}, ...) of a localized message.
 *
 * <p>Only the placeholders are replaced; apostrophes and other text stay as they are. A
 * placeholder without a matching argument is left in the text.</p>
 */
final class MessageFormatting {

    private MessageFormatting() {
    }

    static String format(String template, Object... arguments) {
        if (template == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(template.length() + 16);
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            if (c == '{') {
                int close = template.indexOf('}', i + 1);
                if (close > i + 1) {
                    String number = template.substring(i + 1, close);
                    if (number.chars().allMatch(Character::isDigit) && number.length() < 4) {
                        int index = Integer.parseInt(number);
                        if (arguments != null && index < arguments.length) {
                            out.append(arguments[index]);
                            i = close + 1;
                            continue;
                        }
                    }
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
