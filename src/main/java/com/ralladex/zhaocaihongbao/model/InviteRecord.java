/*
 * Holds one invited friend's head-image address, nickname and grade for display. The id can be set
 * but has no getter here, so nothing reads it back through this class.
 */
package com.ralladex.zhaocaihongbao.model;

/**
 * 虚拟好友
 */
public class InviteRecord {

    private int id;
    private String inviteHeadimg;
    private String inviteNickname;
    private int grade;

    public void setId(int id) {
        this.id = id;
    }

    public String getInviteHeadimg() {
        return inviteHeadimg;
    }

    public void setInviteHeadimg(String inviteHeadimg) {
        this.inviteHeadimg = inviteHeadimg;
    }

    public String getInviteNickname() {
        return inviteNickname;
    }

    public void setInviteNickname(String inviteNickname) {
        this.inviteNickname = inviteNickname;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }
}
