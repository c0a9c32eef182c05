/*
 * Pairs a title with content text as an item of type code 2104; null and empty values are stored
 * as given.
 */
package app.product.model;

public class TitleContentModel implements ProductItemModel
{
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getModelType()
    {
        return 2104;
    }
}
