/*
 * Turns the rows of the cdg_regioncode code table, read through BicOperation as code and name
 * pairs, into HTML option lists, name lookups and one nested array text for a region picker. Codes
 * are read as 12-character strings split at positions 2, 6, 9 and 12, and a row's level is judged
 * by which trailing groups are all zeros. The select helpers each filter the whole table by a
 * prefix of the given code and mark one option selected, while getRegionName climbs the same
 * prefixes to collect names. getAllHtmlData builds the whole tree once, keeps it in a static
 * field, and on later calls only rewrites the selected and expanded flags. The methods that call
 * getCodeData, and getRegionLevel, catch any exception, print it and return an empty string or
 * null.
 */
package com.sx.common;

import com.sx.codetable.BicOperation;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RegionCode {
  /**
   * Tree text from the first getAllHtmlData build. It is assigned only there, under that method's
   * lock, and nothing here resets it, so later calls reuse that build instead of reading the table
   * again.
   */
  private static String ALLHTMLDATA = null;
	
  /**
   * 获得区县的select标签的所有info
   * @param selvalue 选中的区县编码
   * @return 返回全部共然的html代码
   */
  public static String getSectionHtmlData(String selvalue){
  	try{
      String[][] temp = BicOperation.getCodeData("cdg_regioncode");
      if(temp==null){
    	return "";
      }
  	  // A null table, or an empty, "null" or too-short selvalue, gives an empty string rather than
  	  // a list with nothing selected.
  	  if(selvalue == null){
  		return "";
  		}
  	  if(selvalue.trim().equals("")||selvalue.trim().equals("null")){
  	   	return "";
  	  }
  	  if(selvalue.length()<6){
  		return "";
  	  }
  	  StringBuffer htmldata = new StringBuffer(""); 
  	  for(int i=0; i<temp.length; i++){
        // Keeps rows in selvalue's two-digit group whose digits 6 to 12 are zero but whose digits
        // 2 to 6 are not. A table code too short for these substrings can make substring throw, so
        // the whole call returns an empty string.
        if(selvalue.substring(0,2).equals(temp[i][0].substring(0,2))&&temp[i][0].substring(6,12).equals("000000")&&!temp[i][0].substring(2,6).equals("0000") ){
      	  // The selected option is selvalue cut to six characters and padded with zeros: for
      	  // 110101007033 it is 110101000000.
      	  if((new StringBuffer(selvalue.substring(0,6)).append("000000")).toString().equals(temp[i][0])){
            htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0]).append("\" selected >").append(temp[i][1]).append("</option>"));
      	  }else{
      		htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0]).append("\" >").append(temp[i][1]).append("</option>"));
      	  }
        }
      }
      return htmldata.toString();
	}catch(Exception e){
		e.printStackTrace();
		return "";
    }
  }
  /**
   * 获得与选中编码同省份的区县数据
   * @param selvalue 选中的区县编码
   * @return 区县代码表记录数组
   */
  public static String[][] getSectionData(String selvalue){
	  try{
		  String[][] temp = BicOperation.getCodeData("cdg_regioncode");
		  if(temp==null){
			  return null;
		  }
		  if(selvalue == null){
			  return null;
		  }
		  if(selvalue.trim().equals("")||selvalue.trim().equals("null")){
			  return null;
		  }
		  if(selvalue.length()<6){
			  return null;
		  }
		  ArrayList al = new ArrayList();
		  String[][] data = null; 
		  for(int i=0; i<temp.length; i++){
			  if(selvalue.substring(0,2).equals(temp[i][0].substring(0,2))&&temp[i][0].substring(6,12).equals("000000")&&!temp[i][0].substring(2,6).equals("0000") ){
				  al.add(temp[i]);
			  }
		  }
		  if(al!=null){
			  // toArray fills the given array because it has exactly al.size() slots, putting the
			  // table's own row arrays in place of the preallocated rows. With no matches the
			  // result is an empty array, not null.
			  data = new String[al.size()][4];
			  al.toArray(data);
			  al.clear();
		  }
		  return data;
	  }catch(Exception e){
		  e.printStackTrace();
		  return null;
	  }
  }
  /**
   * 获得街道的select标签的所有info
   * @param selvalue 选中的街道的编码
   * @return 返回全部共然的html代码
   */
  public static String getStreetHtmlData(String selvalue){
  	try{
      String[][] temp = BicOperation.getCodeData("cdg_regioncode");
      if(temp==null){
    	return "";
      }
  	  if(selvalue == null){
  		return "";
  		}
  	  if(selvalue.trim().equals("")||selvalue.trim().equals("null")){
  	   	return "";
  	  }
  	  if(selvalue.length()<6){
  		return "";
  	  }
  	  StringBuffer htmldata = new StringBuffer(""); 
  	  for(int i=0; i<temp.length; i++){
        // Keeps rows that share selvalue's first six characters, with non-zero digits 6 to 9 and
        // zero digits 9 to 12. For 110101007033 that keeps 110101007000 but not 110101000000 or
        // 110101007033.
        if(selvalue.substring(0,6).equals(temp[i][0].substring(0,6))&&temp[i][0].substring(9,12).equals("000") && !temp[i][0].substring(6,9).equals("000")){
      	  // Only an exact match of the whole selvalue is selected, so a code whose last group is
      	  // non-zero selects nothing here.
      	  if(selvalue.equals(temp[i][0])){
            htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0]).append("\" selected >").append(temp[i][1]).append("</option>"));
      	  }else{
      		htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0]).append("\" >").append(temp[i][1]).append("</option>"));
      	  }
        } 
      }
      return htmldata.toString();
	}catch(Exception e){
		e.printStackTrace();
		return "";
    }
  }
  
  /**
   * 获得门牌记录的select标签的所有info
   * @param selvalue 选中的门牌记录的编码
   * @return 返回全部共然的html代码
   */
  public static String getHouseHtmlData(String selvalue){
  	try{
      String[][] temp = BicOperation.getCodeData("cdg_regioncode");
      if(temp==null){
    	return "";
      }
  	  if(selvalue == null){
  		return "";
  		}
  	  if(selvalue.trim().equals("")||selvalue.trim().equals("null")){
  	   	return "";
  	  }
  	  // Nine characters are required because the filter compares the first nine.
  	  if(selvalue.length()<9){
  		return "";
  	  }
  	  StringBuffer htmldata = new StringBuffer(""); 
  	  for(int i=0; i<temp.length; i++){
        // Keeps rows sharing selvalue's first nine characters with a non-zero last group. For
        // 110101007000 it lists rows such as 110101007033, but not 110101007000 itself.
        if(selvalue.substring(0,9).equals(temp[i][0].substring(0,9))&& !temp[i][0].substring(9,12).equals("000")){
      	  if(selvalue.equals(temp[i][0])){
            htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0]).append("\" selected >").append(temp[i][1]).append("</option>"));
      	  }else{
      		htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0]).append("\" >").append(temp[i][1]).append("</option>"));
      	  }
        } 
      }
      return htmldata.toString();
	}catch(Exception e){
		e.printStackTrace();
		return "";
    }
  }
  
  /**
   * 获得地区名称
   * @param code 编码
   * @return 地区名称，无法取得时返回空串
   */
  public static String getSectionName(String code){
	  // getRegionName returns either null or a four-element array, so this yields the index-1
	  // name, the lookup of the first six characters plus six zeros, or an empty string.
	  String[] codeArray = getRegionName(code);
	  if(codeArray!=null&&codeArray.length==4){
		  return codeArray[1];
	  }else{
		  return "";
	  }
  }
  /**
   * 获得行政区划名称
   * @param code 编码
   * @return 行政区划名称数组，0：省份名称，1：地区名称，2：区县名称，3：街道（乡镇）名称
   */
  public static String[] getRegionName(String code){
	  String[] nameArray = new String[4];
	  if(code == null){
		  return null;
	  }else if(code.trim().equals("")||code.trim().equals("null")){
		  return null;
	  }else if(code.trim().length()<12){
		  return null;
	  }else{
		  // Each level looks up the code's prefix padded with zeros, and a deeper level is looked
		  // up only when the rest of the code is not all zeros. For 110101000000, index 0 is the
		  // name of 110000000000 and index 1 that of 110101000000. The lookups stop there because
		  // digits 6 to 12 are zero.
		  nameArray[0] = BicOperation.getCodeName("cdg_regioncode",(new StringBuffer(code.substring(0,2))).append("0000000000").toString());
		  if(!code.substring(2,12).equals("0000000000")){
			  nameArray[1] = BicOperation.getCodeName("cdg_regioncode",(new StringBuffer(code.substring(0,6))).append("000000").toString());
			  if(!code.substring(6,12).equals("000000")){
				  nameArray[2] = BicOperation.getCodeName("cdg_regioncode",(new StringBuffer(code.substring(0,9))).append("000").toString());
				  if(!code.substring(9,12).equals("000")){
				      nameArray[3] = BicOperation.getCodeName("cdg_regioncode",code.substring(0,12));
				  }
			  }
		  }
		  // Levels not looked up, and lookups that gave null, become empty strings, so a non-null
		  // result has four non-null entries.
		  for(int i=0; i<4; i++){
			  if(nameArray[i]==null){
				  nameArray[i] = "";
			  }
		  }
		  return nameArray;
      }
  }
  
  /**
   * 获得所有行政的的html数据代码
   * @param selvalue 选中的行政的编码
   * @return 返回全部共然的html代码
   * 返回的HTML代码的格式如下：
   * ["北京","11",false,false,
   * 	["北京市辖区","1101",false,false,
   * 		["东城区","110101",false,false,
   * 				["地安门外街道","110101007",false,false,
   * 					["33号","003"],["33号2","004"]
   * 					]
   * 			 ],..........
   * 		],....
   * 	],....
   * ]
   * 格式：[省份名称,省份编码,省份是否选中,省份是否展开
   * 		[地区,地区编码,地区是否选中,地区是否展开
   * 				[区县,区县编码,区县是否选中,区县是否展开
   * 						[街道,街道编码,街道是否选中,街道是否展开
   * 								[门牌号码,门牌号码编码,门牌号码是否选中,门牌号码是否展开],...
   * 							]...		
   * 					],...
   *     	    ],...
   * 	],...
   * ]
   */
  public static synchronized String getAllHtmlData(String selvalue){
	try{
	  if(selvalue == null)
	    selvalue = "";
	  if(selvalue.trim().equals("")||selvalue.trim().equals("null"))
		selvalue = "";
  	  // A selection must be a full 12-character code. Anything else counts as no selection, which
  	  // marks the first entry of every list instead.
  	  if(selvalue.length()<12){
  		selvalue = "";
  	  }
  	  // Reuse path: the cached text still carries the marks of the first build, so they are
  	  // cleared and set again for this selvalue.
  	  if(ALLHTMLDATA!=null){
  		String tmpstr = ALLHTMLDATA;
  		String tmpsub = "";
  		int pos = -1;
  		// Replaces one occurrence of the text true per pass until none is left, so every flag
  		// reads false.
  		while((pos=tmpstr.indexOf("true"))!=-1){
  			tmpstr = (new StringBuffer(tmpstr.substring(0,pos))).append("false").append(tmpstr.substring(pos+4)).toString();
  		}
  		if(selvalue.equals("")){
  			// As a fresh build does, marks the first entry of every list: the one right after the
  			// list's blank node, whose nested blank nodes close one time fewer than they open.
  			String house = "[\"\",\"000\",false,false,null";
  			String district = "[\"\",\"000\",false,false,"+house+"]";
  			String region = "[\"\",\"0000\",false,false,"+district+"]";
  			String province = "[\"\",\"00\",false,false,"+region+"]";
  			return tmpstr.replaceAll("("+Pattern.quote(province)+"|"+Pattern.quote(region)+"|"+Pattern.quote(district)+"|"+Pattern.quote(house)+")(,\"[^\"]*\",\"[0-9]+\",)false,false","$1$2true,true");
  		}
  		// The text is split into tmpstr, everything up to and including the new flags, and tmpsub,
  		// the rest still to scan. A quoted two-digit code plus its comma is 5 characters, so pos+5
  		// is the old selected flag, and pos+16 also skips false,false (11 characters). If no
  		// province matches, tmpsub stays empty, the later searches find nothing, and all flags
  		// stay false.
  		if((pos=tmpstr.indexOf("\""+selvalue.substring(0,2)+"\""))!=-1&&!selvalue.substring(0,2).equals("00")){
  			tmpsub=tmpstr.substring(pos+16);
  			tmpstr=(new StringBuffer(tmpstr.substring(0,pos+5))).append("true,true").toString();
  		}
  		// The search starts just after the marked province, and the first quoted match of digits 2
  		// to 6 is taken. A quoted four-digit code is 6 characters, so the flags sit at pos+7 and
  		// the rest resumes at pos+18.
  		if((pos=tmpsub.indexOf("\""+selvalue.substring(2,6)+"\""))!=-1&&!selvalue.substring(2,6).equals("0000")){
  			tmpstr=(new StringBuffer(tmpstr)).append(tmpsub.substring(0,pos+7)).append("true,true").toString();
  			tmpsub=tmpsub.substring(pos+18);
  		}
  		// Three-digit codes with quotes take 5 characters, so the offsets are 6 and 17. Houses have
  		// three-digit codes too, so only a node that opens a child list is taken as the district.
  		if((pos=tmpsub.indexOf("\""+selvalue.substring(6,9)+"\",false,false,["))!=-1&&!selvalue.substring(6,9).equals("000")){
  			tmpstr=(new StringBuffer(tmpstr)).append(tmpsub.substring(0,pos+6)).append("true,true").toString();
  			tmpsub=tmpsub.substring(pos+17);
  		}
  		// The search runs after the marked district, where that district's house list begins, and
  		// the first quoted match of digits 9 to 12 is taken.
  		if((pos=tmpsub.indexOf("\""+selvalue.substring(9,12)+"\""))!=-1&&!selvalue.substring(9,12).equals("000")){
  			tmpstr=(new StringBuffer(tmpstr)).append(tmpsub.substring(0,pos+6)).append("true,true").toString();
  			tmpsub=tmpsub.substring(pos+17);
  		}
  		// Reattaches the unscanned rest, so the result is the full tree with at most one marked
  		// node per level.
  		tmpstr=(new StringBuffer(tmpstr)).append(tmpsub).toString();
  		return tmpstr;
  	  }else{
	      // First build: each list starts with a blank node. Every node is written flat as five
	      // values: name, code, selected, expanded and child list. Houses get null as their child
	      // list.
	      String[][] temp = BicOperation.getCodeData("cdg_regioncode");
	      if(temp==null){
	    	return "";
	      }
	      // With an empty table the loop writes nothing and the result is [].
	      int rows=temp.length;
	      // flag1 records that the first province has been marked. flag2, flag3 and flag4 do the
	      // same for the first child of the current province, region and district, and are reset
	      // as the enclosing loop advances. So with no selection, the first real entry of every
	      // list is selected and expanded.
	      int flag1=0;
	      int flag2=0;
	      int flag3=0;
	      int flag4=0;
	  	  StringBuffer str = new StringBuffer("[");
	      for(int i=0; i<rows; i++){
	    	flag2=0;
	    	if(i==0){
	    		// Written once, before any row, so the outer list opens with a blank province
	    		// whose nested lists are all closed. The province pattern in the reuse path
	    		// matches exactly this text.
	    		str.append("\"\",\"00\",false,false,[\"\",\"0000\",false,false,[\"\",\"000\",false,false,[\"\",\"000\",false,false,"+null+"]]]");
	    	}
	        // A row is a province when its last ten digits are zeros, and only its first two
	        // characters are written as its code.
	        if(temp[i][0].substring(2,12).equals("0000000000")){
	          
	          if(selvalue.equals("")){
	              if(flag1==0){
	            	  str.append(",\"" + temp[i][1] + "\",\"" + temp[i][0].substring(0,2) + "\"," + true + "," + true + ",");
	            	  flag1=1;
	              }else{
	            	  str.append(",\"" + temp[i][1] + "\",\"" + temp[i][0].substring(0,2) + "\"," + false + "," + false + ",");
	              }
	          }else{
	              // With a selection, a node is marked when its own prefix equals the same-length
	              // prefix of selvalue, so every ancestor of the selected code is marked and
	              // expanded too.
	              if(selvalue.substring(0,2).equals(temp[i][0].substring(0,2))){
	            	  str.append(",\"" + temp[i][1] + "\",\"" + temp[i][0].substring(0,2) + "\"," + true + "," + true + ",");
	              }else{
	            	  str.append(",\"" + temp[i][1] + "\",\"" + temp[i][0].substring(0,2) + "\"," + false + "," + false + ",");
	              }
	          }

	          // Rescans the whole table for children of province i, so children follow table order
	          // and rows need not be sorted.
	          for(int j=0; j<rows; j++){
	        	flag3=0;
	        	if(j==0){
		    		// Opens the region list with its blank node, whose own lists are already
		    		// closed. The region list stays open for the regions appended below and is
		    		// closed after this loop.
		    		str.append("[\"\",\"0000\",false,false,[\"\",\"000\",false,false,[\"\",\"000\",false,false,"+null+"]]");
		    	}
	            // A region shares the province's first two digits, has zeros in digits 6 to 12 and
	            // is not the province row, and only digits 2 to 6 are written as its code.
	            if(temp[j][0].substring(6,12).equals("000000")&&temp[i][0].substring(0,2).equals(temp[j][0].substring(0,2))&&!temp[j][0].substring(2,12).equals("0000000000")){
	              
	              if(selvalue.equals("")){
	                  if(flag2==0){
	                	  str.append(",\"" + temp[j][1] + "\",\"" + temp[j][0].substring(2,6) + "\"," + true + "," + true + ",");
	                	  flag2=1;
	                  }else{
	                	  str.append(",\"" + temp[j][1] + "\",\"" + temp[j][0].substring(2,6) + "\"," + false + "," + false + ",");
	                  }
	              }else{
	                  if(selvalue.substring(0,6).equals(temp[j][0].substring(0,6))){
	                	  str.append(",\"" + temp[j][1] + "\",\"" + temp[j][0].substring(2,6) + "\"," + true + "," + true + ",");
	                  }else{ 
	                	  str.append(",\"" + temp[j][1] + "\",\"" + temp[j][0].substring(2,6) + "\"," + false + "," + false + ",");
		              }
	              }

	              for(int k=0; k<rows; k++){
	            	flag4=0;
	            	if(k==0){
	    	    		// Opens the district list with its blank node; the list is closed after
	    	    		// the k loop.
	    	    		str.append("[\"\",\"000\",false,false,[\"\",\"000\",false,false,"+null+"]");
	    	    	}
	                // A district has the region's first six digits, a zero last group and non-zero
	                // digits 6 to 9, which become its written code.
	                if(temp[k][0].substring(9,12).equals("000")&&temp[j][0].substring(0,6).equals(temp[k][0].substring(0,6))&&!temp[k][0].substring(6,12).equals("000000")){
	                  
	                  if(selvalue.equals("")){
	                      if(flag3==0){
	                    	  str.append(",\"" + temp[k][1] + "\",\"" + temp[k][0].substring(6,9) + "\"," + true + "," + true + ",");
	                    	  flag3=1;
	                      }else{
	                    	  str.append(",\"" + temp[k][1] + "\",\"" + temp[k][0].substring(6,9) + "\"," + false + "," + false + ",");
	                      }
	                  }else{
	                      if(selvalue.substring(0,9).equals(temp[k][0].substring(0,9))){
	                    	  str.append(",\"" + temp[k][1] + "\",\"" + temp[k][0].substring(6,9) + "\"," + true + "," + true + ",");
	                      }else{
	                    	  str.append(",\"" + temp[k][1] + "\",\"" + temp[k][0].substring(6,9) + "\"," + false + "," + false + ",");
	                      }
	                  }
	                  
	                  for(int l=0; l<rows; l++){
	                	if(l==0){
	        	    		// Opens the house list after its blank node; it is closed once the l
	        	    		// loop ends.
	        	    		str.append("[\"\",\"000\",false,false,"+null);
	        	    	}
	                    // Houses share the district's first nine digits and have a non-zero last
	                    // group, written as digits 9 to 12.
	                    if(temp[k][0].substring(0,9).equals(temp[l][0].substring(0,9))&&!temp[l][0].substring(9,12).equals("000")){
	                      
	                      if(selvalue.equals("")){
	                          if(flag4==0){
	                        	  str.append(",\"" + temp[l][1] + "\",\"" + temp[l][0].substring(9,12) + "\"," + true + "," + true + "," + null);
	                        	  flag4=1;
	                          }else{
	                        	  str.append(",\"" + temp[l][1] + "\",\"" + temp[l][0].substring(9,12) + "\"," + false + "," + false + "," + null);
	                          }
	                      }else{
	                          // A house is marked only when all twelve characters match selvalue.
	                          if(selvalue.substring(0,12).equals(temp[l][0].substring(0,12))){
	                        	  str.append(",\"" + temp[l][1] + "\",\"" + temp[l][0].substring(9,12) + "\"," + true + "," + true + "," + null);
	                          }else{
	                        	  str.append(",\"" + temp[l][1] + "\",\"" + temp[l][0].substring(9,12) + "\"," + false + "," + false + "," + null);
	                          }
	                      }
	                    }
	                  }
	                  str.append("]");
	                }
	              }
	              str.append("]");
	            }
	          }  
	          str.append("]") ;
	        }
          }
          // Closes the outer array opened before the loop.
          str.append("]");
          // Stores the text with this call's marks; the reuse path clears and resets them, so
          // these marks do not leak into later results.
          ALLHTMLDATA = str.toString();
          return ALLHTMLDATA;
      }
	}catch(Exception e){
		e.printStackTrace();
		return "";
    }
  }
  
  /**
   * 由行政区划编码得到区划级别
   * @param regionCode 行政区划编码
   * @return 区划代码（01：中央顶层，02：省级，03：地级，04：其他）
   */
  public static String getRegionLevel(String regionCode){
	try{
		  // Null or one-character codes fall to 04; the checks below read only the first one or
		  // two characters.
		  if ((regionCode == null) || (regionCode.length() < 2)) {
		      return "04";
		    }
		   // 11 is tested before the 1 to 6 range. So 110000 gives 01, 310000 gives 02, 710000
		   // gives 03, and 910000 and 010000 give 04.
		   if(regionCode.substring(0,2).equals("11")){//北京市
			 return "01"; 
		   }else if(regionCode.substring(0,1).equals("7")||regionCode.substring(0,1).equals("8")){//特别行政区及台湾省
		     return "03";
		   }else if(Integer.parseInt(regionCode.substring(0,1))>=1 && Integer.parseInt(regionCode.substring(0,1))<=6){//省级区划
			 return "02";
		   }
		   return "04";
	}catch(Exception e){
		e.printStackTrace();
		return "";
    }
  }
  /**
   * 获得省份的select标签的info
   * @param selvalue 选中的省份编码
   * @return 返回全部共然的html代码
   */
  public static String getProvinceHtmlData(String selvalue){
  	try{
      String[][] temp = BicOperation.getCodeData("cdg_regioncode");
      if(temp==null){
    	return "";
      }
  	  if(selvalue == null){
  		return "";
  		}
  	  if(selvalue.trim().equals("")||selvalue.trim().equals("null")){
  	   	return "";
  	  }
  	  // Only the first two characters of selvalue are used afterwards.
  	  if(selvalue.length()<2){
  		return "";
  	  }

  	  StringBuffer htmldata = new StringBuffer(""); 
  	  for(int i=0; i<temp.length; i++){
        // Province rows have ten trailing zeros, and the option value is cut to six characters, so
        // 110000000000 is offered as 110000.
        if(temp[i][0].substring(2,12).equals("0000000000")){       	  
      	  // For selvalue 110101007033 this selects the row 110000000000.
      	  if((new StringBuffer(selvalue.substring(0,2)).append("0000000000")).toString().equals(temp[i][0])){
      		htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0].substring(0,6)).append("\" selected >").append(temp[i][1]).append("</option>"));
      	  }else{
      		htmldata.append((new StringBuffer("<option value=\"")).append(temp[i][0].substring(0,6)).append("\" >").append(temp[i][1]).append("</option>"));
      	  }
        }
      }
      return htmldata.toString();
	}catch(Exception e){
		e.printStackTrace();
		return "";
    }
  }
  
  
  
	public static void main(String[] args) {
	}
}
