package ucux.entity.session.sd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ucux.entity.content.BaseContent;
import ucux.entity.content.InfoContent;
import ucux.entity.relation.contact.GroupPermission;

/**
 * A notice (scene 1) or a homework (scene 11) of a group: what the send screen fills and the
 * server is sent. Its content travels as JSON in {@link #getCont()}.
 */
public class Info implements Parcelable {

    public static final int SCENE_NOTICE = 1;
    public static final int SCENE_HOMEWORK = 11;

    private long InfoID;
    private long GID;
    /** {@link #SCENE_NOTICE} or {@link #SCENE_HOMEWORK}. */
    private int Scene = SCENE_NOTICE;
    /** The receivers' names, joined by commas. */
    private String Desc;
    /** The content ({@link InfoContent}) as JSON. */
    private String Cont;
    /** The receivers ({@link GroupPermission} list) as JSON, as a stored or resent notice has them. */
    private String Rvs;
    private List<GroupPermission> GroupPermissionModels;
    private String SubjectName;
    private boolean AllowComm;
    private boolean Sign;
    private boolean SendSms;
    /** Homework: corrected online. */
    public boolean NeedRectify;
    /** 0 normal, 1 important, 2 urgent. */
    private int Level;
    private boolean Timer;
    /** The timed send's moment, UTC. */
    private String TimerDate;
    /** The forwarded content's id. */
    public String BGuid;
    /** The signature. */
    private String Author;

    private transient InfoContent infoContent;

    public long getGid() {
        return GID;
    }

    public void setGid(long gid) {
        GID = gid;
    }

    public int getScene() {
        return Scene;
    }

    public void setScene(int scene) {
        Scene = scene;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getCont() {
        return Cont;
    }

    public void setCont(String cont) {
        Cont = cont;
    }

    public String getRvs() {
        return Rvs;
    }

    public void setRvs(String rvs) {
        Rvs = rvs;
    }

    public List<GroupPermission> getGroupPermissionModels() {
        return GroupPermissionModels;
    }

    public void setGroupPermissionModels(List<GroupPermission> groupPermissionModels) {
        GroupPermissionModels = groupPermissionModels;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public boolean getAllowComm() {
        return AllowComm;
    }

    public void setAllowComm(boolean allowComm) {
        AllowComm = allowComm;
    }

    public boolean getSign() {
        return Sign;
    }

    public void setSign(boolean sign) {
        Sign = sign;
    }

    public boolean getSendSms() {
        return SendSms;
    }

    public void setSendSms(boolean sendSms) {
        SendSms = sendSms;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public boolean getTimer() {
        return Timer;
    }

    public void setTimer(boolean timer) {
        Timer = timer;
    }

    public String getTimerDate() {
        return TimerDate;
    }

    public void setTimerDate(String timerDate) {
        TimerDate = timerDate;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String author) {
        Author = author;
    }

    /** The content; read from {@link #getCont()} when not set. */
    public InfoContent getInfoContent() {
        if (infoContent == null && Cont != null && !Cont.isEmpty()) {
            BaseContent content = BaseContent.fromJson(Cont);
            if (content instanceof InfoContent) infoContent = (InfoContent) content;
        }
        return infoContent;
    }

    public void setInfoContent(InfoContent infoContent) {
        this.infoContent = infoContent;
    }

    // The whole Info travels as its JSON (the content included, through Cont).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), new TypeToken<Info>() {}.getType());
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };
}
