// Stand-in for the account service's status reply: the outcome of an account request, as AccountService's codes
package auth.replies;

import CommonLibrary.Serialization.Message;

public record AccountStatus(int status) implements Message {
}
