package BoardGames.UserInterface.Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuffer;

import BoardGamesCore.Settings.BoardGameLocalization;

import Protocol.Client.ServiceClient;

import auth.credentials.UserCredential;

import network.server.StandInServer;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The inbox's friends page on a signed-in connection: an invite by name reaches the other
 * player, who accepts it, and each then lists the other as a friend; an empty name is refused. A
 * group chat made with a friend is listed among the chats at once, and highlighted there.
 */
class InboxFriendsTest {

    @Test
    void anInviteIsAcceptedAndBothListTheOtherAsFriend() throws Exception {
        try (StandInServer server = StandInServer.start("localhost", 0, 0)) {
            server.addAccount(7, "alice", "tok-alice", new byte[0]);
            server.addAccount(8, "bob", "tok-bob", new byte[0]);
            InboxController alice = controller(server, "alice", "tok-alice", 7);
            InboxController bob = controller(server, "bob", "tok-bob", 8);

            int friends = alice.handle(request(8, 0, 0L, 0, ""), 1).state().kind();
            assertEquals(InboxPage.STALE, alice.handle(request(9, friends, 0L, 0, " "), 2).resultCode());
            InboxState sent = alice.handle(request(9, friends, 0L, 0, "bob"), 3).state();
            assertEquals(List.of("bob"), sent.sentInvites().stream().map(InviteEntry::name).toList());

            InboxState invited = bob.handle(request(8, 0, 0L, 0, ""), 1).state();
            assertEquals(List.of("alice"), invited.receivedInvites().stream().map(InviteEntry::name).toList());
            bob.handle(request(10, friends, invited.receivedInvites().getFirst().id(), 1, ""), 2);

            assertEquals(List.of("alice"), bob.handle(request(8, 0, 0L, 0, ""), 3).state().friends()
                    .stream().map(FriendCandidate::name).toList());
            assertEquals(List.of("bob"), alice.handle(request(8, friends, 0L, 0, ""), 4).state().friends()
                    .stream().map(FriendCandidate::name).toList());
            // The inbox lists the new friend under its chats heading, the text the friend's open-chat button shows.
            assertEquals(List.of("Chats", "bob"), alice.handle(request(1, friends, 0L, 0, ""), 5).state().rows()
                    .stream().map(InboxRow::title).toList());
        }
    }

    @Test
    void aNewGroupChatIsListedAsItIsMade() throws Exception {
        try (StandInServer server = StandInServer.start("localhost", 0, 0)) {
            server.addAccount(7, "alice", "tok-alice", new byte[0]);
            server.addAccount(8, "bob", "tok-bob", new byte[0]);
            InboxController alice = controller(server, "alice", "tok-alice", 7);
            InboxController bob = controller(server, "bob", "tok-bob", 8);
            int friends = alice.handle(request(8, 0, 0L, 0, ""), 1).state().kind();
            alice.handle(request(9, friends, 0L, 0, "bob"), 2);
            long invite = bob.handle(request(8, 0, 0L, 0, ""), 1).state().receivedInvites().getFirst().id();
            bob.handle(request(10, friends, invite, 1, ""), 2);

            alice.handle(request(1, friends, 0L, 0, ""), 3);
            int newGroup = alice.handle(request(6, 0, 0L, 0, ""), 4).state().kind();
            InboxState made = alice.handle(new InboxRequest(0L, 7, newGroup, 0L, 0L, 0, "Club", "", List.of(8L)), 5)
                    .state();

            assertEquals(List.of("Chats", "Club", "bob"), made.rows().stream().map(InboxRow::title).toList());
            // The list highlights the new chat, the one that is open, not the row selected before.
            assertEquals(made.conversationId(), made.selectedId());
            assertEquals(InboxController.KIND_CHAT, made.selectedType());
        }
    }

    @Test
    void theChatTableShowsTheTitleOfItsFirstRow() {
        InboxState chats = new InboxState(1L, 0, 0, 0, 0L, 0L, 0L, 0, "", "", "", List.of(),
                List.of(new InboxRow(1, 5L, "bob", "", "", 0, "")), List.of(), List.of(), List.of(), List.of(),
                List.of(), List.of(), List.of(), List.of(), new byte[0]);
        TextBuffer cell = new TextBuffer();
        // The table view asks for a cell by the row's position, as the stand-in's TableReader does.
        InboxTableModel.fromView(3L, chats).writeCell(0L, 0L, cell);
        assertEquals("bob", cell.text());
    }

    /** A request made on the screen of kind {@code mode}, as the dialog sends it. */
    private static InboxRequest request(int action, int mode, long target, int option, String text) {
        return new InboxRequest(0L, action, mode, target, 0L, option, text, "", List.of());
    }

    /** A controller whose requests travel on a connection signed in as the user. */
    private static InboxController controller(StandInServer server, String name, String token, int id) {
        ServiceClient connection = new ServiceClient("localhost", server.port());
        connection.send(new UserCredential(name, token));
        return new InboxController(new ProtocolSerialClient(request -> request, connection),
                new BoardGameLocalization(), id);
    }
}
