/*
 * Holds the RBAC cases shared by the backends. Each subclass loads DATA into its backend in a
 * @BeforeClass and inherits every @Test here, so all backends must give the same answers. The ids
 * helpers flatten results to space-separated ids, and tree renders DeptTree output compactly, so
 * one string comparison checks both order and membership. The cases share backend state: logins
 * open sessions that stay open, and setPwd leaves u03 with a new password.
 */
package com.sx.rbac;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * What RbacOperation and DeptTree give on the data of stubs/rbac_data.txt, whichever backend the
 * subclass sets up.
 */
public abstract class RbacJobs {
	/**
	 * Resolved against the basedir system property, or against .. when that property is unset.
	 */
	static final File DATA = new File(System.getProperty("basedir", ".."), "stubs/rbac_data.txt");

	private static String ids(DeptPO[] dp) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < dp.length; i++) {
			s.append(dp[i].getD_id()).append(" ");
		}
		// An empty array gives an empty string, which the cases compare with "" to assert that
		// there are no results.
		return s.toString().trim();
	}

	private static String ids(UserInfoPO[] uip) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < uip.length; i++) {
			s.append(uip[i].getU_id()).append(" ");
		}
		return s.toString().trim();
	}

	private static String ids(ObjectPO[] op) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < op.length; i++) {
			s.append(op[i].getO_id()).append(" ");
		}
		return s.toString().trim();
	}

	/** id, + when it may be ticked, then its children in brackets. */
	private static String tree(List items) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < items.size(); i++) {
			Leaf item = (Leaf) items.get(i);
			// ! marks an item already checked. Every Branch writes brackets, even an empty one, as
			// [].
			s.append(i > 0 ? " " : "").append(item.getId()).append(item.isCheckId() ? "+" : "").append(item.isChecked() ? "!" : "");
			if (item instanceof Branch) {
				s.append("[").append(tree(((Branch) item).getItems())).append("]");
			}
		}
		return s.toString();
	}

	@Test
	public void namesDepartmentsAndUsers() {
		assertEquals("张三", RbacOperation.getUserName("u01"));
		assertArrayEquals(new String[] { "张三", "李四" }, RbacOperation.getUserName(new String[] { "u01", "u02" }));
		assertEquals("一处", RbacOperation.getDeptName("0000000013"));
		assertArrayEquals(new String[] { "总部", "二处" }, RbacOperation.getDeptName(new String[] { "000000", "0000000014" }));
		// getAllDept with no argument gives every department in this order. With an id it gives
		// only that department.
		assertEquals("000000 0000000013 0000000014 0000000015 0000000016 0000000017", ids(RbacOperation.getAllDept()));
		DeptPO[] one = RbacOperation.getAllDept("0000000015");
		assertEquals("0000000015", ids(one));
		assertEquals("一科", one[0].getD_name());
		assertEquals("0000000013", one[0].getDD_Superdid());
		UserDetailPO[] users = RbacOperation.getAllUser();
		assertEquals("u01 u02 u03", ids(users));
		assertEquals("0000000015", users[1].getD_id());
	}

	@Test
	public void childDepartmentsOfATypeAtEveryDepth() {
		// Type 02 collects descendants at any depth, not only direct children: 0000000015 and
		// 0000000017 both lie below 0000000013. The only department of type 01 is 0000000016.
		assertEquals("0000000013 0000000014 0000000015 0000000017", ids(RbacOperation.getChilddept("000000", "02")));
		assertEquals("0000000016", ids(RbacOperation.getChilddept("000000", "01")));
		DeptPO[][] per = RbacOperation.getAllChilddept(new String[] { "0000000013", "0000000017" }, "02");
		assertEquals(2, per.length);
		assertEquals("0000000015 0000000017", ids(per[0]));
		// A department with no matching descendants gives an empty inner array rather than null.
		// The outer array keeps one slot per requested id.
		assertEquals("", ids(per[1]));
		DeptUserPO[][] withUser = RbacOperation.getAllChilddeptWithUser(new String[] { "0000000013" }, "02");
		// The WithUser form lists the requested department itself first, then its descendants,
		// each with only its own users.
		assertEquals("0000000013 0000000015 0000000017", ids(withUser[0]));
		assertEquals("u01", ids(withUser[0][0].getMyUserInfoPO()));
		assertEquals("李四", withUser[0][1].getMyUserInfoPO()[0].getU_name());
		assertEquals("", ids(withUser[0][2].getMyUserInfoPO()));
	}

	@Test
	public void sessionOpensAtLoginAndClosesAtLogout() {
		assertNull(RbacOperation.login("u01", "bad"));
		UserDetailPO u01 = RbacOperation.login("u01", "111");
		assertEquals("张三", u01.getU_name());
		assertEquals("0000000013", u01.getD_id());
		String session = u01.getSessionId();
		assertTrue(RbacOperation.checkUser(session, "u01", "read", "o01"));
		String other = RbacOperation.login("u02", "222").getSessionId();
		// A session vouches only for the user who opened it. u02's session is refused for u01, and
		// so is an unknown id.
		assertFalse(RbacOperation.checkUser(other, "u01", "read", "o01"));
		assertFalse(RbacOperation.checkUser("no-such-session", "u01", "read", "o01"));
		RbacOperation.logout(session);
		// After logout the same check that passed above fails.
		assertFalse(RbacOperation.checkUser(session, "u01", "read", "o01"));
	}

	@Test
	public void rolesGrantOperationsOnObjects() {
		String session = RbacOperation.login("u01", "111").getSessionId();
		// u01 may read and write o01, may only read o02, and has no grant on o03.
		assertTrue(RbacOperation.checkUser(session, "u01", "write", "o01"));
		assertFalse(RbacOperation.checkUser(session, "u01", "write", "o02"));
		assertFalse(RbacOperation.checkUser(session, "u01", "read", "o03"));
		// The array form checks each operation against the object at the same index and gives one
		// result per pair.
		boolean[] pairs = RbacOperation.checkUser(session, "u01", new String[] { "read", "write", "read" }, new String[] {
				"o02", "o02", "o03" });
		assertEquals(3, pairs.length);
		assertTrue(pairs[0] && !pairs[1] && !pairs[2]);
		// Without filters, getAllObject lists every object the user holds any grant on. With a
		// resource type and an operation, both must match.
		assertEquals("o01 o02", ids(RbacOperation.getAllObject("u01")));
		ObjectPO[] read = RbacOperation.getAllObject("u01", "rt01", "read");
		assertEquals("o01", ids(read));
		assertEquals("公文", read[0].getO_name());
		assertEquals("rt01", read[0].getRT_id());
		assertEquals("", ids(RbacOperation.getAllObject("u01", "rt02", "write")));
		// A resource type is listed only when the user reaches some object of it. u03 reaches
		// none.
		ObjectBTypePO[] types = RbacOperation.getResType("u01");
		assertEquals(2, types.length);
		assertEquals("rt02", types[1].getRT_id());
		assertEquals("报表", types[1].getRT_name());
		assertEquals(0, RbacOperation.getResType("u03").length);
		assertEquals("0000000013", ids(RbacOperation.getDeptWithRole("r01")));
		assertEquals("u02", ids(RbacOperation.getUserWithRole("r02")));
	}

	@Test
	public void setPwdChangesWhichPasswordLogsIn() {
		// This case changes u03's password in the backend for the rest of the run, and no other
		// case logs in as u03. An unknown user gives false.
		assertTrue(RbacOperation.setPwd("u03", "new"));
		assertNull(RbacOperation.login("u03", "333"));
		assertNotNull(RbacOperation.login("u03", "new"));
		assertFalse(RbacOperation.setPwd("nobody", "new"));
	}

	@Test
	public void departmentTrees() {
		DeptTree dt = new DeptTree();
		// In the plain tree every department carries +. In the with-user tree only users carry it,
		// and each user id is written after its department id.
		assertEquals("000000+[0000000013+[0000000015+[0000000017+[]]] 0000000014+[]]",
				tree(dt.getAllChilddeptTree(new String[] { "000000" }, "02").getItems()));
		assertEquals("0000000013[0000000013u01+ 0000000015[0000000015u02+ 0000000017[]]]",
				tree(dt.getAllChilddeptWithUserTree(new String[] { "0000000013" }, "02").getItems()));
	}
}
