package com.synelin.coldchaincentermobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 获取树节点的父节点Id
 * @ClassName: TreeNodeParentId 
 */
@Target({ElementType.FIELD ,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeParentId {

}
