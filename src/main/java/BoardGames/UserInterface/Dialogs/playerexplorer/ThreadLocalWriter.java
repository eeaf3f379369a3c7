/*
 * Gives each thread its own CatalogueTextWriter, created on that thread's first get.
 */
package BoardGames.UserInterface.Dialogs.playerexplorer;

/** Supplies one writer per thread. */
final class ThreadLocalWriter extends ThreadLocal<CatalogueTextWriter> {
    @Override
    protected CatalogueTextWriter initialValue() {
        return new CatalogueTextWriter();
    }
}
