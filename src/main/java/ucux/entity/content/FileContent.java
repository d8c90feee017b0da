/*
 * Holds a file's local path and name under the type tag "File", which BaseContent.fromJson reads
 * back.
 */
package ucux.entity.content;

/** An attached file. */
public class FileContent extends BaseContent {

    public static final String TYPE = "File";

    public String LocalPath;
    public String FileName;

    public FileContent() {
        super(TYPE);
    }
}
