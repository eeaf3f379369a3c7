// Stand-in for NoticeWindow
package ApplicationFramework.UserInterface.windows;

public class NoticeWindow {
}
