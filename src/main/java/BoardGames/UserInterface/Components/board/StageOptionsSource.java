/*
 * Supplies, on each call, the options a board stage is built from.
 */
package BoardGames.UserInterface.Components.board;

interface StageOptionsSource {
    public StageOptions options();
}
