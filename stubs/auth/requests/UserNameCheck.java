// Stand-in for the account service's user name check: whether a name is free, answered with an AccountStatus
package auth.requests;

import CommonLibrary.Serialization.Message;

public record UserNameCheck(String userName) implements Message {
}
