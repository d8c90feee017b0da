/*
 * Holds a comment's text and image list under the type tag "InfoCmt", which BaseContent.fromJson
 * maps back to this class. Both fields stay null until set.
 */
package ucux.entity.content;

import java.util.List;

/** A comment's content: text and images. */
public class InfoCmtContent extends BaseContent {

    public static final String TYPE = "InfoCmt";

    private String Desc;
    private List<ImageContent> ImageList;

    public InfoCmtContent() {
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
}
