package ucux.entity.relation.contact;

import java.io.Serializable;

/**
 * One receiver of a notice: a group ({@link #getUID()} 0) or a member of the group GID.
 */
public class GroupPermission implements Serializable {

    private static final long serialVersionUID = 1L;

    private long GID;
    /** The member's user id; 0 when the whole group receives. */
    private long UID;
    private String Name;

    public GroupPermission() {
    }

    public GroupPermission(long GID, long UID, String Name) {
        this.GID = GID;
        this.UID = UID;
        this.Name = Name;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
