/*
 * One payment as the game asks for it: amount in whole currency units (totalFee), coins per unit
 * (ratio), the game's own order id, server and role. appId is stamped on by the integration layer.
 */
package mobi.zendanix.integrate.game;

import org.json.JSONObject;

public class PayInfo {
    private int gameServerId;
    /** 游戏自己的订单号 */
    private String cpOrderId;
    private int totalFee;
    /** 兑换比例 */
    private int ratio;
    private RoleInfo roleInfo;
    /** 货币名称 */
    private String coinName;
    /** 是否用作于改变游戏币数量 */
    private boolean isChange;
    private String appId;
    /** 扩展信息，没有时为 null */
    private JSONObject ext;

    public int getGameServerId() {
        return gameServerId;
    }

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public String getCoinName() {
        return coinName;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public JSONObject getExt() {
        return ext;
    }
}
