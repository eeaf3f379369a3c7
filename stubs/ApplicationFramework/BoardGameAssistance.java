// Stand-in for BoardGameAssistance
package ApplicationFramework;

public class BoardGameAssistance {
}
