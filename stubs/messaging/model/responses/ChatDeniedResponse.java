// Stand-in for the inbox's ChatDeniedResponse: why the server refused a chat request
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public enum ChatDeniedResponse implements SerialResponse {
    ONLY_CREATOR_CAN_PERFORM_OPERATION, CREATOR_CANNOT_BE_REMOVED, CONVERSATION_MUST_INCLUDE_CREATOR, CREATOR_NOT_FRIENDS_WITH_EVERY_INVITED_PARTICIPANT, CREATOR_NOT_FRIENDS_WITH_NEW_PARTICIPANT, REQUESTING_USER_EQUALS_NEW_PARTICIPANT, NOT_A_PARTICIPANT;
}
