// Stand-in for the game core's ReloadListener: told when the settings were read again
package BoardGamesCore.session;

public interface ReloadListener {
    void onSettingsReloaded();
}
