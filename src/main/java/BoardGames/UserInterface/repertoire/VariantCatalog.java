package BoardGames.UserInterface.repertoire;

import java.util.List;

/**
 * The variants of a book's variant record, in record order.
 */
public record VariantCatalog(List<VariantEntry> entries) {

    public VariantCatalog {
        entries = List.copyOf(entries);
    }
}
