package BoardGames.UserInterface.flags;

/// Notified when flag SVG data is updated.
public interface Listener {

    /// Called after a flag SVG update.
    void onFlagSvgUpdate();
}
