/*
 * Holds a notice's text, images, attachment strings and a forwarded part's JSON under the type tag
 * "Info", which BaseContent.fromJson maps back to this class. All four fields start null. The
 * attachment entries and the forwarded content stay raw strings, so readers have to parse them
 * themselves.
 */
package ucux.entity.content;

import java.util.List;

/** A notice's content: text, images, attachments (JSON strings) and forwarded content (JSON). */
public class InfoContent extends BaseContent {

    public static final String TYPE = "Info";

    private String Desc;
    private List<ImageContent> ImageList;
    private List<String> AttachList;
    /**
     * Spelled as it stands. The field name is also the JSON key Gson uses, so renaming it changes
     * the stored form.
     */
    private String ForwordContentJson;

    public InfoContent() {
        super(TYPE);
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public List<ImageContent> getImageList() {
        return ImageList;
    }

    public void setImageList(List<ImageContent> imageList) {
        ImageList = imageList;
    }

    public List<String> getAttachList() {
        return AttachList;
    }

    public void setAttachList(List<String> attachList) {
        AttachList = attachList;
    }

    public String getForwordContentJson() {
        return ForwordContentJson;
    }

    public void setForwordContentJson(String forwordContentJson) {
        ForwordContentJson = forwordContentJson;
    }
}
