// Stand-in for the account service's reset code request: mails the user a code for a new password, answered with an AccountStatus
package auth.requests;

import CommonLibrary.Serialization.Message;

public record ResetCodeRequest(String userName) implements Message {
}
