/*
 * Connects a MessageReceiver to the online play manager: attach wraps the receiver in a
 * MessageReceiverAdapter and installs it as the manager's message listener, and detach installs
 * null.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.MessageReceiver;
import BoardGames.UserInterface.Components.OnlinePlay.StreamSlot;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import java.util.function.Consumer;

final class TableListenerBridge implements StreamSlot {

    private final OnlinePlayManager game;

    TableListenerBridge(OnlinePlayManager game) {
        this.game = game;
    }

    @Override
    public void attach(MessageReceiver listener) {
        MessageReceiverAdapter adapter = new MessageReceiverAdapter(listener);
        game.setMessageListener(adapter);
    }

    @Override
    public void detach() {
        game.setMessageListener((Consumer) null);
    }

}
