/*
 * Runs each body on a newly started thread named with the given label.
 */
package BoardGames.UserInterface.Components.Tabs;

import BoardGames.UserInterface.Components.OnlinePlay.LabeledActionSink;

final class ThreadStarter implements LabeledActionSink {

    @Override
    public void launch(String label, Runnable body) {
        new Thread(body, label).start();
    }

}
