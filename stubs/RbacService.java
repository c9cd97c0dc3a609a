/*
 * Stand-in for the remote RBAC service (an ASP.NET Service.asmx elsewhere, which cannot be had
 * here) that com.sx.support.rbac.api.UserInfoDesc and Login ask. JDK only; start it with
 *   java stubs/RbacService.java stubs/rbac_data.txt 8089
 * It answers GET .../<method>?<name>=<value>&... on localhost with XML computed from the rows of
 * its data file, which it holds in memory: a password that setPwd changes and the sessions that
 * login opens last until it stops.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RbacService {
	private static Map<String, List<String[]>> rows = new HashMap<>();
	private static Map<String, String> sessions = new HashMap<>();

	public static void main(String[] args) throws Exception {
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] field = line.split("\\|", -1);
			for (int i = 1; i < field.length; i++) {
				if (field[i].isEmpty()) {
					field[i] = null;
				}
			}
			rows.computeIfAbsent(field[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(field, 1, field.length));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
		server.createContext("/", RbacService::handle);
		server.start();
		System.out.println("RBAC service stand-in on port " + args[1]);
	}

	private static synchronized void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, List<String>> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] nv = pair.split("=", 2);
				query.computeIfAbsent(nv[0], k -> new ArrayList<>()).add(URLDecoder.decode(nv[1], "UTF-8"));
			}
			String xml = answer(path.substring(path.lastIndexOf('/') + 1), query);
			byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(xml.isEmpty() ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}

	private static List<String[]> rows(String kind) {
		return rows.getOrDefault(kind, new ArrayList<>());
	}

	private static String[] find(String kind, String id) {
		for (String[] row : rows(kind)) {
			if (row[0].equals(id)) {
				return row;
			}
		}
		return null;
	}

	private static String name(String kind, String id) {
		String[] row = find(kind, id);
		return row == null ? "" : row[1];
	}

	/** Every department below root, at any depth, of the type. */
	private static List<String[]> childDepts(String root, String type) {
		List<String[]> found = new ArrayList<>();
		for (String[] dept : rows("dept")) {
			for (String[] up = find("dept", dept[2]); up != null; up = find("dept", up[2])) {
				if (up[0].equals(root) && type.equals(dept[3])) {
					found.add(dept);
					break;
				}
			}
		}
		return found;
	}

	/** Whether one of the user's roles grants the operation (any, when null) on the object. */
	private static boolean grants(String user, String op, String object) {
		for (String[] role : rows("userrole")) {
			for (String[] perm : rows("permission")) {
				if (role[0].equals(user) && perm[0].equals(role[1]) && (op == null || perm[1].equals(op))
						&& perm[2].equals(object)) {
					return true;
				}
			}
		}
		return false;
	}

	private static List<String[]> objects(String user, String type, String op) {
		List<String[]> found = new ArrayList<>();
		for (String[] object : rows("object")) {
			if (grants(user, op, object[0]) && (type == null || type.equals(object[2]))) {
				found.add(object);
			}
		}
		return found;
	}

	private static boolean check(String session, String user, String op, String object) {
		return user.equals(sessions.get(session)) && grants(user, op, object);
	}

	private static String el(String name, Object value) {
		if (value == null) {
			return "";
		}
		String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + text + "</" + name + ">";
	}

	private static String list(String name, List<String> items) {
		return "<" + name + ">" + String.join("", items) + "</" + name + ">";
	}

	/** A department, with its users when users is not null. */
	private static String dept(String[] d, String users) {
		String fields = el("D_id", d[0]) + el("D_name", d[1]) + el("DD_Superdid", d[2]);
		if (users == null) {
			return "<DeptPO>" + fields + "</DeptPO>";
		}
		return "<DeptUserPO>" + fields + "<MyUserInfoPO>" + users + "</MyUserInfoPO></DeptUserPO>";
	}

	private static String depts(List<String[]> depts) {
		List<String> items = new ArrayList<>();
		for (String[] d : depts) {
			items.add(dept(d, null));
		}
		return list("ArrayOfDeptPO", items);
	}

	private static String user(String[] u, String session) {
		return "<UserDetailPO>" + el("U_id", u[0]) + el("U_name", u[1]) + el("D_id", u[3]) + el("SessionId", session)
				+ "</UserDetailPO>";
	}

	private static String one(Map<String, List<String>> query, String name) {
		return query.containsKey(name) ? query.get(name).get(0) : null;
	}

	private static String answer(String method, Map<String, List<String>> query) {
		List<String> items = new ArrayList<>();
		String user = one(query, "userid");
		String dept = one(query, "deptid");
		String type = one(query, "typeid");
		String session = one(query, "sessionid");
		String role = one(query, "roleid");
		switch (method) {
		case "getUserNameRemote":
			return el("string", name("user", user));
		case "getDeptNameRemote":
			return el("string", name("dept", dept));
		case "getUserNamesRemote":
		case "getDeptNamesRemote":
			String kind = method.startsWith("getUser") ? "user" : "dept";
			for (String id : query.get(kind + "id")) {
				items.add(el("string", name(kind, id)));
			}
			return list("ArrayOfString", items);
		case "queryAllDeptRemote":
			if (type != null) {
				for (String id : query.get("deptid")) {
					items.add(depts(childDepts(id, type)));
				}
				return list("ArrayOfArrayOfDeptPO", items);
			}
			List<String[]> depts = new ArrayList<>();
			for (String[] d : rows("dept")) {
				if (dept == null || d[0].equals(dept)) {
					depts.add(d);
				}
			}
			return depts(depts);
		case "queryAllSonDept":
			return depts(childDepts(dept, type));
		case "queryAllDeptWithUserRemote":
			for (String id : query.get("deptid")) {
				List<String[]> withSelf = new ArrayList<>();
				if (find("dept", id) != null) {
					withSelf.add(find("dept", id));
				}
				withSelf.addAll(childDepts(id, type));
				List<String> deptItems = new ArrayList<>();
				for (String[] d : withSelf) {
					List<String> users = new ArrayList<>();
					for (String[] u : rows("user")) {
						if (d[0].equals(u[3])) {
							users.add("<UserInfoPO>" + el("U_id", u[0]) + el("U_name", u[1]) + "</UserInfoPO>");
						}
					}
					deptItems.add(dept(d, String.join("", users)));
				}
				items.add(list("ArrayOfDeptUserPO", deptItems));
			}
			return list("ArrayOfArrayOfDeptUserPO", items);
		case "queryAllUserRemote":
			for (String[] u : rows("user")) {
				items.add(user(u, null));
			}
			return list("ArrayOfUserDetailPO", items);
		case "queryUserDetailRemote":
			String[] found = find("user", user);
			if (found == null || !found[2].equals(one(query, "userpwd"))) {
				return "<UserDetailPO/>";
			}
			String opened = UUID.randomUUID().toString();
			sessions.put(opened, user);
			return user(found, opened);
		case "checkUser":
			return el("boolean", check(session, user, one(query, "opid"), one(query, "obid")));
		case "checkUser1":
			for (int i = 0; i < query.get("opid").size(); i++) {
				items.add(el("boolean", check(session, user, query.get("opid").get(i), query.get("obid").get(i))));
			}
			return list("ArrayOfBoolean", items);
		case "logoutSession":
			return el("boolean", sessions.remove(session) != null);
		case "queryUserAllObjectRemote":
			for (String[] o : objects(user, one(query, "restype"), one(query, "attribute"))) {
				items.add("<ObjectPO>" + el("O_id", o[0]) + el("O_name", o[1]) + el("RT_id", o[2]) + "</ObjectPO>");
			}
			return list("ArrayOfObjectPO", items);
		case "setPwd":
			String[] changed = find("user", user);
			if (changed != null) {
				changed[2] = one(query, "pwd");
			}
			return el("boolean", changed != null);
		case "queryUserOwningResTypeRemote":
			for (String[] t : rows("restype")) {
				if (!objects(user, t[0], null).isEmpty()) {
					items.add("<ObjectBTypePO>" + el("RT_id", t[0]) + el("RT_name", t[1]) + "</ObjectBTypePO>");
				}
			}
			return list("ArrayOfObjectBTypePO", items);
		case "getDeptWithRole":
			for (String[] r : rows("deptrole")) {
				if (r[1].equals(role) && find("dept", r[0]) != null) {
					items.add(dept(find("dept", r[0]), null));
				}
			}
			return list("ArrayOfDeptPO", items);
		case "getUserWithRole":
			for (String[] r : rows("userrole")) {
				if (r[1].equals(role) && find("user", r[0]) != null) {
					items.add(user(find("user", r[0]), null));
				}
			}
			return list("ArrayOfUserDetailPO", items);
		default:
			return "";
		}
	}
}
