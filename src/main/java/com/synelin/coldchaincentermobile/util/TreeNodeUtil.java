/*
 * Turns annotated data objects into TreeNodeVo nodes by reflection, hangs them under a given
 * parent node, and keeps a flat list of visible nodes in step with expand and collapse.
 * convertDataToTreeNodes reads each object's marked id, parent id, name and leaf fields, then
 * links the results to the parent and sets their icons. filterVisiblyNodeVos stores a node's new
 * expand state, updates its icon, and inserts or removes its children in the visible list.
 */
package com.synelin.coldchaincentermobile.util;

import android.util.Log;

import com.synelin.coldchaincentermobile.annotation.TreeNodeId;
import com.synelin.coldchaincentermobile.annotation.TreeNodeLeaf;
import com.synelin.coldchaincentermobile.annotation.TreeNodeName;
import com.synelin.coldchaincentermobile.annotation.TreeNodeParentId;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.TreeNodeVo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeNodeUtil {

	/**
	 *@Title:filterVisiblyNodeVos
	 *@Description:过滤当前节点下的子节点信息
	 * @param treeNodeVo
	 *@return void
	 */
	public static void filterVisiblyNodeVos(List<TreeNodeVo> visibilyTreeNode, TreeNodeVo treeNodeVo, boolean expand) {
		// This is set before the icon so that setTreeNodeIcon picks the icon for the new state.
		treeNodeVo.setExpand(expand);
		setTreeNodeIcon(treeNodeVo);
		if (expand) {
			addTreeNode(visibilyTreeNode, treeNodeVo);
		} else {
			removeTreeNode(visibilyTreeNode, treeNodeVo);
		}
	}

	/**
	 *@Title:removeTreeNode
	 *@Description:从导航的树形集合从移除不可见的节点
	 * @param visibilyTreeNode
	 * @param treeNodeVo
	 *@return void
	 */
	private static void removeTreeNode(List<TreeNodeVo> visibilyTreeNode, TreeNodeVo treeNodeVo) {
		// Recurses through all descendants, whatever their own expand state, so collapsing hides
		// the whole subtree; remove ignores nodes that are not in the list.
		for (int i = 0; i < treeNodeVo.getChildrens().size(); i++) {
			// 当前子节点
			TreeNodeVo validNode = treeNodeVo.getChildrens().get(i);
			// 如果此子节点仍有子节点，则递归移除
			if (validNode.getChildrens().size() > 0) {
				removeTreeNode(visibilyTreeNode, validNode);
			}
			visibilyTreeNode.remove(validNode);
		}
	}

	/**
	 *@Title:addTreeNode
	 *@Description:添加可见节点
	 * @param visibilyTreeNode
	 * @param treeNodeVo
	 *@return void
	 */
	private static void addTreeNode(List<TreeNodeVo> visibilyTreeNode, TreeNodeVo treeNodeVo) {
		// 找到当前节点的元素位置
		int index = visibilyTreeNode.indexOf(treeNodeVo);
		// Only direct children are inserted, right after the node: expanding A in [A, B] with
		// children a1, a2 gives [A, a1, a2, B]. If the node is not in the list, indexOf gives -1
		// and the children go at the front.
		visibilyTreeNode.addAll(index + 1, treeNodeVo.getChildrens());
	} 
	
	/**
	 *@Title:convertDataToTreeNodes
	 *@Description:将原集合处理成树节点集合树
	 * @param datas 需要处理树节点的集合属性
	 * @param parentNodeVo 需要父节点关系的挂接节点
	 *@return List<TreeNodeVo> 树形数据
	 */
	public static <T> List<TreeNodeVo> convertDataToTreeNodes(List<T> datas, TreeNodeVo parentNodeVo){
		List<TreeNodeVo> treeNodeVos = new ArrayList<TreeNodeVo>();
		//获取运行的属性值
		getFieldValue(treeNodeVos, datas);
		//设置数节点关系
		setNodeRelation(treeNodeVos, parentNodeVo);
		return treeNodeVos;
	}
	
	/**
	 *@Title:getFieldValue
	 *@Description:获取属性Id和parentId的值，并返回新的树节点集合
	 * @param datas 需要处理树节点的集合属性
	 * @param result 用于存储树节点的集合
	 */
	private static <T> void getFieldValue(List<TreeNodeVo> result, List<T> datas){
		try {
			for(T data : datas){
				TreeNodeVo treeNodeVo = new TreeNodeVo();
				// Only fields declared on the object's own class are read, not inherited ones.
				Field[] fields = data.getClass().getDeclaredFields();
				//提取标注的id、parentId、name、leaf属性值
				for(Field field : fields){
				    //设置属性可见性
                    field.setAccessible(true);
                    //判断字段上是否含有指定类型的标注
                    if(field.getAnnotation(TreeNodeId.class) != null){
                    	treeNodeVo.setId(StringUtil.objectToString(field.get(data)));
                    }
                    if(field.getAnnotation(TreeNodeParentId.class) != null){
                    	treeNodeVo.setParentId(StringUtil.objectToString(field.get(data)));
                    }
                    if(field.getAnnotation(TreeNodeName.class) != null){
                    	treeNodeVo.setName(StringUtil.objectToString(field.get(data)));
                    }
                    if(field.getAnnotation(TreeNodeLeaf.class) != null){
                    	// getBoolean needs a primitive boolean field; any other type throws, and
                    	// the catch below handles it.
                    	treeNodeVo.setLeaf(field.getBoolean(data));
                    }
                   
				}
				// An object with no id field, or with a null id value, produces no node.
				if(treeNodeVo.getId() != null){
					//构造一颗树的基本节点关系
					result.add(treeNodeVo);
				}
			}
		} catch (Exception e) {
			// An exception ends the loop. Nodes built before it are kept, the remaining objects
			// are dropped, and the caller sees no error.
			Log.e("com.synelin.coldchaincentermobile.util.TreeNodeUtil", e.getMessage());
		}
	}
	
	/**
	 *@Title:setNodeRelation
	 *@Description:设置树节点关系
	 * @param treeNodeVos
	 * @param parentNodeVo
	 *@return void
	 */
	private static void setNodeRelation(List<TreeNodeVo> treeNodeVos, TreeNodeVo parentNodeVo) {
		// Links come only from the parentNodeVo argument, not from the parent id values; with a
		// null parent, the nodes get no icon and no parent.
		if(parentNodeVo != null){
			//构建树节点的关系
			for(TreeNodeVo nodeVo : treeNodeVos){
				setTreeNodeIcon(nodeVo);
				parentNodeVo.getChildrens().add(nodeVo);
				nodeVo.setParent(parentNodeVo);
			}
		}
	} 

	/**
	 *@Title:setTreeNodeIcon
	 *@Description:设置树节点是叶子或者父亲的的图标信息
	 *@return void
	 */
	private static void setTreeNodeIcon(TreeNodeVo nodeVo) {
		// A leaf gets the leaf icon whatever its expand flag.
		if (nodeVo.isLeaf()) {
			nodeVo.setIcon(R.drawable.leaf);
		} else if (nodeVo.isExpand()) {
			nodeVo.setIcon(R.drawable.expand);
		} else {
			nodeVo.setIcon(R.drawable.collapse);
		}
	}
}
