/*
 * Builds choice data from the cdl_specialty code table, fetched through BicOperation.getCodeData,
 * where column 0 holds a seven-character code and column 1 holds its name. The shape of a code
 * sets its level: a top class has six zeros after its first character, a first-level class keeps
 * three characters followed by four zeros, a second-level class keeps five characters followed by
 * two zeros, and any other code is a leaf. getAllHtmlData nests the four levels into one
 * JavaScript array literal. getAbilityHtmlData and getAbilityData keep only codes whose characters
 * 3 to 6 are not all zeros, as HTML options or as raw rows. Each method reads the table again on
 * every call and catches its own exceptions.
 */
package com.sx.common;

import com.sx.codetable.BicOperation;

import java.util.ArrayList;

/**
 * 专业编码
 */
public class SpecialtyCode {

	public static void main(String arg[]){}

	/**
	 * 把所有的专业编码转化成所需要的类似地区选择的js代码
	 * @param selvalue 选中的值
	 * @return js代码
	 */
	public static String getAllHtmlData(String selvalue){
	    
	  // A malformed row, such as a code shorter than seven characters that makes substring throw,
	  // lands in the catch below, and the whole result becomes an empty string.
	  try{
	    //首先获取到数据，然后做逻辑处理
	    String temp[][] = BicOperation.getCodeData("cdl_specialty");
		
		if(temp == null)
			return "";
		
		//一些参数设置
		if(selvalue == null)
			selvalue = "";
		if(selvalue.trim().equals("") || selvalue.trim().equals("null"))
			selvalue = "";
		// Values shorter than seven characters are dropped, which lets the later substring(0,7) on
		// selvalue run without a bounds error. An empty selvalue switches every level to default
		// selection.
		if(selvalue.length() < 7)
			selvalue = "";
		
		int rows = temp.length;
		// These flags mark the first entry at a level when nothing is selected. isSelproA is never
		// reset, so only the first top class is preselected. The other flags are cleared for each
		// parent, so the first child of each parent is preselected.
		boolean isSelproA = false,isSelproB = false,isSelproC = false,isSelproD = false;
		
		StringBuffer result = new StringBuffer("[");
		
		//层次循环
		for(int a = 0;a < rows;a++){
		    isSelproB = false;
		    // Each entry is written as name, code, two selection booleans and a child array. Every
		    // child array begins with a 请选择 placeholder, whose own children nest placeholders down
		    // to null.
		    if(a == 0)
		        result.append("\""+"请选择"+"\",\""+""+"\","+false+","+false+","+"[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,"+ null +"]]]");
		    //把大类的专业加到循环里面
		    if(temp[a][0].substring(1,7).equals("000000")){
		        if(selvalue.equals("")){
		            if(isSelproA == false){
		                result.append(",\""+temp[a][1]+"\",\""+temp[a][0]+"\","+true+","+true+",");
		                isSelproA = true;
		            }else{
		                result.append(",\""+temp[a][1]+"\",\""+temp[a][0]+"\","+false+","+false+",");
		            }
		        }
		        else{
		            // With a selection, a top class is marked when its first character matches,
		            // e.g. selvalue 1010203 marks 1000000.
		            if(selvalue.substring(0,1).equals(temp[a][0].substring(0,1)))
		                result.append(",\""+temp[a][1]+"\",\""+temp[a][0]+"\","+true+","+true+",");
		            else
		                result.append(",\""+temp[a][1]+"\",\""+temp[a][0]+"\","+false+","+false+",");
		        }
	
			    //第二层循环
		        for(int b = 0;b < rows;b++){
		            isSelproC = false;
		            // The child array opens only under a matched top class and is closed after the
		            // b loop. The scan covers every row, so children are found by code prefix
		            // rather than by position in the table.
		            if(b == 0)
		                result.append("[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,"+ null +"]]");
			        //把一级分类专业目录加到循环里面
		            if(temp[b][0].substring(3,7).equals("0000") && temp[a][0].substring(0,1).equals(temp[b][0].substring(0,1)) && !temp[b][0].substring(1,7).equals("000000")){
			            if(selvalue.equals("")){
			                if(isSelproB == false){
			                    result.append(",\""+temp[b][1]+"\",\""+temp[b][0]+"\","+true+","+true+",");
			                    isSelproB = true;
			                }else{
			                    result.append(",\""+temp[b][1]+"\",\""+temp[b][0]+"\","+false+","+false+",");
			                }
			            }
			            else {
			                // Matching uses the first three characters, so selvalue 1010203 marks
			                // 1010000.
			                if(selvalue.substring(0,3).equals(temp[b][0].substring(0,3)))
			                    result.append(",\""+temp[b][1]+"\",\""+temp[b][0]+"\","+true+","+true+",");
			                else
			                    result.append(",\""+temp[b][1]+"\",\""+temp[b][0]+"\","+false+","+false+",");
			            }
	
					    //第三层循环
			            for(int c = 0;c < rows;c++){
			                isSelproD = false;
			                if(c == 0)
			                    result.append("[\"请选择\",\"\",false,false,[\"请选择\",\"\",false,false,"+ null +"]");
				            //把二级分类专业目录加到循环里面
			                if(temp[c][0].substring(5,7).equals("00") && temp[b][0].substring(0,3).equals(temp[c][0].substring(0,3)) && !temp[c][0].substring(3,7).equals("0000")){
			                    if(selvalue.equals("")){
			                        if(isSelproC == false){
			                            result.append(",\""+temp[c][1]+"\",\""+temp[c][0]+"\","+true+","+true+",");
			                            isSelproC = true;
			                        }else{
			                            result.append(",\""+temp[c][1]+"\",\""+temp[c][0]+"\","+false+","+false+",");
			                        }
			                    }
			                    else {
			                        // Matching uses the first five characters, so selvalue 1010203
			                        // marks 1010200.
			                        if(selvalue.substring(0,5).equals(temp[c][0].substring(0,5)))
			                            result.append(",\""+temp[c][1]+"\",\""+temp[c][0]+"\","+true+","+true+",");
			                        else
			                            result.append(",\""+temp[c][1]+"\",\""+temp[c][0]+"\","+false+","+false+",");
			                    }
						
						        //第四层循环
			                    for(int d = 0;d < rows;d++){
			                        // Leaves carry null in place of a child array, which ends the
			                        // nesting at depth four.
			                        if(d == 0)
			                            result.append("[\"请选择\",\"\",false,false,"+ null +"");
						   
					               //把第三级专业目录加到循环里面
			                        if(temp[c][0].substring(0,5).equals(temp[d][0].substring(0,5)) && !temp[d][0].substring(5,7).equals("00")){
			                            if(selvalue.equals("")){
			                                if(isSelproD == false){
			                                    result.append(",\""+temp[d][1]+"\",\""+temp[d][0]+"\","+true+","+true+","+ null);
			                                    isSelproD = true;
			                                }else{
			                                    result.append(",\""+temp[d][1]+"\",\""+temp[d][0]+"\","+false+","+false+","+ null);
			                                }
			                            }
			                            else {
			                                // A leaf is marked only when all seven characters
			                                // match.
			                                if(selvalue.substring(0,7).equals(temp[d][0].substring(0,7)))
			                                   result.append(",\""+temp[d][1]+"\",\""+temp[d][0]+"\","+true+","+true+","+ null);
			                                else
			                                   result.append(",\""+temp[d][1]+"\",\""+temp[d][0]+"\","+false+","+false+","+ null);
			                            }
			                        }
			                    }
			                    // Closes the leaf array of the current second-level class.
			                    result.append("]");
			                }
			            }
			            // Closes the second-level array of the current first-level class.
			            result.append("]");
		            }
				}
				// Closes the first-level array of the current top class.
				result.append("]");
		    }
		}
		result.append("]");
		return result.toString();
		
	    }catch(Exception e){
	    	e.printStackTrace();
	    	return "";
	    }
	}

	/**
	 * 把所有的有效专业编码转化成下拉框的option代码
	 * @param selvalue 选中的值
	 * @return option代码
	 */
	public static String getAbilityHtmlData(String selvalue){

	    
	  try{
	    //首先获取到数据，然后做逻辑处理
	    String temp[][] = BicOperation.getCodeData("cdl_specialty");
		
		if(temp == null)
			return "";
		
		//一些参数设置
		if(selvalue == null)
			selvalue = "";
		if(selvalue.trim().equals("") || selvalue.trim().equals("null"))
			selvalue = "";
		if(selvalue.length() < 7)
			selvalue = "";
		
		int rows = temp.length;
		
		StringBuffer strtmp = new StringBuffer();
		// The placeholder option is always written first and always carries selected.
		strtmp.append("<option value=\"\"  selected >请选择</option>");
		
		for(int i=0;i< rows;i++){
			// Skips top and first-level classes, whose characters 3 to 6 are all zeros, which
			// leaves second-level classes and leaves as options.
			if(temp[i][0].substring(3,7).equals("0000")) continue;
			// Selection here needs an exact code match, unlike the prefix matching in
			// getAllHtmlData.
			if(selvalue.equals(temp[i][0]))
				strtmp.append("<option value=\"" + temp[i][0] + "\"  selected >" + temp[i][1] + "</option>");
			else
				strtmp.append("<option value=\"" + temp[i][0] + "\" >" + temp[i][1] + "</option>");
		}

		return strtmp.toString();
		
	    }catch(Exception e){
	    	e.printStackTrace();
	    	return "";
	    }
	}

	/**
	 * 把所有的有效专业编码转化为二维的那种数据
	 * @return 编码数据
	 */
	public static String[][] getAbilityData(){
		try{
			String[][] temp = BicOperation.getCodeData("cdl_specialty");
			if(temp == null)
				return null;
			
			int rows = temp.length;
			
			ArrayList list = new ArrayList();
			String[][] retstr = null;
			
			for(int i=0;i< rows;i++){
				// Uses the same filter as getAbilityHtmlData, so only second-level classes and
				// leaves are kept.
				if(temp[i][0].substring(3,7).equals("0000")) continue;
				list.add(temp[i]);				
			}
			
			// Sizing the array to the list lets toArray fill it in place. With no kept rows the
			// result is an empty array, while a null table gives null.
			retstr = new String[list.size()][];
			list.toArray(retstr);
			list.clear();
			return retstr;
		}
		catch(Exception e){
			e.printStackTrace();
			return null;
		}
	
	}
}
