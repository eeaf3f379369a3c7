// Stand-in for the game core's AppearanceSettings: the keys the program signs, decrypts and checks online messages with
package BoardGamesCore.Settings;

import java.security.PublicKey;

/**
 * The base of the program's settings objects. The chat keys and the server's key are given when
 * the player signs in; until then they are null and encrypted chat is not offered.
 */
public class AppearanceSettings {
    public volatile byte[] signingKey;
    public volatile byte[] decryptionKey;
    public volatile PublicKey serverKey;

    public AppearanceSettings() {
    }
}
