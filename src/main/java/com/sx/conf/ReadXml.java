/*
 * Parses one XML file with JDOM and answers two-level lookups: the text of a named child under a
 * named section of the root element. A parse failure leaves the root null, after which every read
 * returns "" instead of throwing.
 */
package com.sx.conf;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ReadXml {
	private String xml_path;
	private Document read_doc;
	private SAXBuilder builder;
	private Element sx_config;

	public ReadXml() {
		this.builder = new SAXBuilder();
	}
	/**
	 * Parses at construction, so each config class gets a fresh view of the file on every
	 * initSxConfig call.
	 */
	public ReadXml(String xml_path) {
		this.xml_path = xml_path;
		this.builder = new SAXBuilder();
		try {
			read_doc = builder.build(new File(this.xml_path));
			sx_config = read_doc.getRootElement();			
		} catch (JDOMException ex) {
			ex.printStackTrace();
			read_doc     = null;
			sx_config  = null;
		}
	}
	private boolean isBuildSuccess()
	{
		if(sx_config == null){
			System.out.println("the Document not available");
			return false;
		}		
		return true;
	}

	/**
	 * Finds section tagName under the root, then returns the text of its childTagName child; JDOM
	 * gives null when that child is absent.
	 */
	public String read(String tagName,String childTagName) {
		if(!isBuildSuccess())return "";
		return sx_config.getChild(tagName).getChildText(childTagName);
	}
	
	/**
	 * Replaces the parsed document, for example after the no-argument constructor, which leaves
	 * the root null until this runs; returns false when parsing fails.
	 */
	public boolean setXmlPath(String path)
	{
		this.xml_path = path;
		this.builder = new SAXBuilder();
		try {
			read_doc = builder.build(new File(this.xml_path));
			sx_config = read_doc.getRootElement();			
		} catch (JDOMException ex) {
			ex.printStackTrace();
			read_doc     = null;
			sx_config  = null;
			return false;
		}
		return true;		
	}
	
	public static void main(String[] args) {
		ReadXml readxml = new ReadXml("C:\\Documents and Settings\\user1\\jbproject\\config\\Tomcat\\sx-config.xml");
		System.out.println(readxml.read("upload-config","file-maxSize"));
	}
}
