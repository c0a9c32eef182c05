// Stand-in for the maker's AI service library: base of the requests sent to the AI assistant.
package airequest;

import android.content.Context;

public abstract class AiRequest {
    private Context context;
    private String question;
    private String city;

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
