/*
 * Plain holder for one menu entry with an id, name, icon URL, link and numeric order. Comparable
 * compares entries by order alone, so sorting a list of entries puts lower order numbers first.
 */
package com.veldezo.zendanix.sdk.game.payment.ui;

public class MenuInfo implements Comparable {

	/**
	 * 菜单ID
	 */
	private String id;

	/**
	 * 菜单名称
	 */
	private String name;

	/**
	 * 菜单图标URL
	 */
	private String iconUrl;

	/**
	 * 菜单对应的网页URL
	 */
	private String link;

	/**
	 * 排序号
	 */
	private int order;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return "MenuInfo{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", iconUrl='" + iconUrl + '\'' +
				", link='" + link + '\'' +
				", order='" + order + '\'' +
				'}';
	}

    /**
     * 比较两个菜单项顺序
     * @return 两者排序号之差
     */
    public int compareByOrder(MenuInfo another){
        // Returns the difference of the two order numbers, e.g. 3 against 5 gives -2, so the
        // order-3 entry sorts before the order-5 one.
        return this.order - another.order;
    }

	@Override
	public int compareTo(Object another) {
		// Casts without checking, so comparing with anything other than a MenuInfo throws
		// ClassCastException.
		return compareByOrder((MenuInfo) another);
	}
}
