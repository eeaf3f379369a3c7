// Stand-in for the protocol's Platform: where the feedback comes from
package Protocol.Client;

public enum Platform {
    DESKTOP;
}
