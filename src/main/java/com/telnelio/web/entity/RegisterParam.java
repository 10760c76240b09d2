/*
 * Collects the fields of a registration request through setters only; nothing here reads, checks
 * or encodes them.
 */
package com.telnelio.web.entity;

/**
 * Body of admin/register. auditType is "studentId", "jobId" or "Invitation_code" and says what
 * code holds; groupId is one of GroupEntity's groups.
 */
public class RegisterParam {
    private String auditType;
    private String code;
    private String userName;
    private String password;
    /**
     * Kept apart from password and stored as given; this class does not compare the two.
     */
    private String checkPass;
    private String fullName;
    private String groupId;
    private String tel;
    private String email;

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCheckPass(String checkPass) {
        this.checkPass = checkPass;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
