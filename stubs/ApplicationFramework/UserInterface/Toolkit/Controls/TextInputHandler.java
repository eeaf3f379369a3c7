// Stand-in for the toolkit's text input handler
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.RichText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextInputResponse;

/** Sees text as it is typed into a field and answers through the response. */
@FunctionalInterface
public interface TextInputHandler {

    void onTextInput(RichText text, TextInputResponse response);
}
