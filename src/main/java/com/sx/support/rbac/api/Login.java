package com.sx.support.rbac.api;

import com.sx.support.rbac.po.UserDetailPO;

import org.jdom.Element;

/**
 * Login through the remote RBAC service.
 */
public class Login {
	/**
	 * The user with the id of the session that the service opened, or null when the password is
	 * wrong.
	 */
	public UserDetailPO queryUserDetailRemote(String userid, String userpwd) throws Exception {
		Element answer = UserInfoDesc.call("queryUserDetailRemote", new String[] { "userid", "userpwd" },
				new Object[] { userid, userpwd });
		if (answer.getChild("U_id") == null) {
			return null;
		}
		return UserInfoDesc.user(answer);
	}
}
