package BoardGames.UserInterface.Components.OnlinePlay;

/** Tells the presenter that the streamer mode changed, so that it publishes a new snapshot. */
final class ModelChangeListener implements ChangeListener2 {
    private final SeatedTablePresenter presenter;

    ModelChangeListener(SeatedTablePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        presenter.onModelChanged();
    }
}
