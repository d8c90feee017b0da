package ucux.entity.session.msg;

/**
 * A message of a cloud app session (greenDAO entity).
 */
public class CloudMessage {

    public Long ID;
    /** The cloud app session's id. */
    public long SDID;
}
