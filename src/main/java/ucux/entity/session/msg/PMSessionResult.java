package ucux.entity.session.msg;

/**
 * A private chat's stored message (greenDAO entity).
 */
public class PMSessionResult {

    private Long ID;
    /** The other user's id: the private session's bid. */
    private long BID;
    private String Content;
    private java.util.Date Date;

    public PMSessionResult() {
    }

    public PMSessionResult(Long ID, long BID, String Content, java.util.Date Date) {
        this.ID = ID;
        this.BID = BID;
        this.Content = Content;
        this.Date = Date;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public long getBID() {
        return BID;
    }

    public void setBID(long BID) {
        this.BID = BID;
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
