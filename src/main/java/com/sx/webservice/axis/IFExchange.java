package com.sx.webservice.axis;

/**
 * Service contract whose single call exchanges XML strings, request in and response out.
 */
public interface IFExchange {
	/**
	 * 按约定格式返回xml
	 * @param xml 请求参数
	 */
	String getXmlExData(String xml);
}
