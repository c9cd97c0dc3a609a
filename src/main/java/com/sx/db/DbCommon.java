/*
 * Runs one update or one query for the class that owns the instance, each on its own connection.
 * getConnection opens the connection, prepare binds the values as strings, and a finally block
 * closes the connection whether the statement succeeded or not. No connection is kept between
 * calls, so the instance holds only the module description used to label logged failures.
 */
package com.sx.db;

import com.sx.conf.DbaConfig;
import com.sx.conf.ReadXml;
import com.sx.conf.SysConfig;
import com.sx.log.Logx;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Runs one statement a call on a new connection, made from DbaConfig's driver and the url, user
 * and password in the dbs section of its cfgfile.
 */
public class DbCommon {
	/**
	 * Only its name is read, as the module under which failures go to Logx.
	 */
	private dbModuleDescription mod;

	public DbCommon(dbModuleDescription mod) {
		this.mod = mod;
	}

	private Connection getConnection() throws Exception {
		// The driver class is loaded on every call, before DriverManager is asked for a
		// connection.
		Class.forName(DbaConfig.getDRIVER());
		// The config path is the webapp root joined directly to cfgfile, with nothing added
		// between them.
		ReadXml rx = new ReadXml(new StringBuffer(SysConfig.getROOT_REAL_PATH()).append(DbaConfig.getCFGFILE()).toString());
		return DriverManager.getConnection(rx.read(DbaConfig.getDBS(), "url"), rx.read(DbaConfig.getDBS(), "user"),
				rx.read(DbaConfig.getDBS(), "password"));
	}

	private PreparedStatement prepare(Connection conn, String sql, String[] values) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		// Values bind in order to placeholders 1, 2, ...: {"a","b"} sets the first ? to "a" and
		// the second to "b", and a null array binds nothing.
		for (int i = 0; values != null && i < values.length; i++) {
			ps.setString(i + 1, values[i]);
		}
		return ps;
	}

	public boolean execSql(String sql) {
		return execSql(sql, null);
	}

	/**
	 * true when the statement ran, whatever number of rows it touched.
	 */
	public boolean execSql(String sql, String[] values) {
		Connection conn = null;
		try {
			conn = getConnection();
			// The update count is dropped, so the result depends only on whether an exception was
			// thrown.
			prepare(conn, sql, values).executeUpdate();
			return true;
		} catch (Exception e) {
			// The log line is the exception's text, " : ", then the SQL; the bound values are not
			// logged.
			Logx.error(mod.getName(), "execSql", new StringBuffer(String.valueOf(e)).append(" : ").append(sql).toString());
			return false;
		} finally {
			close(conn);
		}
	}

	public dbSQLResult querySql(String sql) {
		return querySql(sql, null);
	}

	/**
	 * The rows as text, or null when the query failed.
	 */
	public dbSQLResult querySql(String sql, String[] values) {
		Connection conn = null;
		try {
			conn = getConnection();
			ResultSet rs = prepare(conn, sql, values).executeQuery();
			// Every column is read with getString, so an SQL NULL becomes a null cell.
			int cols = rs.getMetaData().getColumnCount();
			ArrayList rows = new ArrayList();
			while (rs.next()) {
				String[] row = new String[cols];
				for (int i = 0; i < cols; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
			// A query with no rows gives an empty array rather than null, so null from this method
			// means only failure.
			return new dbSQLResult((String[][]) rows.toArray(new String[rows.size()][]));
		} catch (Exception e) {
			Logx.error(mod.getName(), "querySql", new StringBuffer(String.valueOf(e)).append(" : ").append(sql).toString());
			return null;
		} finally {
			close(conn);
		}
	}

	/**
	 * Errors while closing are printed and swallowed, so they never replace the caller's result.
	 */
	private void close(Connection conn) {
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
