// Stand-in for the account service's password reset: the code the user was sent and the new password, answered with an AccountStatus
package auth.requests;

import CommonLibrary.Serialization.Message;

public record PasswordReset(String userName, String resetCode, String password) implements Message {
}
