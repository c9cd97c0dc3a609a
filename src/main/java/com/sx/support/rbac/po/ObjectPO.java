package com.sx.support.rbac.po;

/**
 * An object that permissions are granted on, and the id of its resource type.
 */
public class ObjectPO {
	private String O_id;
	private String O_name;
	private String RT_id;

	public ObjectPO(String O_id, String O_name, String RT_id) {
		this.O_id = O_id;
		this.O_name = O_name;
		this.RT_id = RT_id;
	}

	public String getO_id() {
		return O_id;
	}

	public String getO_name() {
		return O_name;
	}

	public String getRT_id() {
		return RT_id;
	}
}
