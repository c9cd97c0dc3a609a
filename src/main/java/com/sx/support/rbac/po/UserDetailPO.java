package com.sx.support.rbac.po;

/**
 * A user with the department and, after login, the id of the session that login opened.
 */
public class UserDetailPO extends UserInfoPO {
	private String D_id;
	private String SessionId;

	public UserDetailPO(String U_id, String U_name, String D_id, String SessionId) {
		super(U_id, U_name);
		this.D_id = D_id;
		this.SessionId = SessionId;
	}

	public String getD_id() {
		return D_id;
	}

	public String getSessionId() {
		return SessionId;
	}
}
