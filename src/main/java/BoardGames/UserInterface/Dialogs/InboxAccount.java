package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.Settings.AppearanceSettings;

import java.util.Objects;

/**
 * The signed-in account the inbox works for: the chat keys the player was given at sign-in, read
 * once from the application's settings.
 *
 * <p>Signing in again or signing out replaces the keys in the settings, so the account stays
 * current only while the settings still hold the very keys it was loaded with.</p>
 */
final class InboxAccount {

    private final Object settings;
    /** The settings' key arrays as loaded, compared by identity. */
    private final byte[] loadedChatKey;
    private final byte[] loadedDeletionKey;
    /** The signed-in player's id on the server, 0 when no online session is signed in. */
    private final int userId;

    private InboxAccount(final Object settings, final byte[] chatKey, final byte[] deletionKey, final int userId) {
        this.settings = settings;
        this.loadedChatKey = chatKey;
        this.loadedDeletionKey = deletionKey;
        this.userId = userId;
    }

    /** Reads the account the application is signed in with now. */
    static InboxAccount load(final BoardGameApplication application) {
        Objects.requireNonNull(application, "application");
        final Object settings = application.settings;
        final int userId = application.getOnlinePlay() != null
                && application.getOnlinePlay().getSession() instanceof OnlineClient.Sessions.ClientSession session
                ? session.getPlayerId() : 0;
        if (settings instanceof AppearanceSettings keys) {
            return new InboxAccount(settings, keys.decryptionKey, keys.signingKey, userId);
        }
        return new InboxAccount(settings, null, null, userId);
    }

    /** The signed-in player's id, whose messages the inbox shows as the user's own. */
    int getUserId() {
        return userId;
    }

    /** A copy of the key that opens the chat messages, or {@code null} when none was given. */
    byte[] getChatKey() {
        return loadedChatKey == null ? null : loadedChatKey.clone();
    }

    /** A copy of the key that seals outgoing messages, or {@code null} when none was given. */
    byte[] getDeletionKey() {
        return loadedDeletionKey == null ? null : loadedDeletionKey.clone();
    }

    /** Whether the application is still signed in with this account. */
    boolean isCurrentFor(final BoardGameApplication application) {
        final Object current = application.settings;
        if (current != settings) {
            return false;
        }
        if (current instanceof AppearanceSettings keys) {
            return keys.decryptionKey == loadedChatKey && keys.signingKey == loadedDeletionKey;
        }
        return true;
    }
}
