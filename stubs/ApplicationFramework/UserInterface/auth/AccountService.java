// Stand-in for the application framework's AccountService: the online account server as the sign-in dialog reaches it
package ApplicationFramework.UserInterface.auth;

/**
 * The calls the sign-in dialog makes to the account server. Each blocks until the server
 * answers and returns a status code: {@link #OK} when it went well, else one of the codes below.
 */
public interface AccountService {
    int OK = 0;
    /** The user name is free (an answer to {@link #checkUserName}). */
    int USER_NAME_FREE = 1;
    int USER_NAME_TAKEN = 2;
    int USER_NAME_INVALID = 3;
    int WRONG_CREDENTIALS = 4;
    int WRONG_RESET_CODE = 5;
    int UNKNOWN_USER = 6;
    int EMAIL_IN_USE = 7;
    int TOO_MANY_ATTEMPTS = 8;
    /** The server could not be reached or failed. */
    int FAILED = 12;

    int checkUserName(String userName);

    int sendResetCode(String userName);

    int signIn(String userName, char[] password);

    int register(Registration registration);

    int resetPassword(String userName, String resetCode, char[] password);

    /** A service with no server: every call fails with {@link #FAILED}. */
    AccountService OFFLINE = new AccountService() {
        @Override
        public int checkUserName(String userName) {
            return FAILED;
        }

        @Override
        public int sendResetCode(String userName) {
            return FAILED;
        }

        @Override
        public int signIn(String userName, char[] password) {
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
    };
}
