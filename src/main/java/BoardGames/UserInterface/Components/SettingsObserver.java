package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Game.GameListener;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.Objects;

/**
 * Tells a game selector model when what it shows may have changed: a change of the mode, engine
 * or level setting or of the online tables, a game that ended or was reset, and the engine
 * becoming busy or idle (which the model shows as its busy state).
 */
final class SettingsObserver implements PropertyListener, GameListener, EngineListener {
    private final GameSelectorModel model;

    SettingsObserver(GameSelectorModel model) {
        this.model = Objects.requireNonNull(model, "model");
    }

    @Override
    public void propertyChanged(Property property) {
        model.notifyChanged();
    }

    @Override
    public void onGameOver() {
        model.notifyChanged();
    }

    @Override
    public void onGameReset() {
        model.notifyChanged();
    }

    @Override
    public void onBusyStarted(String label) {
        model.setBusy(true);
    }

    @Override
    public void onIdle() {
        model.setBusy(false);
    }

    @Override
    public void onSessionReset() {
        model.setBusy(false);
    }
}
