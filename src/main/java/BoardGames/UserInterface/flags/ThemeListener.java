package BoardGames.UserInterface.flags;

/** Told when the board look in use changed, so that what is drawn from its folder is read again. */
public interface ThemeListener {
    void onUpdate();
}
