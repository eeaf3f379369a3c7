// Stand-in for the online play protocol's TableRequest: a request about a table that a form makes
package OnlinePlay.Protocol.Requests;

import CommonLibrary.Serialization.Message;

public interface TableRequest extends Message {
}
