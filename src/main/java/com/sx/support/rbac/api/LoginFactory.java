package com.sx.support.rbac.api;

public class LoginFactory {
	public LoginFactory() {
	}

	/**
	 * Type "1", the one RbacOperation asks for, is the client of the remote RBAC service, the only
	 * kind there is.
	 */
	public Login getInstance(String type) {
		return new Login();
	}
}
