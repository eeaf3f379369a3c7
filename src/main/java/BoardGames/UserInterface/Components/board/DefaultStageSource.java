/*
 * A stateless singleton stage source; each call returns a new neutral stage from
 * BoardViewModel.defaultStage.
 */
package BoardGames.UserInterface.Components.board;

final class DefaultStageSource implements StageSource {
    static final DefaultStageSource INSTANCE = new DefaultStageSource();

    private DefaultStageSource() {
    }

    @Override
    public BoardStage getStage() {
        return BoardViewModel.defaultStage();
    }
}
