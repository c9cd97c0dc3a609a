/*
 * Runs the RbacJobs cases after refilling every rbac_ table from DATA.
 */
package com.sx.rbac;

import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;

/**
 * The "pfpmi" backend, the shipped rbactype, with the RBAC tables holding the stand-in's data.
 */
public class PfPmiOperationTest extends RbacJobs {
	@BeforeClass
	public static void load() throws Exception {
		TestWebapp.start();
		DbCommon db = new DbCommon(new dbModuleDescription("test", "", "", ""));
		// All eight tables are emptied before any insert, so rows from an earlier run cannot add
		// to the counts and lists the cases check.
		String[] tables = { "dept", "user", "userrole", "deptrole", "restype", "object", "permission", "session" };
		for (int i = 0; i < tables.length; i++) {
			assertTrue(db.execSql("delete from rbac_" + tables[i]));
		}
		List lines = Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8);
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.get(i);
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			// Each line is table|value|value..., and the -1 limit keeps trailing empty fields,
			// which become SQL nulls. For example, dept|a|b| builds insert into rbac_dept values
			// (?,?,?) with the values a, b and null.
			String[] field = line.split("\\|", -1);
			String[] values = new String[field.length - 1];
			StringBuffer sql = new StringBuffer("insert into rbac_").append(field[0]).append(" values (?");
			for (int j = 0; j < values.length; j++) {
				values[j] = field[j + 1].length() == 0 ? null : field[j + 1];
				sql.append(j > 0 ? ",?" : "");
			}
			assertTrue(line, db.execSql(sql.append(")").toString(), values));
		}
	}
}
