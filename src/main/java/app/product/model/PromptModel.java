/*
 * Holds a prompt block: a title, a time tip, a list of prompt text entries and a link, all stored
 * as given under type code 2013.
 */
package app.product.model;

import com.quarinex.socialeb.ui.product.model.PromptText;

import java.util.List;

public class PromptModel implements ProductItemModel {

    private String title;
    private String timeTip;
    private List<PromptText> promptTextList;
    /**
     * Plain String with no format check; null and empty values are kept as given.
     */
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeTip() {
        return timeTip;
    }

    public void setTimeTip(String timeTip) {
        this.timeTip = timeTip;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public List<PromptText> getPromptTextList() {
        return promptTextList;
    }

    public void setPromptTextList(List<PromptText> promptTextList) {
        this.promptTextList = promptTextList;
    }

    @Override
    public int getModelType() {
        return 2013;
    }
}
