// Stand-in for the toolkit's ActionRowBuilder: sets an action row's description, button, confirmation and state, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ActionRowBuilder {
    final Object key;
    final String title;
    String description;
    Button button;
    boolean requireConfirm;
    ControlState state;
    RowAction action;
    final List<StyleBinding<?>> styles = new ArrayList<>();

    ActionRowBuilder(Object key, String title) {
        this.key = key;
        this.title = title == null ? "" : title;
    }

    public ActionRowBuilder description(String replacement) {
        description = replacement;
        return this;
    }

    public ActionRowBuilder button(Button replacement) {
        button = replacement;
        return this;
    }

    /** The action a press of the row runs (when the action is enabled). */
    public ActionRowBuilder setAction(RowAction replacement) {
        action = replacement;
        return this;
    }

    public ActionRowBuilder requireConfirm(boolean value) {
        requireConfirm = value;
        return this;
    }

    public ActionRowBuilder state(ControlState replacement) {
        state = replacement;
        return this;
    }

    /** Registers a painter or skin for one of the row's style keys. */
    public ActionRowBuilder addStyle(StyleBinding<?> binding) {
        styles.add(Objects.requireNonNull(binding, "binding"));
        return this;
    }

    /** The value the row shows as its text (as {@link ActionRow#setValue} does later). */
    public ActionRowBuilder setValue(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue replacement) {
        value = replacement;
        return this;
    }

    ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue value;

    public ActionRow build() {
        return new ActionRow(this);
    }
}
