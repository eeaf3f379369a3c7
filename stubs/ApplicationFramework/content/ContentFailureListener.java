// Stand-in for ContentFailureListener
package ApplicationFramework.content;

public interface ContentFailureListener {
}
