package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.Text.PropertySet;

import java.util.Map;
import java.util.Objects;

/**
 * A {@link UnitProvider} that looks the items up in a fixed map; an item the map lacks has no
 * unit ({@code null}).
 */
record MapUnitProvider(Map<ToolbarItemId, PropertySet> units) implements UnitProvider {

    MapUnitProvider {
        units = Map.copyOf(Objects.requireNonNull(units, "units"));
    }

    @Override
    public PropertySet getUnit(ToolbarItemId id) {
        return units.get(Objects.requireNonNull(id, "id"));
    }
}
