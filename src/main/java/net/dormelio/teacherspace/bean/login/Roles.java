/*
 * Pairs a numeric role id with its display name, both fixed by the constructor and only readable
 * afterwards.
 */
package net.dormelio.teacherspace.bean.login;

/**
 * 教师角色
 */
public class Roles {

    private int roleId;//角色id
    private String roleName;//角色名称

    public Roles(int roleId, String roleName) {
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
