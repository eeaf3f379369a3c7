/*
 * Supplies the stage embedded in each board snapshot; BoardViewModel rejects a null result.
 */
package BoardGames.UserInterface.Components.board;

interface StageSource {
    BoardStage getStage();
}
