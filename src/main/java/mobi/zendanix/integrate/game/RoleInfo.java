/*
 * A role report: who the role is, where it plays, what it holds, and which event (roleType:
 * createRole, enterServer, levelUp) the report is for. Times are in seconds.
 */
package mobi.zendanix.integrate.game;

/**
 * A plain mutable holder with no checks; each field stays null or 0 until its setter is called.
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    /** 区服ID */
    private String areaId;
    /** 区服名称 */
    private String area;
    /** 公会 */
    private String sociaty;
    private String vip;
    private String level;
    /**
     * A long, unlike the text-valued vip and level.
     */
    private long totalCoin;
    private String roleType;
    /**
     * The sm channel sends this as decimal text in the role report, so 1234 becomes "1234".
     */
    private long roleCreateTime;
    private String openId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * The sm channel's role report reads this, so it identifies the server by its id.
     */
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * The sm channel's payment reads this, so it passes the server name rather than its id.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
