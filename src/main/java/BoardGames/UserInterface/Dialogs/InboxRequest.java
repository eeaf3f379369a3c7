package BoardGames.UserInterface.Dialogs;

import java.util.List;

/**
 * One request of the inbox dialog to the {@link InboxController}.
 *
 * @param revision    the revision of the state the request was made on
 * @param action      what to do (one of the controller's actions)
 * @param mode        the mode the state was in; a request made in another mode is stale
 * @param targetId    the item the action is about (conversation, feedback, invitation, friend,
 *                    attachment); 0 for none
 * @param secondaryId a second id: the participant, or the last message read
 * @param option      a small argument: the kind of row to select, or whether an invitation is
 *                    accepted
 * @param text        the typed text: a message, a reply, a group title or a user name
 * @param path        the file an attachment is saved to; empty when none
 * @param selectedIds the friends picked for a new group
 */
record InboxRequest(long revision, int action, int mode, long targetId, long secondaryId,
        int option, String text, String path, List<Long> selectedIds) {

    InboxRequest {
        text = text == null ? "" : text;
        path = path == null ? "" : path;
        selectedIds = selectedIds == null ? List.of() : List.copyOf(selectedIds);
    }

    /** The generation of the state the request was made on: its revision. */
    long getGeneration() {
        return revision;
    }

    /** The request's type: its action. */
    int getPage() {
        return action;
    }
}
