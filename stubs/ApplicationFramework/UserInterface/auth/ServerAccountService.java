// Stand-in for the application framework's account service client: the account server reached over the online connection
package ApplicationFramework.UserInterface.auth;

import CommonLibrary.Protocol.Connector;
import Protocol.Client.ServiceClient;
import auth.credentials.UserCredential;
import auth.replies.AccountStatus;
import auth.requests.NewAccount;
import auth.requests.PasswordReset;
import auth.requests.PasswordSignIn;
import auth.requests.ResetCodeRequest;
import auth.requests.UserNameCheck;

import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.Consumer;

/**
 * Signs in at the account server with a user name and password; the server answers with the
 * user's {@link UserCredential} (name, access token and chat keys), which goes to the listener given. Each
 * call opens its own connection and closes it again. A new account signs in the same way. Name
 * checks, reset codes and password resets are answered with one of the status codes.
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
        return answer(new PasswordSignIn(userName, new String(password)), WRONG_CREDENTIALS);
    }

    @Override
    public int checkUserName(String userName) {
        return answer(new UserNameCheck(userName), FAILED);
    }

    @Override
    public int sendResetCode(String userName) {
        return answer(new ResetCodeRequest(userName), FAILED);
    }

    @Override
    public int register(Registration registration) {
        return answer(new NewAccount(registration.email(), registration.userName(), registration.firstName(),
                registration.lastName(), registration.country(), new String(registration.password())), FAILED);
    }

    @Override
    public int resetPassword(String userName, String resetCode, char[] password) {
        return answer(new PasswordReset(userName, resetCode, new String(password)), FAILED);
    }

    /**
     * Sends the request and gives the server's status; a credential signs the user in and is
     * {@link #OK}, any other reply is {@code otherwise}, and an unreachable server {@link #FAILED}.
     */
    private int answer(Object request, int otherwise) {
        Object reply;
        try (ServiceClient client = new ServiceClient(connector, Duration.ofSeconds(10))) {
            reply = client.send(request);
        } catch (UncheckedIOException | IllegalStateException e) {
            return FAILED;
        }
        if (reply instanceof UserCredential credential) {
            signedIn.accept(credential);
            return OK;
        }
        return reply instanceof AccountStatus status ? status.status() : otherwise;
    }
}
