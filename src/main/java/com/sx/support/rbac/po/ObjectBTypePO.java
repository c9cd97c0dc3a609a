/*
 * Holds a resource type's id and name, set once in the constructor and read only through the
 * getters.
 */
package com.sx.support.rbac.po;

/**
 * A resource type of objects.
 */
public class ObjectBTypePO {
	private String RT_id;
	private String RT_name;

	public ObjectBTypePO(String RT_id, String RT_name) {
		this.RT_id = RT_id;
		this.RT_name = RT_name;
	}

	public String getRT_id() {
		return RT_id;
	}

	public String getRT_name() {
		return RT_name;
	}
}
