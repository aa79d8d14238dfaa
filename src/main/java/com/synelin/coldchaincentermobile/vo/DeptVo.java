/*
 * Serializable department node that can form a tree: each node holds its own id, its parent's id
 * and a display name, and may also link directly to a parent object and a list of child nodes. The
 * id links and the object links are separate fields, so code that builds a tree has to fill both
 * sides itself.
 */
package com.synelin.coldchaincentermobile.vo;

import com.synelin.coldchaincentermobile.annotation.TreeNodeId;
import com.synelin.coldchaincentermobile.annotation.TreeNodeLeaf;
import com.synelin.coldchaincentermobile.annotation.TreeNodeName;
import com.synelin.coldchaincentermobile.annotation.TreeNodeParentId;

import java.io.Serializable;
import java.util.List;

public class DeptVo implements Serializable {
	private static final long serialVersionUID = 4754759747012349138L;

	/**
	 * These four annotations tag id, parent_Id, dept_Desc and leaf with the tree-node roles their
	 * names give; this class never reads them itself.
	 */
	@TreeNodeId
	private String id;

	@TreeNodeParentId
	private String parent_Id;

	@TreeNodeName
	private String dept_Desc;

	@TreeNodeLeaf
	private boolean leaf;

	private String dept_Desc_Short;

	/**
	 * dept_Id is held apart from id, and no setter copies one into the other.
	 */
	private String dept_Id;

	private int dept_Level;

	/**
	 * children and parent are both null until set, and setParent does not add this node to the
	 * parent's children, nor the reverse. Because neither link is transient, both are written when
	 * the node is serialized.
	 */
	private List<DeptVo> children;

	private DeptVo parent;

	public String getDept_Desc() {
		return dept_Desc;
	}

	public String getDept_Desc_Short() {
		return dept_Desc_Short;
	}

	/**
	 * @return the dept_Id
	 */
	public String getDept_Id() {
		return dept_Id;
	}

	/**
	 * @return the dept_Level
	 */
	public int getDept_Level() {
		return dept_Level;
	}

	public String getId() {
		return id;
	}

	public String getParent_Id() {
		return parent_Id;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public void setDept_Desc(String dept_Desc) {
		this.dept_Desc = dept_Desc;
	}

	public void setDept_Desc_Short(String dept_Desc_Short) {
		this.dept_Desc_Short = dept_Desc_Short;
	}

	/**
	 * @param dept_Id
	 *            the dept_Id to set
	 */
	public void setDept_Id(String dept_Id) {
		this.dept_Id = dept_Id;
	}

	/**
	 * @param dept_Level
	 *            the dept_Level to set
	 */
	public void setDept_Level(int dept_Level) {
		this.dept_Level = dept_Level;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public void setParent_Id(String parent_Id) {
		this.parent_Id = parent_Id;
	}

	public DeptVo getParent() {
		return parent;
	}

	public void setParent(DeptVo parent) {
		this.parent = parent;
	}

	public List<DeptVo> getChildren() {
		return children;
	}

	public void setChildren(List<DeptVo> children) {
		this.children = children;
	}
}
