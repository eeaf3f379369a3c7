package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.events.CollectionListener;

/** Command whose enabled state mirrors whether the current collection may be modified. */
public abstract class SettingBoundCommand extends BaseCommand implements CollectionListener {
    protected boolean enabled = true;

    protected SettingBoundCommand(BoardGameApplication gameWindow) {
        super(gameWindow);

        // Registers in the constructor, so the command stays enabled until the first
        // collection-changed notification arrives.
        gameWindow.session.listeners().addCollectionListener(this);
    }

    public void onCollectionChanged(GameRecord collection) {
        // The collection is not null-checked here.
        enabled = collection.isModifiable();

        fireEnabledChanged(this.isEnabled());
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getTooltip() {
        if (this.enabled) {
            return "";
        }

        // A reason is returned only while the command is disabled. When enabled, the tooltip is
        // the empty string.
        return DisabledReasons.getProtectedCollectionMessage(application);
    }

    /** Hands the enabled state to the observers and the tracker. */
    protected void fireEnabledChanged(boolean enabled) {
        updateEnabled(enabled);
    }

}
