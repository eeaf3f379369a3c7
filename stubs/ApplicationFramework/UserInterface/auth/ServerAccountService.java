// Stand-in for the application framework's account service client: the account server reached over the online connection
package ApplicationFramework.UserInterface.auth;

import CommonLibrary.Protocol.Connector;
import Protocol.Client.ServiceClient;
import auth.credentials.UserCredential;
import auth.requests.PasswordSignIn;

import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.Consumer;

/**
 * Signs in at the account server with a user name and password; the server answers with the
 * user's {@link UserCredential} (name, access token and chat keys), which goes to the listener given. Each
 * call opens its own connection and closes it again. Registering, reset codes and name checks are
 * not served by the account server here: they fail with {@link #FAILED}.
 */
public final class ServerAccountService implements AccountService {
    private final Connector connector;
    private final Consumer<UserCredential> signedIn;

    public ServerAccountService(Connector connector, Consumer<UserCredential> signedIn) {
        this.connector = connector;
        this.signedIn = signedIn;
    }

    @Override
    public int signIn(String userName, char[] password) {
        Object reply;
        try (ServiceClient client = new ServiceClient(connector, Duration.ofSeconds(10))) {
            reply = client.send(new PasswordSignIn(userName, new String(password)));
        } catch (UncheckedIOException | IllegalStateException e) {
            return FAILED;
        }
        if (reply instanceof UserCredential credential) {
            signedIn.accept(credential);
            return OK;
        }
        return WRONG_CREDENTIALS;
    }

    @Override
    public int checkUserName(String userName) {
        return FAILED;
    }

    @Override
    public int sendResetCode(String userName) {
        return FAILED;
    }

    @Override
    public int register(Registration registration) {
        return FAILED;
    }

    @Override
    public int resetPassword(String userName, String resetCode, char[] password) {
        return FAILED;
    }
}
