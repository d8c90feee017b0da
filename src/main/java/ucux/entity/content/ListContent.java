package ucux.entity.content;

import java.util.ArrayList;
import java.util.List;

/** Parts in order, each kept as its JSON string (read back with BaseContent.fromJson). */
public class ListContent extends BaseContent {

    public static final String TYPE = "List";

    public List<String> Cont = new ArrayList<>();

    public ListContent() {
        super(TYPE);
    }
}
