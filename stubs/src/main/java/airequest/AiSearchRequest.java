// Stand-in for the maker's AI service library: a search question to the assistant.
package airequest;

public class AiSearchRequest extends AiRequest {
}
