// Stand-in for the account service's registration: a new account's details, answered with its credential or an AccountStatus
package auth.requests;

import CommonLibrary.Serialization.Message;

public record NewAccount(String email, String userName, String firstName, String lastName, String country,
        String password) implements Message {
}
