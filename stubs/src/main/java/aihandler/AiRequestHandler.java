// Stand-in for the maker's AI service library: sends one kind of AiRequest and answers through the callback.
package aihandler;

import airequest.AiRequest;
import com.quarinex.component.function.net.NetRequest;

public interface AiRequestHandler {
    void execute(AiRequest request, NetRequest.ResponseCallback callback);
}
