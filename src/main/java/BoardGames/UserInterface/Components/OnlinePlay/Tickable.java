/*
 * Declares a single no-argument tick callback with no result.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

public interface Tickable {

   void tick();
}
