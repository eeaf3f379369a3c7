/*
 * Builds the invite picker's roster from a server friend list that contains a null row, checks its
 * count, owner and row text, then answers the picker through a StartupMessageTask. The connection
 * is a fake that records requests, so the assertions can see whether the chosen friend's invite
 * was sent and what it carried.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import OnlinePlay.Protocol.Requests.InviteFriendRequest;
import OnlinePlay.Protocol.Requests.TableRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import online.client.data.ListEntry;

import org.junit.jupiter.api.Test;

import platform.model.replies.FriendList;
import platform.model.social.Friend;

/** The invite picker's roster, as it is built from the server's friend list, and the invite it sends. */
class InviteFriendTest {

    @Test
    void rosterFromTheFriendListDropsEmptyRowsAndSendsTheChosenFriend() {
        // The null in the middle must disappear from the roster, which leaves Ann at index 0 and
        // Bob at index 1.
        FriendList reply = new FriendList(Arrays.asList(new ListEntry(7, "Ann"), null, new ListEntry(9, "Bob")));
        // The first argument comes back as ownerId, and the roster counts only the two real
        // entries.
        OnlineListModel roster = new OnlineListModel(2L, reply.getFriends());
        assertEquals(2L, roster.itemCount());
        assertEquals(2L, roster.ownerId());
        // Index 2 is one past the two remaining rows.
        assertNull(roster.itemAt(2), "a row past the end has no friend");
        TextBuffer text = new TextBuffer();
        roster.fillText(1, text);
        assertEquals("Bob", text.getText());

        // Requests are collected here instead of being sent anywhere.
        List<TableRequest> sent = new ArrayList<>();
        OnlineConnection connection = new OnlineConnection() {
            @Override public boolean isConnected() { return true; }
            @Override public void sendRequest(TableRequest request, String threadName) { sent.add(request); }
        };
        // 41 becomes the first value of the InviteFriendRequest, and Ann's entry id 7 becomes the
        // second.
        StartupMessageTask answer = new StartupMessageTask(connection, 41L);
        // A null choice stands for closing the picker, and it must send nothing.
        answer.accept(null);
        assertTrue(sent.isEmpty(), "closing the picker without a friend sends nothing");
        Friend chosen = roster.itemAt(0);
        answer.accept(chosen);
        assertEquals(List.of(new InviteFriendRequest(41L, 7L)), sent);
    }
}
