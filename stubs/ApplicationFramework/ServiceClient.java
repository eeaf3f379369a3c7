// Stand-in for ServiceClient
package ApplicationFramework;

public class ServiceClient {
}
