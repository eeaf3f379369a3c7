// Stand-in for the service protocol's ProbeEntry: one user whom the probe found online
package service.protocol.entries;

/** @param id the user id of a user signed in to the server */
public record ProbeEntry(int id) {
}
