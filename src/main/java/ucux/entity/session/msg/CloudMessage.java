package ucux.entity.session.msg;

/**
 * A message of a cloud app session (greenDAO entity).
 */
public class CloudMessage {

    private Long ID;
    /** The cloud app session's id. */
    private long SDID;
    private String Content;
    private java.util.Date Date;

    public CloudMessage() {
    }

    public CloudMessage(Long ID, long SDID, String Content, java.util.Date Date) {
        this.ID = ID;
        this.SDID = SDID;
        this.Content = Content;
        this.Date = Date;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public long getSDID() {
        return SDID;
    }

    public void setSDID(long SDID) {
        this.SDID = SDID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date Date) {
        this.Date = Date;
    }
}
