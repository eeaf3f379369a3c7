/*
 * A BooleanCallback whose onChanged ignores every value it receives.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.Dialogs.editor.BooleanCallback;

final class NoOpResultListener implements BooleanCallback {

    @Override
    public void onChanged(boolean value) {
    }
}
