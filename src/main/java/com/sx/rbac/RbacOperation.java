/*
 * Static facade over two permission back ends for department, user, login and access-check
 * queries. Every method makes the same choice: if RbacConfig.getRBACTYPE() equals rbactypestr, it
 * delegates to PfPmiOperation with the same arguments. Otherwise it gets a UserInfoDesc (or a
 * Login) from a new factory via getInstance("1") and calls the matching remote method. The
 * configured type is queried again on each call, and the class keeps no state beyond the fixed
 * selector string.
 */
package com.sx.rbac;

import com.sx.conf.RbacConfig;
import com.sx.support.rbac.api.Login;
import com.sx.support.rbac.api.LoginFactory;
import com.sx.support.rbac.api.UserInfoDesc;
import com.sx.support.rbac.api.UserInfoFactory;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.utility.StringTools;

/**
 * @Description: 统一的外部操作权限的接口
 */
public class RbacOperation {
	
	/**
	 * Selector compared with RbacConfig.getRBACTYPE(); because equals is called on this literal, a
	 * null configured type is simply unequal and selects the remote branch.
	 */
	private static String rbactypestr = "pfpmi";

	/**
	 * Private so the class is used only through its static methods.
	 */
	private RbacOperation() {
	}

	/**
	 * @Description:根据用户ID返回用户真实名称
	 * @param userid 用户ID
	 */
	public static String getUserName(String userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getUserName(userid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			// A new factory and UserInfoDesc are obtained on every call; nothing is cached between
			// calls.
			UserInfoDesc uid = uif.getInstance("1");
			// The single-value name lookups pass the remote result through StringTools.toTrim,
			// while the array variants return the remote array as the call gives it.
			return StringTools.toTrim(uid.getUserNameRemote(userid));
		}
	}

	/**
	 * @Description:根据用户ID返回用户真实名称
	 * @param userid 用户ID
	 */
	public static String[] getUserName(String[] userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getUserName(userid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.getUserNamesRemote(userid);
		}
	}

	/**
	 * @Description:根据部门ID返回部门名称
	 * @param deptid 部门ID
	 */
	public static String getDeptName(String deptid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getDeptName(deptid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return StringTools.toTrim(uid.getDeptNameRemote(deptid));
		}
	}

	/**
	 * @Description:根据部门ID数组返回部门名称数组
	 * @param deptid 部门ID数组
	 */
	public static String[] getDeptName(String[] deptid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getDeptName(deptid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.getDeptNamesRemote(deptid);
		}
	}

	/**
	 * @Description:获得所有部门
	 */
	public static DeptPO[] getAllDept() {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllDept();
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryAllDeptRemote();
		}
	}

	/**
	 * @Description:根据部门ID获得部门
	 * @param  deptid
	 */
	public static DeptPO[] getAllDept(String deptid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllDept(deptid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryAllDeptRemote(deptid);
		}
	}

	/**
	 * @Description:根据宾务类型ID获得所有的子部门
	 * @param  deptid
	 * @param  typeid
	 */
	public static DeptPO[] getChilddept(String deptid, String typeid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getChilddept(deptid, typeid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryAllSonDept(deptid, typeid);
		}
	}

	/**
	 * @Description:根据宾务类型ID获得所有的子部门
	 * @param  deptid
	 * @param  typeid
	 */
	public static DeptPO[][] getAllChilddept(String[] deptid, String typeid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllChilddept(deptid, typeid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			// Unlike getChilddept, which calls queryAllSonDept, this branch uses the
			// queryAllDeptRemote overload taking the id array and the type. DeptTree reads row i
			// of the result as the descendants of deptid[i].
			return uid.queryAllDeptRemote(deptid, typeid);
		}
	}

	/**
	 * @Description:根据宾务类型ID获得所有的子部门及每个部门正式辅助人员表
	 * @param  deptid
	 * @param  typeid
	 */
	public static DeptUserPO[][] getAllChilddeptWithUser(String[] deptid, String typeid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllChilddeptWithUser(deptid, typeid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			// DeptTree.getAllChilddeptWithUserTree consumes this result and expects each
			// DeptUserPO to carry its users through getMyUserInfoPO.
			return uid.queryAllDeptWithUserRemote(deptid, typeid);
		}
	}

	/**
	 * @Description:获得所有用户
	 */
	public static UserDetailPO[] getAllUser() {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllUser();
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryAllUserRemote();
		}
	}

	/**
	 * @Description:登陆方法
	 * @param  username
	 * @param  userpwd
	 */
	public static UserDetailPO login(String username, String userpwd) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.login(username, userpwd);
		} else {
			// login is the only method here that catches exceptions: any failure from the factory
			// or the remote query is printed and reported to the caller as null.
			try {
				LoginFactory lf = new LoginFactory();
				Login login = lf.getInstance("1");				
				return login.queryUserDetailRemote(username, userpwd);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * @Description:根据sessionId ,userId,operId,objectId 判断用户是否有权限操作IOC
	 * @param  sessionId  SessionId
	 * @param  uId          用户Id
	 * @param  opId         操作ID
	 * @param  obId         IOC ID
	 */
	public static boolean checkUser(String sessionId, String uId, String opId, String obId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.checkUser(sessionId, uId, opId, obId);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			// The remote check returns a Boolean, and null is treated as denied, so the result is
			// true only when the remote side returns TRUE.
			Boolean returnb = uid.checkUser(sessionId, uId, opId, obId);
			if (returnb == null) {
				return false;
			} else {
				return returnb.booleanValue();
			}
		}
	}

	/**
	 * @Description:根据sessionId ,userId,operId,objectId 判断用户是否有权限操作IOC
	 * @param  sessionId  SessionId
	 * @param  uId          用户Id
	 * @param  opId[]       操作ID
	 * @param  obId[]       IOC ID
	 */
	public static boolean[] checkUser(String sessionId, String uId, String[] opId, String[] obId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.checkUser(sessionId, uId, opId, obId);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			// Remote results are unboxed element by element into a primitive array of the same
			// length; a null array is passed back as null rather than as an empty array.
			Boolean[] returnb = uid.checkUser1(sessionId, uId, opId, obId);
			int len = 0;
			if (returnb == null) {
				return null;
			} else {
				len = returnb.length;
			}
			boolean[] booleanarray = new boolean[len];
			for (int i = 0; i < len; i++) {
				booleanarray[i] = returnb[i].booleanValue();
			}
			return booleanarray;
		}
	}

	/**
	 * @Description:根据sessionId注销登陆
	 * @param  sessionId
	 */
	public static void logout(String sessionId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			PfPmiOperation.logout(sessionId);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			// Ends the session on the remote side; the method returns nothing, so a caller cannot
			// learn the outcome from it.
			uid.logoutSession(sessionId);
		}
	}

	/**
	 * @Description:查询用户的IOC
	 * @param  userid 用户ID
	 */
	public static ObjectPO[] getAllObject(String userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllObject(userid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryUserAllObjectRemote(userid);
		}
	}

	/**
	 * @Description:按条件查询用户的IOC 
	 * @param  userid 用户ID
	 * @param  restype 资源类型
	 * @param  attribute 对查询结果中的IOC进行权限过滤
	 */
	public static ObjectPO[] getAllObject(String userid, String restype, String attribute) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getAllObject(userid, restype, attribute);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryUserAllObjectRemote(userid, restype, attribute);
		}
	}

	/**
	 * @Description:设置用户密码
	 * @param  userid 用户ID
	 * @param  pwd 新密码
	 */
	public static boolean setPwd(String userid, String pwd) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.setPwd(userid, pwd);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			// Returns the chosen back end's boolean directly.
			return uid.setPwd(userid, pwd);
		}
	}

	/**
	 * This method and the two role lookups below add no filtering of their own: whatever the
	 * chosen back end returns, null included, is passed straight to the caller.
	 */
	public static ObjectBTypePO[] getResType(String userid) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getResType(userid);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.queryUserOwningResTypeRemote(userid);
		}
	}

	public static DeptPO[] getDeptWithRole(String roleId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getDeptWithRole(roleId);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.getDeptWithRole(roleId);
		}
	}

	public static UserDetailPO[] getUserWithRole(String roleId) {
		if (rbactypestr.equals(RbacConfig.getRBACTYPE())) {
			return PfPmiOperation.getUserWithRole(roleId);
		} else {
			UserInfoFactory uif = new UserInfoFactory();
			UserInfoDesc uid = uif.getInstance("1");
			return uid.getUserWithRole(roleId);
		}
	}
}
