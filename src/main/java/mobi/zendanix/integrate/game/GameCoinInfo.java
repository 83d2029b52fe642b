/*
 * Describes one spending of in-game currency by a role. It records who spent it (role id, name,
 * level, vip, sociaty), where (server id and name), how much (coinNumber) and what remains
 * (totalCoin), plus a time and a free extension string. It is a plain mutable bean: setters keep
 * values as given with no range or null checks, numbers start at 0 and strings at null.
 */
package mobi.zendanix.integrate.game;

/**
 * 游戏币消耗信息
 */
public class GameCoinInfo {

	/** 游戏角色ID */
	private String roleId;
	/** 角色名 */
	private String roleName;
	/** 游戏币消耗数量 */
	private int coinNumber;
	/** 消耗时间 */
	private long coinTime;
	/** 角色等级 */
	private String roleLevel;
	/** 角色所在的游戏区服ID */
	private String serverId;
    /** 区服名 */
    private String serverName;
	/** 角色仍持有的游戏币数量 */
	private long totalCoin;
	/** vip等级 */
	private String vip;
    /** 帮派 */
    private String sociaty;
	/** 自定义扩展字段 */
	private String extStr;

	/**
	 * coinTime is a long kept exactly as passed in; nothing here fixes its unit or checks it
	 * against the clock.
	 */
	public long getCoinTime() {
		return coinTime;
	}

	public void setCoinTime(long coinTime) {
		this.coinTime = coinTime;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	/**
	 * coinNumber is an int while totalCoin is a long, so a spent amount above Integer.MAX_VALUE
	 * cannot be held here although a remaining balance that large can.
	 */
	public int getCoinNumber() {
		return coinNumber;
	}

	public void setCoinNumber(int coinNumber) {
		this.coinNumber = coinNumber;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Level, server id and vip are kept as strings, so any numeric comparison has to parse them at
	 * the caller.
	 */
	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getExtStr() {
		return extStr;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}

	/**
	 * Nothing ties totalCoin to coinNumber; the two are set separately and no subtraction or
	 * consistency check happens here.
	 */
	public long getTotalCoin() {
		return totalCoin;
	}

	public void setTotalCoin(long totalCoin) {
		this.totalCoin = totalCoin;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSociaty() {
        return sociaty;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, coinTime first; string fields
        // are quoted and null ones show as the text null.
        return "GameCoinInfo{" +
                "coinTime=" + coinTime +
                ", roleId='" + roleId + '\'' +
                ", coinNumber=" + coinNumber +
                ", totalCoin=" + totalCoin +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", extStr='" + extStr + '\'' +
                ", vip='" + vip + '\'' +
                ", serverName='" + serverName + '\'' +
                ", sociaty='" + sociaty + '\'' +
                '}';
    }
}
