/*
 * Puts the localized loading text into the application's message display when run.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;


public class LoadingMessageTask extends ApplicationFramework.UserInterface.ApplicationTask<BoardGameApplication> {

    public LoadingMessageTask(BoardGameApplication app) {
        super(app);
    }

    @Override
    public void run() {
        String status = application.texts.LOADING.text();
        application.showMessage(status);
    }

}
