/*
 * Extends DeptPO with the department's users, keeping the array it is given.
 */
package com.sx.support.rbac.po;

/**
 * A department with its users.
 */
public class DeptUserPO extends DeptPO {
	private UserInfoPO[] MyUserInfoPO;

	public DeptUserPO(String D_id, String D_name, String DD_Superdid, UserInfoPO[] MyUserInfoPO) {
		super(D_id, D_name, DD_Superdid);
		this.MyUserInfoPO = MyUserInfoPO;
	}

	public UserInfoPO[] getMyUserInfoPO() {
		return MyUserInfoPO;
	}
}
