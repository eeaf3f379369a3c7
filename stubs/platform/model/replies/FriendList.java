// Stand-in for the platform model's FriendList: the user's friends
package platform.model.replies;

import CommonLibrary.Serialization.Message;
import java.util.List;

public record FriendList(List<platform.model.social.Friend> friends) implements Message {
    public List<platform.model.social.Friend> getFriends() {
        return friends;
    }
}
