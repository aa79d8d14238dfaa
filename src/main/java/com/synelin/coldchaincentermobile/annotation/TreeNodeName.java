package com.synelin.coldchaincentermobile.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 获取树节点名字
 */
@Target({ElementType.FIELD ,ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeName {

}
