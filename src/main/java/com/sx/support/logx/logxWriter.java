package com.sx.support.logx;

import com.sx.conf.ReadXml;
import com.sx.conf.SysConfig;
import com.sx.utility.DateTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Appends log lines, one a write, to the file that the logx config file names for one application:
 * &lt;app&gt;&lt;logfile&gt;path&lt;/logfile&gt;&lt;/app&gt; under its root. The config file is taken under
 * the webapp root, the log file under the working directory unless its path is absolute.
 */
public class logxWriter {
	private PrintWriter out;

	public logxWriter(String cfgfile, String app) throws IOException {
		ReadXml rx = new ReadXml(new StringBuffer(SysConfig.getROOT_REAL_PATH()).append(cfgfile).toString());
		File logfile = new File(rx.read(app, "logfile"));
		if (logfile.getParentFile() != null) {
			logfile.getParentFile().mkdirs();
		}
		out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logfile, true), "UTF-8"), true);
	}

	public synchronized void write(String app, String level, String module, String method, String type,
			String msg) {
		out.println(new StringBuffer(new DateTools().getDate()).append(" | ").append(app).append(" | ").append(level)
				.append(" | ").append(module).append(" | ").append(method).append(" | ").append(type).append(" | ")
				.append(String.valueOf(msg).replace("\r", "").replace('\n', ' ')).toString());
	}

	public void close() {
		out.close();
	}
}
