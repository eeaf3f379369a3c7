// Stand-in for the application framework's WaitHandle: a "please wait" window that the waiting code closes
package ApplicationFramework.Windows;

public interface WaitHandle {
    void close();
}
