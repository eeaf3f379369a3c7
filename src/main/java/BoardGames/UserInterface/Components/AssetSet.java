package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The rasters of one toolbar set, in the order their names were given.
 */
public final class AssetSet {
    private final List<AssetEntry> entries;

    AssetSet(List<AssetEntry> entries) {
        this.entries = List.copyOf(entries);
    }

    public List<AssetEntry> getEntries() {
        return entries;
    }

    /**
     * The first entry with the given name.
     *
     * @throws IllegalArgumentException when the set holds no such entry
     */
    public AssetEntry getEntry(String name) {
        for (AssetEntry entry : entries) {
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        throw new IllegalArgumentException("the toolbar set holds no raster named " + name);
    }
}
