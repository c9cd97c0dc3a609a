/*
 * Servlet that, on init, records the web application's real root, reads sx_app_config.xml, and for
 * each top-level element instantiates the class named in its type attribute and calls its
 * initSxConfig. Classes load in document order, and the first failure stops the rest, leaving
 * later classes on their initial static values.
 */
package com.sx.conf;

import com.sx.log.Logx;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class SxConfigLoad extends HttpServlet {
	
	private List config_type_list; 
	public SxConfigLoad() {
		super();
		config_type_list = new LinkedList();
	}

	public void init(ServletConfig config) throws ServletException {
		Logx.printMsg("读取sx_app_config.xml配置文件开始");
		// Must come first: every config class builds its file path from this root, so root
		// "/srv/app" with "/" separators yields "/srv/app/WEB-INF/sx_app_config.xml".
		SysConfig.ROOT_REAL_PATH = config.getServletContext().getRealPath("/");
		Logx.printMsg(new StringBuffer("应用系统实际目录为").append(SysConfig.ROOT_REAL_PATH).toString());
		Logx.printMsg(new StringBuffer("sx_app_config.xml目录为").append(SysConfig.getSX_APP_CONFIG_PATH()).toString());
		Logx.printMsg(new StringBuffer("code_table.xml目录为").append(SysConfig.getCODE_TABLE_PATH()).toString());
		Logx.printMsg(new StringBuffer("应用系统临时文件目录为").append(System.getProperty("java.io.tmpdir")).toString());
		if(!readConfType()){
			Logx.printMsg("1、readConfType is err,please check sx_app_config.xml !");
			return;
		}
		SxConfig sc;
		String typetemp = "";
		if(config_type_list != null){
			for(int i=0;i<config_type_list.size();i++){
				try {
					typetemp = (String)config_type_list.get(i);
					// A missing or blank type is skipped rather than treated as an error.
					if(typetemp!=null&&!typetemp.trim().equals("")){
						Logx.printMsg(new StringBuffer("加载").append(typetemp).append("的配置信息").toString());
						// Needs a public no-argument constructor; a class not implementing
						// SxConfig raises ClassCastException, which, like a NumberFormatException
						// from a config class, is not caught here and propagates out of init.
						sc = (SxConfig)Class.forName(typetemp).newInstance();
						if(!sc.initSxConfig()){
							Logx.printMsg("2、initSxConfig is err,please check sx_app_config.xml !");
							return;
						}
					}
					
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					Logx.printMsg("3、Class.forName is err,please check sx_app_config.xml !");
					return;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					Logx.printMsg("4、Class.forName is err,please check sx_app_config.xml !");
					return;
				} catch (InstantiationException e) {
					e.printStackTrace();
					Logx.printMsg("5、Class.forName is err,please check sx_app_config.xml !");
					return;
				}				
			}	
		}
		Logx.printMsg("读取sx_app_config.xml配置文件成功");
	}
	/**
	 * Collects the type attribute of each child of the root into config_type_list, adding null for
	 * a child without one; returns false only when parsing fails.
	 */
	private boolean readConfType()
	{		
		Document read_doc;
		Element sx_config;
		List config_list;
		SAXBuilder builder = new SAXBuilder();
		try {
			read_doc = builder.build(new File(SysConfig.getSX_APP_CONFIG_PATH()));
		} catch (JDOMException ex) {
			ex.printStackTrace();
			read_doc     = null;
			return false;
		}	
		if(read_doc == null){
			Logx.printMsg("the Document not available");
			return false;
		}
		sx_config = read_doc.getRootElement();
		config_list = sx_config.getChildren();
		if(config_list != null){
			for(int i=0;i<config_list.size();i++){
				config_type_list.add(((Element)config_list.get(i)).getAttributeValue("type"));				
			}
			// The type strings are already copied into config_type_list, so clearing the element's
			// child list does not affect them.
			config_list.clear();			
		}
		read_doc = null;
		builder = null;
		sx_config = null;
		config_list = null;
		return true;
	}
	
	public void destroy() {
		config_type_list.clear();
	}
}
