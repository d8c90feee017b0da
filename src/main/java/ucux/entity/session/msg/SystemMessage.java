package ucux.entity.session.msg;

/**
 * A system message, listed under the built-in system session (greenDAO entity).
 */
public class SystemMessage {

    public Long ID;
    public String Content;
    public java.util.Date Date;

    public SystemMessage() {
    }

    public SystemMessage(Long ID, String Content, java.util.Date Date) {
        this.ID = ID;
        this.Content = Content;
        this.Date = Date;
    }
}
