package BoardGames.UserInterface.OnlinePlay;

import ApplicationFramework.AssistanceClient;
import ApplicationFramework.ServiceClient;

import Assistance.AssistanceSession;

import BoardGames.UserInterface.BoardGameApplication;

import OnlineClient.Sessions.ClientSession;

/**
 * The inbox and the book assistance session follow the online sign-in: while a signed-in online session is
 * open, the Game Theory tab's sources, corrections, annotations and votes go over its connection
 * under the user's id; without one the application holds no assistance session.
 */
public final class AssistanceSignIn {

	private AssistanceSignIn() {
	}

	/** Sets the application's assistance session and clients for the online session, and offers the inbox; null clears them. */
	public static void join(final BoardGameApplication application, final Object session) {
		if (session instanceof ClientSession client && client.getUser() != null) {
			application.assistanceClient = new AssistanceClient(new ServiceClient(client.getClient()::send));
			application.assistanceSession = new AssistanceSession(client.getPlayerId(), client.getClient());
			// Feedback goes over the same connection.
			application.assistance = new ApplicationFramework.BoardGameAssistance(new ServiceClient(client.getClient()::send));
			// So do the seated table's chat requests.
			application.client = new ServiceClient(client.getClient()::send);
			// And the poll votes, so the server takes them as the user's answers.
			application.pollClient = client.getClient();
		} else {
			application.client = null;
			application.pollClient = null;
			application.assistance = null;
			application.assistanceSession = null;
			application.assistanceClient = null;
		}
		// The inbox is the signed-in user's: it is offered while signed in.
		application.session.getListenerManager().setInboxReady(application.assistanceSession != null);
	}
}
