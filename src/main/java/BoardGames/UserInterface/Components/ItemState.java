package BoardGames.UserInterface.Components;

import java.util.Objects;

/**
 * The changing part of one toolbar button: its name, whether it is enabled, its label, the name of
 * its icon (the localization key it is shown under, such as "Start" or "Stop"), its tooltip, and
 * the value of a badged item (its badge text; empty for other items).
 */
record ItemState(String name, boolean enabled, String label, String imageName, String tooltip,
        String value) {

    ItemState {
        Objects.requireNonNull(name, "name");
        label = label == null ? "" : label;
        imageName = imageName == null ? "" : imageName;
        tooltip = tooltip == null ? "" : tooltip;
        value = value == null ? "" : value;
    }

    String getName() {
        return name;
    }

    boolean isEnabled() {
        return enabled;
    }

    String getLabel() {
        return label;
    }

    String getImageName() {
        return imageName;
    }

    String getTooltip() {
        return tooltip;
    }

    String getValue() {
        return value;
    }
}
