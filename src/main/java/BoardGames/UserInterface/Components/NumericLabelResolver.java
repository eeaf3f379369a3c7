package BoardGames.UserInterface.Components;

import BoardGamesCore.LabelSource;
import java.util.function.UnaryOperator;

/**
 * Resolves numeric id strings to human-readable labels.
 */
public final class NumericLabelResolver {

    private NumericLabelResolver() {
    }

    /**
     * Creates a {@link UnaryOperator} that resolves a numeric id string to its human-readable
     * label via {@code viewModel}.
     *
     * <p>Non-numeric values (including {@code null} and empty strings) and ids without a label
     * are returned unchanged.
     *
     * @param viewModel the label source used for the lookup.
     * @return a {@link UnaryOperator} that resolves ids to labels.
     */
    public static UnaryOperator<String> createResolver(LabelSource viewModel) {
        return new TextMapper(viewModel);
    }

    // ── Internals ─────────────────────────────────────────────────────────────

    static String resolveNumericLabel(LabelSource viewModel, String value) {
        // Every unresolved case returns the original value untrimmed, not the trimmed text.
        if (viewModel == null || value == null) return value;
        String trimmed = value.trim();
        // The digit check rejects signs, so "-5" and "+5" are returned unchanged.
        if (trimmed.isEmpty() || !isAllDigits(trimmed)) return value;
        try {
            String label = viewModel.getLabel(Long.parseLong(trimmed));
            return label != null ? label : value;
        } catch (NumberFormatException ignored) {
            return value;
        }
    }

    private static boolean isAllDigits(String value) {
        for (int i = 0; i < value.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, which Long.parseLong parses
            // as well.
            if (!Character.isDigit(value.charAt(i))) return false;
        }
        return true;
    }
}
