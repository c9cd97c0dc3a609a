/*
 * Reads and writes rows of the temp_affix table through a DbCommon bound to a module description,
 * building each SQL statement by concatenating quote-escaped values. A row is keyed by ta_rbs,
 * ta_datetime and ta_num. getMaxNum derives the next ta_num for a given ta_rbs and ta_datetime,
 * and update and delete each address a row by all three key columns. Each SQL method catches
 * exceptions, prints them and returns false or null.
 */
package com.sx.components;

import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;
import com.sx.support.dba.dbSQLResult;
import com.sx.utility.StringTools;

public class TempAffix {
	private dbModuleDescription mydbmod=new dbModuleDescription("temp_affix","Javabean","temp_affix.java","ver1.0");
	private DbCommon db=new DbCommon(mydbmod);
	
	/**
	 * 转义SQL字符串中的单引号，null原样返回
	 */
	private static String escape(String value){
		// Doubling each single quote keeps a value such as it's inside its SQL literal as it''s. A
		// null passes through and is then concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 插入数据
	 * @param temp 数据
	 * @return true成功 false失败
	 */
	public boolean insert(String[] temp){
		try {
			String sql = "";
			sql = " insert into temp_affix ";
			sql = sql + " (ta_rbs,ta_datetime,ta_num,ta_filecliname,";
			sql = sql + " ta_filesername,ta_flag,ta_comment)";
			
			// temp must hold seven values in the column order above. A shorter array throws, and
			// the method returns false.
			sql = sql + " values ('"+escape(temp[0]) + "','" + escape(temp[1]) + "',";
			sql = sql + " '" + escape(temp[2]) + "',";
			sql = sql + " '" + escape(temp[3]) + "','" + escape(temp[4]) + "',";
			sql = sql + " '" + escape(temp[5]) + "',";
			sql = sql + " '" + escape(temp[6]) + "')";
			return db.execSql(sql);
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 取得最大编号
	 * @param rbs 业务id
	 * @param datetime 业务时间
	 * @return 最大编号
	 */
	public String getMaxNum(String rbs,String datetime){
		try {
			String sql = "";
			if(rbs == null || datetime == null){
				System.out.println("参数为null");
				return null;
			}
			// Rejects an rbs shorter than 15 characters or a datetime shorter than 13 characters
			// before querying.
			if(rbs.length() < 15 || datetime.length() < 13){
				System.out.println("参数位数不正确");
				return null;
			}
			
			sql = " select max(ta_num) from temp_affix ";
			sql = sql + " where ta_rbs='"+escape(rbs)+"'";
			sql = sql + "  and  ta_datetime='"+escape(datetime)+"'";
				
			dbSQLResult myrs = db.querySql(sql);
			
			if(myrs == null){
				System.out.println("数据库chaxun失败！");
				return null;
			}
			if(myrs.getRows() < 1){
				System.out.println("temp_affix.getmaxnum执行失败" + sql);
				return null;
			}
			String maxid = myrs.getData()[0][0];
			
			// A null max means no row matches the pair, so numbering starts at 0001. Otherwise the
			// max is parsed and incremented, e.g. 0007 becomes 8 and is formatted with width 4. A
			// non-numeric max throws and yields null.
			if(maxid == null) maxid = "0001";
			else maxid = StringTools.dataFormat(Integer.parseInt(maxid)+1,4);
		
			return maxid;
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 查询数据
	 * @param temp 条件
	 * @return 数据数组
	 */
	public String[][] select(String[] temp){
		try {
			String sql = " select ";
			sql = sql + " ta_rbs,ta_datetime,ta_num,ta_filecliname,ta_filesername,ta_flag,ta_comment";
			sql = sql + " from temp_affix";
			
			// Filters on ta_rbs, ta_datetime and ta_flag, so every number for that pair with the
			// given flag comes back. temp needs at least three values.
			sql = sql + " where ta_rbs='"+escape(temp[0])+"'";
			sql = sql + "  and  ta_datetime='"+escape(temp[1])+"'";
			sql = sql + "  and  ta_flag='"+escape(temp[2])+"'";
			
			dbSQLResult myrs = db.querySql(sql);
			if(myrs == null){
				System.out.println("数据库chaxun失败！");
				return null;
			}
			
			String[][] ret_value = myrs.getData();
			return ret_value;
			
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 更新数据
	 * @param temp 更新的数据和条件
	 * @return true成功 false失败
	 */
	public boolean update(String[] temp){
		try {
			String sql = "";
			sql = " update  temp_affix ";
			// Only ta_flag changes, taken from temp[3], while temp[0] to temp[2] select the row.
			sql = sql + "  set ta_flag='"+escape(temp[3])+"' ";
			sql = sql + " where ta_rbs='"+escape(temp[0])+"'";
			sql = sql + "  and  ta_datetime='"+escape(temp[1])+"'";
			sql = sql + "  and  ta_num='"+escape(temp[2])+"'";
			return db.execSql(sql);
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * 删除数据
	 * @param temp 条件
	 * @return true成功 false失败
	 */
	public boolean delete(String[] temp){
		try {
			String sql = "";
			// Uses the same three-column key as update, so temp needs at least three values.
			sql = " delete  temp_affix ";
			sql = sql + " where ta_rbs='"+escape(temp[0])+"'";
			sql = sql + "  and  ta_datetime='"+escape(temp[1])+"'";
			sql = sql + "  and  ta_num='"+escape(temp[2])+"'";
			return db.execSql(sql);
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	public static void main(String[] args) {
		
	}

}
