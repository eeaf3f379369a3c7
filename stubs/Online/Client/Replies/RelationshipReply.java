// Stand-in for the online client's RelationshipReply: how the user stands to a player after a relationship request
package Online.Client.Replies;

import CommonLibrary.Serialization.Message;

public record RelationshipReply(boolean friend, boolean sentInvite, boolean receivedInvite, boolean following,
        boolean blocked) implements Message {
}
