package ucux.entity.session.msg;

/**
 * A private chat's stored message (greenDAO entity).
 */
public class PMSessionResult {

    public Long ID;
    /** The other user's id: the private session's bid. */
    public long BID;
}
