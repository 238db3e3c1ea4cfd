/*
 * Holds one role's identity, level and server under snake_case names. role_type, role_level and
 * the two rolelevel times are numbers, and the rest are text.
 */
package com.lanritra.basicprj.bean;

/**
 * The game role reported to the server and the channel.
 */
public class RoleInfoBean {
    /**
     * Snake_case field names give snake_case accessors such as setRole_id and getServer_name,
     * which callers must spell exactly that way.
     */
    private int role_type;
    private String role_id;
    private int role_level;
    private String role_name;
    private String server_id;
    private String server_name;
    private long rolelevel_ctime;
    private long rolelevel_mtime;

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRolelevel_ctime(long rolelevel_ctime) {
        this.rolelevel_ctime = rolelevel_ctime;
    }

    public void setRolelevel_mtime(long rolelevel_mtime) {
        this.rolelevel_mtime = rolelevel_mtime;
    }
}
