/*
 * Answers the RBAC questions from the database: names of users and departments, department trees,
 * user lists, login and sessions, permission checks, and the objects and resource types a user may
 * reach. Each method builds parameterised SQL, runs it through the one shared DbCommon, and maps
 * each row's text cells by position into a PO. The permission queries share the GRANTED join of
 * objects, permissions and the user's roles. login writes the rbac_session row that checkUser
 * requires and logout deletes, so checkUser is false until a login for that user has succeeded.
 */
package com.sx.rbac;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.utility.StringTools;

import java.util.UUID;

/**
 * The "pfpmi" backend of RbacOperation, over the rbac_ tables of the database. A failed query
 * gives null.
 */
public class PfPmiOperation {
	/**
	 * Labels this class's database failures in the log.
	 */
	private static dbModuleDescription mydbmod = new dbModuleDescription("PfPmiOperation", "Javabean",
			"PfPmiOperation.java", "ver1.0");
	/**
	 * Shared by every call; it keeps no connection, so calls share no state through it.
	 */
	private static DbCommon db = new DbCommon(mydbmod);

	// A user's roles grant an operation on an object through rbac_permission.
	private static final String GRANTED = " from rbac_object o, rbac_permission p, rbac_userrole r"
			+ " where r.u_id=? and p.r_id=r.r_id and o.o_id=p.o_id";

	private PfPmiOperation() {
	}

	/**
	 * A failed query becomes null; otherwise the rows come back, possibly none.
	 */
	private static String[][] query(String sql, String[] values) {
		dbSQLResult myrs = db.querySql(sql, values);
		if (myrs == null) {
			return null;
		}
		return myrs.getData();
	}

	/**
	 * Gives the first cell of the first row, trimmed; a failed query and a missing row both give
	 * "".
	 */
	private static String name(String sql, String id) {
		String[][] data = query(sql, new String[] { id });
		if (data == null || data.length == 0) {
			return "";
		}
		return StringTools.toTrim(data[0][0]);
	}

	/**
	 * Columns are read by position, so each select must list id, name and parent id in that order.
	 */
	private static DeptPO[] depts(String sql, String[] values) {
		String[][] data = query(sql, values);
		if (data == null) {
			return null;
		}
		DeptPO[] dp = new DeptPO[data.length];
		for (int i = 0; i < data.length; i++) {
			dp[i] = new DeptPO(data[i][0], data[i][1], data[i][2]);
		}
		return dp;
	}

	/**
	 * Expects u_id, u_name and d_id; the session id stays null because no login took place.
	 */
	private static UserDetailPO[] users(String sql, String[] values) {
		String[][] data = query(sql, values);
		if (data == null) {
			return null;
		}
		UserDetailPO[] udp = new UserDetailPO[data.length];
		for (int i = 0; i < data.length; i++) {
			udp[i] = new UserDetailPO(data[i][0], data[i][1], data[i][2], null);
		}
		return udp;
	}

	/**
	 * Expects o_id, o_name and rt_id in that order.
	 */
	private static ObjectPO[] objects(String sql, String[] values) {
		String[][] data = query(sql, values);
		if (data == null) {
			return null;
		}
		ObjectPO[] op = new ObjectPO[data.length];
		for (int i = 0; i < data.length; i++) {
			op[i] = new ObjectPO(data[i][0], data[i][1], data[i][2]);
		}
		return op;
	}

	public static String getUserName(String userid) {
		return name("select u_name from rbac_user where u_id=?", userid);
	}

	/**
	 * Runs one query per id, in order; an unknown id gives "" in its slot.
	 */
	public static String[] getUserName(String[] userid) {
		String[] names = new String[userid.length];
		for (int i = 0; i < userid.length; i++) {
			names[i] = getUserName(userid[i]);
		}
		return names;
	}

	public static String getDeptName(String deptid) {
		return name("select d_name from rbac_dept where d_id=?", deptid);
	}

	public static String[] getDeptName(String[] deptid) {
		String[] names = new String[deptid.length];
		for (int i = 0; i < deptid.length; i++) {
			names[i] = getDeptName(deptid[i]);
		}
		return names;
	}

	public static DeptPO[] getAllDept() {
		return depts("select d_id,d_name,dd_superdid from rbac_dept order by d_id", null);
	}

	/**
	 * The department with that id, as an array that is empty when no department has that id.
	 */
	public static DeptPO[] getAllDept(String deptid) {
		return depts("select d_id,d_name,dd_superdid from rbac_dept where d_id=?", new String[] { deptid });
	}

	/**
	 * Every department below deptid, at any depth, whose type is typeid.
	 */
	public static DeptPO[] getChilddept(String deptid, String typeid) {
		// The recursive CTE seeds t with the direct children of deptid, then joins rbac_dept to t
		// repeatedly to add each deeper level. The type filter applies only at the end, so a
		// department of another type still leads on to its own descendants: with A above B (type
		// x) above C (type y), asking for A and y gives C.
		return depts("with t (d_id,d_name,dd_superdid,d_type) as ("
				+ " select d_id,d_name,dd_superdid,d_type from rbac_dept where dd_superdid=?"
				+ " union all select d.d_id,d.d_name,d.dd_superdid,d.d_type from rbac_dept d, t where d.dd_superdid=t.d_id)"
				+ " select d_id,d_name,dd_superdid from t where d_type=? order by d_id", new String[] { deptid, typeid });
	}

	/**
	 * A single failed lookup makes the whole result null, not just its slot.
	 */
	public static DeptPO[][] getAllChilddept(String[] deptid, String typeid) {
		DeptPO[][] dp = new DeptPO[deptid.length][];
		for (int i = 0; i < deptid.length; i++) {
			dp[i] = getChilddept(deptid[i], typeid);
			if (dp[i] == null) {
				return null;
			}
		}
		return dp;
	}

	/**
	 * Per department id: that department first, then its descendants of typeid, each with its users.
	 */
	public static DeptUserPO[][] getAllChilddeptWithUser(String[] deptid, String typeid) {
		DeptUserPO[][] dup = new DeptUserPO[deptid.length][];
		for (int i = 0; i < deptid.length; i++) {
			DeptPO[] self = getAllDept(deptid[i]);
			DeptPO[] child = getChilddept(deptid[i], typeid);
			if (self == null || child == null) {
				return null;
			}
			// The department itself comes first, then its descendants: with one self row and three
			// children, j=0 is deptid and j=1..3 are child[0..2].
			dup[i] = new DeptUserPO[self.length + child.length];
			for (int j = 0; j < dup[i].length; j++) {
				DeptPO dp = j < self.length ? self[j] : child[j - self.length];
				// Runs one query per department to get its users.
				UserDetailPO[] users = users("select u_id,u_name,d_id from rbac_user where d_id=? order by u_id",
						new String[] { dp.getD_id() });
				// Any failed user query aborts the whole result with null.
				if (users == null) {
					return null;
				}
				// The UserDetailPO rows are stored as UserInfoPO, and their session id is null.
				dup[i][j] = new DeptUserPO(dp.getD_id(), dp.getD_name(), dp.getDD_Superdid(), users);
			}
		}
		return dup;
	}

	public static UserDetailPO[] getAllUser() {
		return users("select u_id,u_name,d_id from rbac_user order by u_id", null);
	}

	/**
	 * Opens a session for the user when the password is right; null otherwise.
	 */
	public static UserDetailPO login(String username, String userpwd) {
		// Id and password must both match a row; the password is compared exactly as stored.
		UserDetailPO[] udp = users("select u_id,u_name,d_id from rbac_user where u_id=? and u_pwd=?",
				new String[] { username, userpwd });
		if (udp == null || udp.length == 0) {
			return null;
		}
		// A random UUID names the session. It counts only once the insert succeeds; if the insert
		// fails, login gives null even though the password was right.
		String sessionid = UUID.randomUUID().toString();
		if (!db.execSql("insert into rbac_session (s_id,u_id) values (?,?)", new String[] { sessionid, username })) {
			return null;
		}
		return new UserDetailPO(udp[0].getU_id(), udp[0].getU_name(), udp[0].getD_id(), sessionid);
	}

	/**
	 * true when the session is open for the user and one of the user's roles grants opId on obId.
	 */
	public static boolean checkUser(String sessionId, String uId, String opId, String obId) {
		// Binds uId, opId, obId and sessionId in the order of the ? in GRANTED and the added
		// clauses. The exists clause means a session opened by another user does not count.
		String[][] data = query("select count(*)" + GRANTED
				+ " and p.op_id=? and o.o_id=? and exists (select 1 from rbac_session s where s.s_id=? and s.u_id=r.u_id)",
				new String[] { uId, opId, obId, sessionId });
		// count(*) always returns one row, so any count other than "0" means at least one grant.
		return data != null && !data[0][0].equals("0");
	}

	/**
	 * opId and obId are paired by index, so obId must be at least as long as opId.
	 */
	public static boolean[] checkUser(String sessionId, String uId, String[] opId, String[] obId) {
		boolean[] b = new boolean[opId.length];
		for (int i = 0; i < opId.length; i++) {
			b[i] = checkUser(sessionId, uId, opId[i], obId[i]);
		}
		return b;
	}

	public static void logout(String sessionId) {
		// The result of the delete is not checked; an unknown session id deletes nothing.
		db.execSql("delete from rbac_session where s_id=?", new String[] { sessionId });
	}

	/**
	 * The objects that the user's roles grant any operation on.
	 */
	public static ObjectPO[] getAllObject(String userid) {
		// distinct drops repeats when several roles or operations grant the same object.
		return objects("select distinct o.o_id,o.o_name,o.rt_id" + GRANTED + " order by o.o_id", new String[] { userid });
	}

	/**
	 * The objects of resource type restype that the user's roles grant the operation attribute on.
	 */
	public static ObjectPO[] getAllObject(String userid, String restype, String attribute) {
		// Binds userid, restype and attribute into the ? of GRANTED, rt_id and op_id, in that
		// order.
		return objects("select distinct o.o_id,o.o_name,o.rt_id" + GRANTED + " and o.rt_id=? and p.op_id=? order by o.o_id",
				new String[] { userid, restype, attribute });
	}

	/**
	 * true when the user exists and the new password is stored.
	 */
	public static boolean setPwd(String userid, String pwd) {
		// The user's existence is checked first, because the update reports success even when it
		// matches no row.
		String[][] data = query("select u_id from rbac_user where u_id=?", new String[] { userid });
		if (data == null || data.length == 0) {
			return false;
		}
		return db.execSql("update rbac_user set u_pwd=? where u_id=?", new String[] { pwd, userid });
	}

	/**
	 * The resource types of the objects that getAllObject(userid) gives.
	 */
	public static ObjectBTypePO[] getResType(String userid) {
		// The subquery reuses GRANTED to pick the types of the user's granted objects; in lists
		// each type once.
		String[][] data = query("select t.rt_id,t.rt_name from rbac_restype t where t.rt_id in (select o.rt_id" + GRANTED
				+ ") order by t.rt_id", new String[] { userid });
		if (data == null) {
			return null;
		}
		ObjectBTypePO[] obtp = new ObjectBTypePO[data.length];
		for (int i = 0; i < data.length; i++) {
			obtp[i] = new ObjectBTypePO(data[i][0], data[i][1]);
		}
		return obtp;
	}

	public static DeptPO[] getDeptWithRole(String roleId) {
		// Links departments to the role through rbac_deptrole.
		return depts("select d.d_id,d.d_name,d.dd_superdid from rbac_dept d, rbac_deptrole r"
				+ " where r.r_id=? and d.d_id=r.d_id order by d.d_id", new String[] { roleId });
	}

	public static UserDetailPO[] getUserWithRole(String roleId) {
		return users("select u.u_id,u.u_name,u.d_id from rbac_user u, rbac_userrole r"
				+ " where r.r_id=? and u.u_id=r.u_id order by u.u_id", new String[] { roleId });
	}
}
