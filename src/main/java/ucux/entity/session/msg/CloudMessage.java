package ucux.entity.session.msg;

/**
 * A message of a cloud app session (greenDAO entity).
 */
public class CloudMessage {

    public Long ID;
    /** The cloud app session's id. */
    public long SDID;
    public String Content;
    public java.util.Date Date;

    public CloudMessage() {
    }

    public CloudMessage(Long ID, long SDID, String Content, java.util.Date Date) {
        this.ID = ID;
        this.SDID = SDID;
        this.Content = Content;
        this.Date = Date;
    }

    public long getSDID() {
        return SDID;
    }
}
