/*
 * Holds one text under the type tag "Text"; Desc is its JSON key and stays null until set.
 */
package ucux.entity.content;

/** A text part. */
public class TextContent extends BaseContent {

    public static final String TYPE = "Text";

    private String Desc;

    public TextContent() {
        super(TYPE);
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }
}
