// Stand-in for the inbox's StatusResponse: a plain answer that the request was carried out
package messaging.model.responses;

import CommonLibrary.Serialization.SerialResponse;

public enum StatusResponse implements SerialResponse {
    OK;
}
