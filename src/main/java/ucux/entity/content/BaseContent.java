package ucux.entity.content;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A part of a post. Each kind records its type in its JSON (field {@code Type}), so a part kept
 * as a JSON string (a ListContent's {@code Cont}) can be read back to its own kind.
 */
public abstract class BaseContent implements Serializable {

    private static final Map<String, Class<? extends BaseContent>> KINDS = new HashMap<>();

    static {
        KINDS.put(TextContent.TYPE, TextContent.class);
        KINDS.put(ImageContent.TYPE, ImageContent.class);
        KINDS.put(GridImageContent.TYPE, GridImageContent.class);
        KINDS.put(PuzzleContent.TYPE, PuzzleContent.class);
        KINDS.put(VoiceContent.TYPE, VoiceContent.class);
        KINDS.put(ImgVoiceContent.TYPE, ImgVoiceContent.class);
        KINDS.put(VideoContent.TYPE, VideoContent.class);
        KINDS.put(FileContent.TYPE, FileContent.class);
        KINDS.put(ListContent.TYPE, ListContent.class);
        KINDS.put(InfoContent.TYPE, InfoContent.class);
        KINDS.put(InfoCmtContent.TYPE, InfoCmtContent.class);
    }

    private String Type;

    protected BaseContent(String type) {
        Type = type;
    }

    public String getType() {
        return Type;
    }

    /** Reads a content's JSON back to its own kind; null when the JSON names no known kind. */
    public static BaseContent fromJson(String json) {
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        JsonElement type = obj.get("Type");
        Class<? extends BaseContent> kind = type == null || type.isJsonNull() ? null : KINDS.get(type.getAsString());
        return kind == null ? null : new Gson().fromJson(obj, kind);
    }
}
