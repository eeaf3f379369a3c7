/*
 * The three steps CollectionGuard calls, always in the order save, discard, open.
 */
package BoardGames.UserInterface.commands;

interface CollectionOperations {

    void save();

    void discard();

    void open();
}
