// Stand-in for AssistanceResult
package ApplicationFramework;

public class AssistanceResult {
}
