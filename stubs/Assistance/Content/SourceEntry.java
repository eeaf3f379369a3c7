// Stand-in for the assistance service's SourceEntry: one source of a position's book, by index, with its use count
package Assistance.Content;

public record SourceEntry(
        int index,
        String name,
        int count,
        String variant) implements platform.model.CountedEntry {
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getVariant() {
        return variant;
    }
}
