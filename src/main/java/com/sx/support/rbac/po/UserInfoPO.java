/*
 * Holds a user's id and name, set once; UserDetailPO builds on it.
 */
package com.sx.support.rbac.po;

/**
 * A user's id and name.
 */
public class UserInfoPO {
	private String U_id;
	private String U_name;

	public UserInfoPO(String U_id, String U_name) {
		this.U_id = U_id;
		this.U_name = U_name;
	}

	public String getU_id() {
		return U_id;
	}

	public String getU_name() {
		return U_name;
	}
}
