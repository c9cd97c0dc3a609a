/*
 * Asks the same questions as the database backend, but over HTTP. Each public method packs its
 * arguments into call, which builds the query string, fetches the URL and parses the answer as
 * XML. A helper then maps the root element to strings, booleans or PO objects. The helpers read
 * list items by position and fields by child name, so the order of children in the answer sets the
 * order of the results. No state is kept between calls.
 */
package com.sx.support.rbac.api;

import com.sx.conf.RbacConfig;
import com.sx.support.rbac.po.DeptPO;
import com.sx.support.rbac.po.DeptUserPO;
import com.sx.support.rbac.po.ObjectBTypePO;
import com.sx.support.rbac.po.ObjectPO;
import com.sx.support.rbac.po.UserDetailPO;
import com.sx.support.rbac.po.UserInfoPO;

import java.net.URL;
import java.net.URLEncoder;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Client of the remote RBAC service at RbacConfig.getRBACURL(). Each method is one request, GET
 * &lt;rbacurl&gt;/&lt;method&gt;?&lt;name&gt;=&lt;value&gt;&amp;... with an array repeating its name; the XML
 * answer holds a value as the root's text, an array as the root's children and an object as
 * children named after its fields (D_id, U_name, ...). A failed request throws a RuntimeException.
 */
public class UserInfoDesc {
	/**
	 * Each name pairs with the value at the same index. A String[] value adds one pair per
	 * element, so {"userid"} with {{"a","b"}} gives ?userid=a&userid=b, and an empty array adds
	 * nothing. Values are URL-encoded as UTF-8; names are appended unchanged.
	 */
	static Element call(String method, String[] names, Object[] values) {
		StringBuffer url = new StringBuffer(RbacConfig.getRBACURL()).append("/").append(method);
		// The first pair follows ? and every later pair follows &.
		String sep = "?";
		try {
			for (int i = 0; i < names.length; i++) {
				// Any value that is not a String[] is cast to String, so other types throw
				// ClassCastException, which is wrapped below.
				String[] value = values[i] instanceof String[] ? (String[]) values[i] : new String[] { (String) values[i] };
				for (int j = 0; j < value.length; j++) {
					url.append(sep).append(names[i]).append("=").append(URLEncoder.encode(value[j], "UTF-8"));
					sep = "&";
				}
			}
			// SAXBuilder fetches and parses the URL in one step.
			return new SAXBuilder().build(new URL(url.toString())).getRootElement();
		} catch (Exception e) {
			// The message holds the URL built up to the failure, and the original exception is
			// kept as the cause.
			throw new RuntimeException(new StringBuffer("RBAC service: ").append(url).toString(), e);
		}
	}

	/**
	 * Indexes only child elements, in document order.
	 */
	private static Element item(Element list, int i) {
		return (Element) list.getChildren().get(i);
	}

	/**
	 * Collects the text of each child in order; an answer with no children gives an empty array.
	 */
	private static String[] texts(Element list) {
		String[] s = new String[list.getChildren().size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = item(list, i).getText();
		}
		return s;
	}

	private static DeptPO[] depts(Element list) {
		DeptPO[] dp = new DeptPO[list.getChildren().size()];
		for (int i = 0; i < dp.length; i++) {
			Element e = item(list, i);
			// A missing child element leaves that field null.
			dp[i] = new DeptPO(e.getChildText("D_id"), e.getChildText("D_name"), e.getChildText("DD_Superdid"));
		}
		return dp;
	}

	/**
	 * Reads the four fields by name; an answer without SessionId leaves it null.
	 */
	static UserDetailPO user(Element e) {
		return new UserDetailPO(e.getChildText("U_id"), e.getChildText("U_name"), e.getChildText("D_id"),
				e.getChildText("SessionId"));
	}

	private static UserDetailPO[] users(Element list) {
		UserDetailPO[] udp = new UserDetailPO[list.getChildren().size()];
		for (int i = 0; i < udp.length; i++) {
			udp[i] = user(item(list, i));
		}
		return udp;
	}

	private static ObjectPO[] objects(Element list) {
		ObjectPO[] op = new ObjectPO[list.getChildren().size()];
		for (int i = 0; i < op.length; i++) {
			Element e = item(list, i);
			op[i] = new ObjectPO(e.getChildText("O_id"), e.getChildText("O_name"), e.getChildText("RT_id"));
		}
		return op;
	}

	/**
	 * The name is the root's text.
	 */
	public String getUserNameRemote(String userid) {
		return call("getUserNameRemote", new String[] { "userid" }, new Object[] { userid }).getText();
	}

	public String[] getUserNamesRemote(String[] userid) {
		return texts(call("getUserNamesRemote", new String[] { "userid" }, new Object[] { userid }));
	}

	public String getDeptNameRemote(String deptid) {
		return call("getDeptNameRemote", new String[] { "deptid" }, new Object[] { deptid }).getText();
	}

	public String[] getDeptNamesRemote(String[] deptid) {
		return texts(call("getDeptNamesRemote", new String[] { "deptid" }, new Object[] { deptid }));
	}

	public DeptPO[] queryAllDeptRemote() {
		return depts(call("queryAllDeptRemote", new String[0], new Object[0]));
	}

	public DeptPO[] queryAllDeptRemote(String deptid) {
		return depts(call("queryAllDeptRemote", new String[] { "deptid" }, new Object[] { deptid }));
	}

	public DeptPO[] queryAllSonDept(String deptid, String typeid) {
		return depts(call("queryAllSonDept", new String[] { "deptid", "typeid" }, new Object[] { deptid, typeid }));
	}

	/**
	 * Per department id, its descendants of typeid.
	 */
	public DeptPO[][] queryAllDeptRemote(String[] deptid, String typeid) {
		// Each child of the root is itself a list of departments, one list per requested id, in
		// answer order.
		Element answer = call("queryAllDeptRemote", new String[] { "deptid", "typeid" }, new Object[] { deptid, typeid });
		// The array is sized from the answer, not from deptid, so a shorter answer gives fewer
		// rows.
		DeptPO[][] dp = new DeptPO[answer.getChildren().size()][];
		for (int i = 0; i < dp.length; i++) {
			dp[i] = depts(item(answer, i));
		}
		return dp;
	}

	public DeptUserPO[][] queryAllDeptWithUserRemote(String[] deptid, String typeid) {
		Element answer = call("queryAllDeptWithUserRemote", new String[] { "deptid", "typeid" }, new Object[] { deptid,
				typeid });
		DeptUserPO[][] dup = new DeptUserPO[answer.getChildren().size()][];
		for (int i = 0; i < dup.length; i++) {
			// depts reads the department fields from these children, and the same children are
			// read again below for their users.
			Element list = item(answer, i);
			DeptPO[] dp = depts(list);
			dup[i] = new DeptUserPO[dp.length];
			for (int j = 0; j < dp.length; j++) {
				// Each department element must nest its users under MyUserInfoPO, or getChildren
				// is called on null.
				Element users = item(list, j).getChild("MyUserInfoPO");
				UserInfoPO[] uip = new UserInfoPO[users.getChildren().size()];
				for (int k = 0; k < uip.length; k++) {
					// Only id and name are read, since DeptUserPO holds UserInfoPO.
					uip[k] = new UserInfoPO(item(users, k).getChildText("U_id"), item(users, k).getChildText("U_name"));
				}
				dup[i][j] = new DeptUserPO(dp[j].getD_id(), dp[j].getD_name(), dp[j].getDD_Superdid(), uip);
			}
		}
		return dup;
	}

	public UserDetailPO[] queryAllUserRemote() {
		return users(call("queryAllUserRemote", new String[0], new Object[0]));
	}

	public Boolean checkUser(String sessionId, String uId, String opId, String obId) {
		// Boolean.valueOf gives true only for the text "true", in any case; anything else,
		// including empty text, gives false.
		return Boolean.valueOf(call("checkUser", new String[] { "sessionid", "userid", "opid", "obid" },
				new Object[] { sessionId, uId, opId, obId }).getText());
	}

	/**
	 * checkUser pair by pair of opId and obId.
	 */
	public Boolean[] checkUser1(String sessionId, String uId, String[] opId, String[] obId) {
		// Each array parameter repeats its name, so opid and obid pairs line up by position in the
		// query string.
		String[] answer = texts(call("checkUser1", new String[] { "sessionid", "userid", "opid", "obid" }, new Object[] {
				sessionId, uId, opId, obId }));
		Boolean[] b = new Boolean[answer.length];
		for (int i = 0; i < b.length; i++) {
			b[i] = Boolean.valueOf(answer[i]);
		}
		return b;
	}

	public void logoutSession(String sessionId) {
		// The answer is parsed but not used; only a failure, which is thrown, reaches the caller.
		call("logoutSession", new String[] { "sessionid" }, new Object[] { sessionId });
	}

	public ObjectPO[] queryUserAllObjectRemote(String userid) {
		return objects(call("queryUserAllObjectRemote", new String[] { "userid" }, new Object[] { userid }));
	}

	public ObjectPO[] queryUserAllObjectRemote(String userid, String restype, String attribute) {
		return objects(call("queryUserAllObjectRemote", new String[] { "userid", "restype", "attribute" }, new Object[] {
				userid, restype, attribute }));
	}

	public boolean setPwd(String userid, String pwd) {
		// Any root text other than "true" (in any case) gives false.
		return Boolean.valueOf(call("setPwd", new String[] { "userid", "pwd" }, new Object[] { userid, pwd }).getText())
				.booleanValue();
	}

	public ObjectBTypePO[] queryUserOwningResTypeRemote(String userid) {
		Element answer = call("queryUserOwningResTypeRemote", new String[] { "userid" }, new Object[] { userid });
		// Each child must carry RT_id and RT_name.
		ObjectBTypePO[] obtp = new ObjectBTypePO[answer.getChildren().size()];
		for (int i = 0; i < obtp.length; i++) {
			obtp[i] = new ObjectBTypePO(item(answer, i).getChildText("RT_id"), item(answer, i).getChildText("RT_name"));
		}
		return obtp;
	}

	public DeptPO[] getDeptWithRole(String roleId) {
		return depts(call("getDeptWithRole", new String[] { "roleid" }, new Object[] { roleId }));
	}

	public UserDetailPO[] getUserWithRole(String roleId) {
		return users(call("getUserWithRole", new String[] { "roleid" }, new Object[] { roleId }));
	}
}
