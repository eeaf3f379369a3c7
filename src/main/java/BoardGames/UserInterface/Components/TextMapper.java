/*
 * Adapts label formatting to a UnaryOperator: each string goes, with the held LabelSource, to
 * NumericLabelResolver, and its result is returned.
 */
package BoardGames.UserInterface.Components;

import BoardGamesCore.LabelSource;

import java.util.function.UnaryOperator;

final class TextMapper implements UnaryOperator<String> {

    private final LabelSource value;

    TextMapper(LabelSource value) {
        this.value = value;
    }

    public String format(String text) {
        return NumericLabelResolver.resolveNumericLabel(value, text);
        }

    @Override
    public String apply(String text) {
        return format(text);
    }
}
