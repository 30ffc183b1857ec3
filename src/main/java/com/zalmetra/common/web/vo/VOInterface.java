/*
 * A contract for value objects accessed by column name, with string values read and written per
 * column, plus column types, field lists, keys and table name.
 */
package com.zalmetra.common.web.vo;

public interface VOInterface {
	public String getValue(String colname);

	public void setValue(String colname, String value);

	public String getColType(String colname);

	public String getAllFields();

	public String getModifyFields();

	public String getPkFields();
	
	public String getTableName();
	
	public void setOtherProperty(String[] other);	
	
	public void setValues(String[] value);
}
