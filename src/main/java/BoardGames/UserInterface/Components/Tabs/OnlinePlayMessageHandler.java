package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import CommonLibrary.Serialization.Message;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The online session's sink for the messages the server sends on its own: each one goes to the
 * application's online play manager on the event thread, in the order they came with the replies
 * to the manager's requests.
 */
final class OnlinePlayMessageHandler implements Consumer<Message> {

	private final OnlinePlayManager manager;

	OnlinePlayMessageHandler(OnlinePlayManager manager) {
		this.manager = Objects.requireNonNull(manager, "manager");
	}

	@Override
	public void accept(Message message) {
		java.awt.EventQueue.invokeLater(() -> manager.handleMessage(message));
	}
}
