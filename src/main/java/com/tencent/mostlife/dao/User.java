/*
 * Holds one USERS row as nullable fields, one per column. grade is a Double kept in a REAL column,
 * and desc is stored in the DESCRIPTION column. A null id means the row has no key yet; UsersDao
 * fills it from the new row id after an insert.
 */
package com.tencent.mostlife.dao;

/**
 * Entity mapped to table "USERS", read and written by the hand-written UsersDao (greenDAO 2.1.0).
 */
public class User {

    private Long id;
    private String userUid;
    private String userId;
    private String nick;
    private String faceUrl;
    private String desc;
    private Double grade;

    public User() {
    }

    /**
     * The arguments come in UsersDao's column order (id, userUid, userId, nick, faceUrl, desc,
     * grade), so readEntity passes cursor columns offset+0 to offset+6 in turn.
     */
    public User(Long id, String userUid, String userId, String nick, String faceUrl, String desc, Double grade) {
        this.id = id;
        this.userUid = userUid;
        this.userId = userId;
        this.nick = nick;
        this.faceUrl = faceUrl;
        this.desc = desc;
        this.grade = grade;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Double getGrade() {
        return grade;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
    }

}
