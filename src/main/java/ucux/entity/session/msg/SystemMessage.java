package ucux.entity.session.msg;

/**
 * A system message, listed under the built-in system session (greenDAO entity).
 */
public class SystemMessage {

    private Long ID;
    private String Content;
    private java.util.Date Date;

    public SystemMessage() {
    }

    public SystemMessage(Long ID, String Content, java.util.Date Date) {
        this.ID = ID;
        this.Content = Content;
        this.Date = Date;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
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
