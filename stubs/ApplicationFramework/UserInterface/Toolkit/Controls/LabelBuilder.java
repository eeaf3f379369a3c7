// Stand-in for the toolkit's LabelBuilder: sets a label's key, name, text and style, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;

public final class LabelBuilder {
    final Object key;
    String accessibleName;
    Object text;
    String description;
    Object styleHint;
    Visibility visibility;
    boolean enabled = true;
    boolean wrap;
    boolean ellipsis;
    SkinBinding<?> skin;
    final List<String> messages = new ArrayList<>();

    LabelBuilder(Object key, String accessibleName, Object text) {
        this.key = key;
        this.accessibleName = accessibleName;
        this.text = text == null ? "" : text;
    }

    public LabelBuilder text(Object replacement) {
        text = replacement;
        return this;
    }

    public LabelBuilder styledText(Object replacement) {
        return text(replacement);
    }

    public LabelBuilder accessibleName(String name) {
        accessibleName = name;
        return this;
    }

    public LabelBuilder description(String replacement) {
        description = replacement;
        return this;
    }

    public LabelBuilder style(Object hint) {
        styleHint = hint;
        return this;
    }

    public LabelBuilder variant(Object hint) {
        return style(hint);
    }

    public LabelBuilder textStyle(Object hint) {
        return style(hint);
    }

    public LabelBuilder color(Object hint) {
        return style(hint);
    }

    public LabelBuilder textColor(Object hint) {
        return style(hint);
    }

    public LabelBuilder font(Object hint) {
        return style(hint);
    }

    public LabelBuilder tone(Object hint) {
        return style(hint);
    }

    public LabelBuilder chrome(Object hint) {
        return style(hint);
    }

    public LabelBuilder visibility(Visibility replacement) {
        visibility = replacement;
        return this;
    }

    /** The texts the label reserves room for. */
    public LabelBuilder messages(List<String> texts) {
        messages.addAll(texts);
        return this;
    }

    /** Whether the label starts enabled, and how it is shown. */
    public LabelBuilder displayOptions(DisplayOptions options) {
        visibility = options.visibility();
        enabled = options.enabled();
        return this;
    }

    /** The texts the label reserves room for, as {@link #messages}. */
    public LabelBuilder reserveTexts(List<String> texts) {
        return messages(texts);
    }

    /** Breaks the text onto several lines when it is wider than the label. */
    public LabelBuilder setWrap(TextWrap mode) {
        wrap = mode == TextWrap.WRAP;
        return this;
    }

    public LabelBuilder textWrap(TextWrap mode) {
        return setWrap(mode);
    }

    public LabelBuilder wrapping(TextWrapping mode) {
        wrap = mode == TextWrapping.WRAP;
        return this;
    }

    /** Cuts the text with an ellipsis when it is wider than the label. */
    public LabelBuilder overflow(TextOverflow mode) {
        ellipsis = mode == TextOverflow.ELLIPSIS;
        return this;
    }

    /** The same as {@link #overflow(TextOverflow)}, under the other name of the mode. */
    public LabelBuilder overflow(Overflow mode) {
        return overflow(mode == Overflow.ELLIPSIS ? TextOverflow.ELLIPSIS : null);
    }

    public LabelBuilder setStyle(LabelStyle style) {
        return style(style);
    }

    /** The skin that draws the label instead of its own painting. */
    public LabelBuilder skin(SkinBinding<?> binding) {
        skin = binding;
        return this;
    }

    public Label build() {
        return new Label(this);
    }
}
