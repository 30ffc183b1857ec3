package com.zalmetra.common.util;

import java.sql.SQLException;

/**
 * Unite application exception handler
 **/
public class AppException extends Exception {
  private int id = 0;

  /**
   * error code name.
   */
  private String name = null;
  private String desc = null;

  /**
   * Only a mapped error code sets name; an unmapped code or a null SQL message leaves name null
   * and copies the SQL message into desc. Exception's own message stays null here.
   */
  public AppException(SQLException sqle) {
    ///Get SQLException Reason
    String errCode = genErrCode(sqle);
    if (errCode.equals("") || errCode.equals("common.unknow_error")) {
      setDesc(sqle.getMessage());
    }
    else{
        setName(errCode);
    }
     sqle = null;
  }

  /**
   * copy Constructor
   * @param ex AppException
   */
  public AppException(AppException ex) {
    super( ex.getMessage());  // call Exception's Constructor
    setId(ex.getId());
    setDesc(ex.getDesc());
    setName(ex.getName());
    ex = null;
  }

  /**
   * Only desc is set; name and id keep their defaults and getMessage() returns null.
   */
  public AppException(Exception ex) {
    setDesc(ex.getMessage());
  }

  /**
   *
   * @param name error code name
   */
  public AppException(String name) {
    super(name); // call super class constructor
    setName(name);
  }

  public AppException(String name, int id) {
    super(name); // call super class constructor
    setName(name);
    setId(id);
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getId() {
    return this.id;
  }
  /**
   * set error code name.
   */
  public void setName(String name) {
    this.name = name ;
  }

  /**
   * get error code name.
   */
  public String getName() {
    return this.name;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  /**
   * e.g. "[ID=0,Name=common.foreign_key_not_found,Desc=null,Exception =...]".
   */
  public String  toString() {
    StringBuffer sb = new StringBuffer();

    sb.append("[ID=");
    sb.append(this.getId());
    sb.append(",Name=");
    sb.append(this.getName());
    sb.append(",Desc=");
    sb.append(getDesc());
    sb.append(",Exception =");
    sb.append(super.toString());
    sb.append("]");

    return sb.toString();
  }

  /**
   * Maps the database error code of the SQLException to an application error code.
   * @param er Exception function for deal with.
   * @return return user-defined Code code
   */
  public String genErrCode(SQLException er) {
       // An empty string here means the message was null; the SQLException constructor treats it
       // like an unknown code.
       if (er.getMessage() == null)
         return "";

      /* Map the database error code to the error code given to the client,
         defaulting to unknow_error
      */
      String errCode;
      // e.g. error code 2291 gives "common.foreign_key_not_found"; any code not listed gives
      // "common.unknow_error".
      switch (er.getErrorCode()) {
          case 1:
              errCode = "common.data_has_been_created";
              break;
          case 54:
              errCode = "common.record_can_not_be_locked";
              break;
          case 1401:
              errCode = "common.insert_value_too_larger";
              break;
          case 1438:
              errCode = "common.insert_record_failure";
              break;
          case 1112:
              errCode = "common.record_has_been_changed";
              break;
          case 2291:
              errCode = "common.foreign_key_not_found";
              break;
          case 2292:
              errCode = "common.reference_record_can_not_delete";
              break;
          default:
              errCode = "common.unknow_error";
      }

      return errCode;

  }
}
