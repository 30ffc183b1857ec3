/*
 * Static facade over log4j: each call picks a Logger named after the source object, then writes
 * the message at debug, info, warn, error or fatal level. getLogger configures log4j from
 * AppConfig's properties before the lookup whenever initStatus is false. The two-argument forms
 * log a Throwable message as both text and stack trace. The three-argument forms take the
 * Throwable separately. A null message logs the text "null object".
 */
package com.zalmetra.common.log;

import com.zalmetra.common.config.AppConfig;
import com.zalmetra.common.config.AppConfigException;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LoggerUtil {
  /**
   * While false, getLogger calls initLogger before each logger lookup.
   */
  static boolean initStatus=false;

  /**
   * Applies the Properties from AppConfig to log4j; an AppConfigException is only printed, so the
   * caller still gets a logger and logging goes on.
   */
  private static void initLogger() {
    try {
        PropertyConfigurator.configure(AppConfig.getProperties());
    }
    catch (AppConfigException e) {
      e.printStackTrace();
    }
  }

  /**
   * Chooses the logger name. A null source gives "NullObject". A Class gives its toString, so
   * Foo.class yields "class com.x.Foo" rather than "com.x.Foo". A String is used as the name
   * itself. Any other object gives its runtime class name.
   */
  private static Logger getLogger(Object srcObject) {
    if (!initStatus) {
      initLogger();
    }
    if (srcObject == null) {
      return Logger.getLogger("NullObject");
    }
    Logger logger;
    if (srcObject.getClass().getName().equals("java.lang.Class")) {
      logger = Logger.getLogger(srcObject.toString());
    }
    else if (srcObject.getClass().getName().equals("java.lang.String")){
      logger = Logger.getLogger((String) srcObject);
    }
    else{
      logger = Logger.getLogger(srcObject.getClass().getName());
    }
    return logger;
  }

  /**
   * A Throwable passed as the message is logged with its toString as text plus its stack trace;
   * other objects log only their toString.
   */
  public static void debug(Object srcObject, Object outputObject){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.debug("null object");
    }
    else if (outputObject instanceof Throwable) {
      log.debug(outputObject.toString(),(Throwable)outputObject);
    }
    else {
      log.debug(outputObject.toString());
    }
  }

  /**
   * throwImpl is attached even when the message is null, which then logs as "null object".
   */
  public static void debug(Object srcObject,Object outputObject, Throwable throwImpl){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.debug("null object",throwImpl);
    }
    else{
      log.debug(outputObject.toString(),throwImpl);
    }
  }

  /**
   * Same dispatch as the two-argument debug, at INFO level.
   */
  public static void info(Object srcObject, Object outputObject){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.info("null object");
    }
    else if (outputObject instanceof Throwable) {
      log.info(outputObject.toString(),(Throwable)outputObject);
    }
    else {
      log.info(outputObject.toString());
    }
  }

  public static void info(Object srcObject,Object outputObject, Throwable throwImpl){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.info("null object",throwImpl);
    }
    else{
      log.info(outputObject.toString(),throwImpl);
    }
  }

  /**
   * Same dispatch as the two-argument debug, at ERROR level.
   */
  public static void error(Object srcObject, Object outputObject){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.error("null object");
    }
    else if (outputObject instanceof Throwable) {
      log.error(outputObject.toString(),(Throwable)outputObject);
    }
    else {
      log.error(outputObject.toString());
    }
  }

  public static void error(Object srcObject,Object outputObject, Throwable throwImpl){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.error("null object",throwImpl);
    }
    else{
      log.error(outputObject.toString(),throwImpl);
    }
  }

  /**
   * Same dispatch as the two-argument debug, at FATAL level.
   */
  public static void fatal(Object srcObject, Object outputObject){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.fatal("null object");
    }
    else if (outputObject instanceof Throwable) {
      log.fatal(outputObject.toString(),(Throwable)outputObject);
    }
    else {
      log.fatal(outputObject.toString());
    }
  }

  public static void fatal(Object srcObject,Object outputObject, Throwable throwImpl){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.fatal("null object",throwImpl);
    }
    else{
      log.fatal(outputObject.toString(),throwImpl);
    }
  }
  /**
   * Same dispatch as the two-argument debug, at WARN level.
   */
  public static void warn(Object srcObject, Object outputObject){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.warn("null object");
    }
    else if (outputObject instanceof Throwable) {
      log.warn(outputObject.toString(),(Throwable)outputObject);
    }
    else {
      log.warn(outputObject.toString());
    }
  }

  /**
   * Same as the three-argument debug, at WARN level.
   */
  public static void warn(Object srcObject,Object outputObject, Throwable throwImpl){
    Logger log = getLogger(srcObject);
    if (outputObject==null) {
      log.warn("null object",throwImpl);
    }
    else{
      log.warn(outputObject.toString(),throwImpl);
    }
  }

    public static void main(String[] args) throws Exception {
    }

}
