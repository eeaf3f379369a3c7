/*
 * Maps a toolbar item identifier to its localized property set.
 */
package BoardGames.UserInterface.Components;

import BoardGames.UserInterface.Text.PropertySet;

public interface UnitProvider {
    PropertySet getUnit(ToolbarItemId id);
}
