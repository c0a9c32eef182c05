/*
 * Maps an AI request to a new handler by its runtime type: answer, robot-page and search requests
 * each get their own handler class. Any other type, and a null request (instanceof is false for
 * null), gets null, so callers must check the result.
 */
package app.adapter;

import aichat.AnswerRequestHandler;
import aichat.RobotPageRequestHandler;
import aichat.SearchRequestHandler;
import aihandler.AiRequestHandler;
import airequest.AiRequest;
import airequest.AiSearchRequest;
import airequest.AnswerRequest;
import airequest.RobotPageRequest;

public class ChannelAdapterFactory {
    public static AiRequestHandler createAdapter(AiRequest request){

        if (request instanceof AnswerRequest) {
            return new AnswerRequestHandler();
        }
        if (request instanceof RobotPageRequest) {
            return new RobotPageRequestHandler();
        }
        if (request instanceof AiSearchRequest) {   
            return new SearchRequestHandler();
        }

        return null;
    }
}
