package com.sx.support.rbac.po;

/**
 * A department: its id, name and the id of the department above it.
 */
public class DeptPO {
	private String D_id;
	private String D_name;
	private String DD_Superdid;

	public DeptPO(String D_id, String D_name, String DD_Superdid) {
		this.D_id = D_id;
		this.D_name = D_name;
		this.DD_Superdid = DD_Superdid;
	}

	public String getD_id() {
		return D_id;
	}

	public String getD_name() {
		return D_name;
	}

	public String getDD_Superdid() {
		return DD_Superdid;
	}
}
