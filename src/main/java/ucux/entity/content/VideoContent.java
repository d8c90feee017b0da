/*
 * Holds a video part under the type tag "Video". The public LocalPath is what the editor's list
 * shows by file name. Alongside it are a local thumbnail path, the uploaded thumbnail's URL and
 * its size.
 */
package ucux.entity.content;

/** A video: its local thumbnail file until upload, then the thumbnail's URL and size. */
public class VideoContent extends BaseContent {

    public static final String TYPE = "Video";

    public String LocalPath;
    private String LocalThumbUrl;
    private String ThumbImg;
    /**
     * Width and Height stay 0 until set.
     */
    private int Width;
    private int Height;

    public VideoContent() {
        super(TYPE);
    }

    public String getLocalThumbUrl() {
        return LocalThumbUrl;
    }

    public void setLocalThumbUrl(String localThumbUrl) {
        LocalThumbUrl = localThumbUrl;
    }

    public String getThumbImg() {
        return ThumbImg;
    }

    public void setThumbImg(String thumbImg) {
        ThumbImg = thumbImg;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }
}
