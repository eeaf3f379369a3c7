// Stand-in for the toolkit's CaptionViewer: something that shows a caption that can be replaced
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

public interface CaptionViewer {
    void setCaption(DisplayText caption);
}
