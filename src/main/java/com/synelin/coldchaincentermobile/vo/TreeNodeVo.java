/*
 * Holds one node of a tree: its id, parent id, display name, icon, and expand and leaf flags, plus
 * an object link to its parent and a list of children. Depth and whether the parent is open are
 * read through the parent link, so setParent must be called for them to mean anything. Collapsing
 * a node also collapses every node below it.
 */
package com.synelin.coldchaincentermobile.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeNodeVo implements Serializable {
	private static final long serialVersionUID = -5003451715762068757L;
	private String id;
	private String parentId;
	private String name;
	private boolean isExpand;
	private boolean isLeaf;
	private int level;
	private TreeNodeVo parent;
	private int icon;
	private List<TreeNodeVo> childrens = new ArrayList<>();

	public List<TreeNodeVo> getChildrens() {
		return childrens;
	}

	public int getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		// Depth is counted up the parent chain: a node with no parent returns 0, its child 1, a
		// grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public String getName() {
		return name;
	}

	public TreeNodeVo getParent() {
		return parent;
	}

	public String getParentId() {
		return parentId;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public boolean isLeaf() {
		return isLeaf;
	}

	public boolean isParentExpand() {
		// A node with no parent reports false.
		return parent == null ? false : parent.isExpand;
	}

	public void setChildrens(List<TreeNodeVo> childrens) {
		this.childrens = childrens;
	}

	/**
	 * Only collapsing cascades, recursing through all descendants; expanding opens just this node,
	 * so children keep whatever state the cascade left them in.
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (!isExpand) {
			for (TreeNodeVo vo : childrens) {
				vo.setExpand(false);
			}
		}
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(TreeNodeVo parent) {
		this.parent = parent;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
