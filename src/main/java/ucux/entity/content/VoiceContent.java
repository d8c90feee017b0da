package ucux.entity.content;

/** A voice recording: its local file until it is uploaded, then the server's URL. */
public class VoiceContent extends BaseContent {

    public static final String TYPE = "Voice";

    public String LocalPath;
    public String FileName;
    public String Url;
    /** In seconds. */
    public int Duration;

    public VoiceContent() {
        super(TYPE);
    }

    public VoiceContent(String localPath, String url, int duration) {
        this();
        LocalPath = localPath;
        Url = url;
        Duration = duration;
    }
}
