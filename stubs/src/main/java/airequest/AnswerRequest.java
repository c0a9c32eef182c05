// Stand-in for the maker's AI service library: a question the assistant answers.
package airequest;

public class AnswerRequest extends AiRequest {
    private String aiActionType;

    public String getAiActionType() { return aiActionType; }
    public void setAiActionType(String aiActionType) { this.aiActionType = aiActionType; }
}
