// Stand-in for the online model's TableRequest: a request about a table
package online.model.requests;

public interface TableRequest extends OnlinePlay.Protocol.Requests.TableRequest {
}
