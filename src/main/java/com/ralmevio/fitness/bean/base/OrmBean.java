/*
 * Declares one private string id, with no accessors in this class.
 */
package com.ralmevio.fitness.bean.base;

public class OrmBean {
	private String id;
}
