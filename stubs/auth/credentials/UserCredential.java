// Stand-in for the account service's UserCredential: the user name and access token that sign a user in
package auth.credentials;

import CommonLibrary.Serialization.Message;

public record UserCredential(String userName, String token) implements Message {
}
