package ucux.entity.content;

/**
 * An image: a local one (localPath, and the Uri it was picked as in schemaPath) until it is
 * uploaded, then the server's large URL (lUrl), thumbnail URL (thumbImg) and size.
 */
public class ImageContent extends BaseContent {

    public static final String TYPE = "Image";

    private String LocalPath;
    private String SchemaPath;
    private String LUrl;
    private String ThumbImg;
    private int Width;
    private int Height;

    public ImageContent() {
        super(TYPE);
    }

    public String getLocalPath() {
        return LocalPath;
    }

    public void setLocalPath(String localPath) {
        LocalPath = localPath;
    }

    public String getSchemaPath() {
        return SchemaPath;
    }

    public void setSchemaPath(String schemaPath) {
        SchemaPath = schemaPath;
    }

    public String getLUrl() {
        return LUrl;
    }

    public void setLUrl(String lUrl) {
        LUrl = lUrl;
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
