/*
 * Builds tree-tag data for department pickers from the department hierarchy returned by
 * RbacOperation. Each public method takes an array of root department ids and fetches one flat
 * department array per root plus the root names. It adds a Branch per root to a TreeData, then
 * calls a recursive helper that hangs children under any node whose id matches their superior id.
 * One variant makes departments checkable; the other makes departments plain structure and adds
 * checkable user leaves. Both return null on null input, missing data or an exception.
 */
package com.sx.rbac;

import com.sx.log.Logx;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.UserInfoPO;
import com.sx.tag.treetag.bean.Branch;
import com.sx.tag.treetag.bean.Leaf;
import com.sx.tag.treetag.bean.TreeData;
import com.sx.utility.DateTools;
import com.sx.utility.StringTools;

public class DeptTree {
	public DeptTree() {
	}

	/**
	 * deptid, dp and deptname are read by the same index i, so row i of each result is expected to
	 * belong to deptid[i].
	 */
	public TreeData getAllChilddeptTree(String[] deptid, String typeid) {
		DateTools dt = new DateTools();
		// 获得所有的子部门
		Logx.message("DeptTree", "getAllChilddeptTree", new StringBuffer("getAllChilddeptTree is start ")
				.append(dt.getDate()).toString());
		try {
			if (deptid == null) {
				return null;
			}
			Logx.message("DeptTree", "getAllChilddeptTree", new StringBuffer("getAllChilddept is start ")
					.append(dt.getDate()).toString());
			DeptPO dp[][] = RbacOperation.getAllChilddept(deptid, typeid);
			Logx.message("DeptTree", "getAllChilddeptTree", new StringBuffer("getAllChilddept is end ").append(
					dt.getDate()).toString());
			if (dp == null) {
				return null;
			}
			TreeData td = new TreeData();
			// 得到部门的名称
			String[] deptname = RbacOperation.getDeptName(deptid);
			if (deptname == null) {
				return null;
			}
			for (int i = 0; i < deptid.length; i++) {
				Branch branch = new Branch(deptid[i], deptname[i], null);
				branch.setChecked(false);
				branch.setCheckId(true);
				td.addItem(branch);
				// Only dp[i], the flat list fetched for root i, is searched for this root's
				// descendants.
				getChilddeptTree(branch, dp[i]);
			}
			Logx.message("DeptTree", "getAllChilddeptTree", new StringBuffer("getAllChilddeptTree is end ").append(
					dt.getDate()).toString());
			return td;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Depth-first: each call rescans the whole flat array and recurses into every match, so a
	 * department lands under the node whose id equals its trimmed superior id; trimming lets
	 * padded ids compare equal.
	 */
	private void getChilddeptTree(Branch b, DeptPO[] dp) throws Exception {
		for (int i = 0; i < dp.length; i++) {
			if (StringTools.toTrim(b.getId()).equals(StringTools.toTrim(dp[i].getDD_Superdid()))) {
				Branch branchd = new Branch(dp[i].getD_id(), dp[i].getD_name(), null);
				branchd.setChecked(false);
				branchd.setCheckId(true);
				b.addItem(branchd);
				getChilddeptTree(branchd, dp);
			}
		}
		return;
	}

	public TreeData getAllChilddeptWithUserTree(String[] deptid, String typeid) {
		// 获得所有的子部门以及用户组成树结构
		DateTools dt = new DateTools();
		try {
			Logx.message("DeptTree", "getAllChilddeptWithUserTree", new StringBuffer(
					"getAllChilddeptWithUserTree is start ").append(dt.getDate()).toString());
			if (deptid == null) {
				return null;
			}
			Logx.message("DeptTree", "getAllChilddeptWithUser", new StringBuffer("getAllChilddeptWithUser is start ")
					.append(dt.getDate()).toString());
			DeptUserPO dup[][] = RbacOperation.getAllChilddeptWithUser(deptid, typeid);
			Logx.message("DeptTree", "getAllChilddeptWithUser", new StringBuffer("getAllChilddeptWithUser is end ")
					.append(dt.getDate()).toString());
			if (dup == null) {
				return null;
			}
			TreeData td = new TreeData();
			// 得到部门的名称
			String[] deptname = RbacOperation.getDeptName(deptid);
			for (int i = 0; i < deptid.length; i++) {
				Branch branch = new Branch(deptid[i], deptname[i], null);
				branch.setChecked(false);
				// Department nodes are not checkable in this variant; only the user leaves are.
				branch.setCheckId(false);
				td.addItem(branch);
				// 调递归构造机构树和用户树
				getChilddeptTree(branch, dup[i], 0);
			}
			Logx.message("DeptTree", "getAllChilddeptWithUserTree", new StringBuffer(
					"getAllChilddeptWithUserTree is end ").append(dt.getDate()).toString());
			return td;
		} catch (Exception e) {
			e.printStackTrace();
			Logx.exception("DeptTree", "getAllChilddeptWithUserTree", new StringBuffer("Exception is ").append(
					e.getMessage()).toString());
			return null;
		}
	}

	/**
	 * flag is 0 only for the root call: then the root's own users, taken from the entry whose D_id
	 * equals the root id, are added directly under the root. Child calls pass 1 because each
	 * child's users are already added when its Branch is created below.
	 */
	private void getChilddeptTree(Branch b, DeptUserPO[] dp, int flag) throws Exception {
		for (int i = 0; i < dp.length; i++) {
			if (flag == 0 && StringTools.toTrim(b.getId()).equals(StringTools.toTrim(dp[i].getD_id()))) {
				UserInfoPO[] uip = dp[i].getMyUserInfoPO();
				if (uip != null) {
					for (int j = 0; j < uip.length; j++) {
						// Leaf id is the department id followed by the user id, e.g. department
						// "0000000013" and user "u01" give "0000000013u01", so a user listed in
						// two departments gets two distinct leaves.
						Leaf lf = new Leaf(new StringBuffer(String.valueOf(dp[i].getD_id())).append(uip[j].getU_id())
								.toString(), uip[j].getU_name(), null);
						lf.setChecked(false);
						// 设置该节点用户树至为可选三态树,部门树为二态树，只是用来组装树结构的
						// 用户树则是最终要显示的树
						lf.setCheckId(true);
						b.addItem(lf);
					}
				}
			}
			if (StringTools.toTrim(b.getId()).equals(StringTools.toTrim(dp[i].getDD_Superdid()))) {
				Branch branchd = new Branch(dp[i].getD_id(), dp[i].getD_name(), null);
				branchd.setChecked(false);
				// 部门树只是为了显示树结构并不要去选择部门
				branchd.setCheckId(false);
				b.addItem(branchd);
				UserInfoPO[] uip = dp[i].getMyUserInfoPO();
				if (uip != null) {
					for (int j = 0; j < uip.length; j++) {
						Leaf lf = new Leaf(new StringBuffer(String.valueOf(dp[i].getD_id())).append(uip[j].getU_id())
								.toString(), uip[j].getU_name(), null);
						lf.setChecked(false);
						// 设置该节点用户树至为可选三态树
						lf.setCheckId(true);
						branchd.addItem(lf);
					}
				}
				// Recursing with flag 1 adds grandchildren and their users without adding
				// branchd's users a second time.
				getChilddeptTree(branchd, dp, 1);
			}
		}
		return;
	}

	/**
	 * Builds the user tree for one department with type "02" and discards the result.
	 */
	public static void main(String[] aa) {
		String[] deptarray = new String[1];
		deptarray[0] = "0000000013";
		DeptTree dt = new DeptTree();
		dt.getAllChilddeptWithUserTree(deptarray, "02");
	}
}
