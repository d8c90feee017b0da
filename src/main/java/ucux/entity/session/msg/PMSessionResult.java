package ucux.entity.session.msg;

/**
 * A private chat's stored message (greenDAO entity).
 */
public class PMSessionResult {

    public Long ID;
    /** The other user's id: the private session's bid. */
    public long BID;
    public String Content;
    public java.util.Date Date;

    public PMSessionResult() {
    }

    public PMSessionResult(Long ID, long BID, String Content, java.util.Date Date) {
        this.ID = ID;
        this.BID = BID;
        this.Content = Content;
        this.Date = Date;
    }

    public long getBID() {
        return BID;
    }
}
