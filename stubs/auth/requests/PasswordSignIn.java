// Stand-in for the account service's sign-in request: a user name and password, answered with the user's credential
package auth.requests;

import CommonLibrary.Serialization.Message;

public record PasswordSignIn(String userName, String password) implements Message {
}
