package com.sx.support.rbac.api;

public class UserInfoFactory {
	public UserInfoFactory() {
	}

	/**
	 * Type "1", the one RbacOperation asks for, is the client of the remote RBAC service, the only
	 * kind there is.
	 */
	public UserInfoDesc getInstance(String type) {
		return new UserInfoDesc();
	}
}
