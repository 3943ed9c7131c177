/*
 * Linear search that reports whether an array holds an element by equals, returning false for a
 * null or empty array.
 */
package com.ds.game.sdk.utils;

public class DSArrays {

	
	/**
	 * 判断该数组是否包含某个元素
	 * @param arrays
	 * @param element
	 * @return
	 */
	public static boolean contain(Object[] arrays,Object element){
		boolean find = false;
		if(arrays == null || arrays.length == 0){
			return find;
		}
		for(Object ele : arrays){
			if(ele.equals(element)){
				find = true;
				return find;
			}
		}
		return find;
	}
}
