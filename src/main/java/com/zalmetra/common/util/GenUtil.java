/*
 * Helpers for code generation from database metadata. They map column type names to Java type
 * names, turn underscore names into camel case, turn dash-separated module names into package or
 * path names, and turn camel-case form names back into underscore table names. A request parameter
 * lookup with a default is included.
 */
package com.zalmetra.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class GenUtil
{

    /**
     * 根据数据库字段类型返回对应的Java类型
     *
     */
    public static String dbType2JavaType(String dbType)
    {
        // Matching is exact and case-sensitive, so "varchar2" falls through to the default.
        if (dbType!=null&&dbType.equals("VARCHAR2"))
        {
            return "String";
        }
        else if (dbType!=null&&dbType.equals("VARCHAR"))
        {
            return "String";
        }
        else if (dbType!=null&&dbType.equals("NUMBER"))
        {
            // NUMBER maps to Long whatever its scale.
            return "Long";
        }
        else if (dbType!=null&&dbType.equals("DATE"))
        {
            return "Timestamp";
        }
        else if (dbType!=null&&dbType.equals("CLOB"))
        {
            return "String";
        }
        else if (dbType!=null&&dbType.equals("FLOAT"))
        {
            return "Float";
        }
        else
        //未识别的字段类型
        {
            // Null and unrecognised types both map to String.
            return "String";
        }

    }

    /**
     * 判断是否基本数据类型
     */
    public static boolean isBasicJavaType(String javaType)
    {
        // Only "Long" and "Float" count as basic; "String" and "Timestamp" return false.
        if (javaType!=null&&javaType.equals("Long"))
        {
            return true;
        }
        else if (javaType!=null&&javaType.equals("Float"))
        {
            return true;
        }
        else
        {
            return false;
        }

    }


    /**
     * 将dbName转换为java 包的名称
     * @param dbName
     */
    public static String moduleName2PackageName(String dbName)
    {
        return moduleName2PathName(dbName, ".");
    }

    /**
     * 将dbName转换为路径名称
     * @param dbName
     */
    public static String moduleName2PathName(String dbName)
    {
        return moduleName2PathName(dbName, "/");
    }
    /**
     * Example: "sys-user-role" with "." gives "sys.user.role", and with "/" gives "sys/user/role".
     */
    private static String moduleName2PathName(String dbName, String splitStr)
    {
        String mid[] = split(dbName, "-");
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < mid.length; i++)
        {
            result.append(i == 0 ? mid[i] : splitStr + mid[i]);
        }
        return result.toString();
    }

    private static String[] split(String moduleName, String splitStr)
    {
        // String.split takes a regular expression; "-" matches literally. A null moduleName throws
        // NullPointerException.
        return moduleName.split(splitStr);
    }

    /**
     * 将在数据库中字段的命名规则（如 book_goods）转换为 java
     * 类命名规则(如BookGoods)
     * ，并将第一个字母转为小写,变为bookGoods
     */
    public static String lowerFirstDbName(String dbName)
    {
        String className = dbName2JavaName(dbName);
        String result = lowerFirstChar(className);
        return result;
    }

    /**
     * 将字符串第一个字母转为小写
     *
     */
    public static String lowerFirstChar(String className)
    {
        // Null or empty input returns an empty string.
        String result = new String();
        if (className!=null&&!className.equals(""))
        {
            result += className.substring(0, 1).toLowerCase();
            result += className.substring(1);
        }
        return result;
    }

    /**
     * 将字符串第一个字母转为大写
     *
     */
    public static String upperFirstChar(String className)
    {
        String result = new String();
        if (className!=null&&!className.equals(""))
        {
            result += className.substring(0, 1).toUpperCase();
            result += className.substring(1);
        }
        return result;
    }

    /**
     * 将在数据库中字段的命名规则（如 SC_MANAGER）转换为 java
     * 类命名规则(如ScManager)
     */
    public static String dbName2JavaName(String dbName)
    {
        // dbName must be non-null because it is lowercased first. Trace for "SC_MANAGER": from
        // becomes "sc_manager", "_" is found at 2, "Sc" is appended, and from becomes "manager".
        // After the loop "Manager" is appended, giving "ScManager".
        String from = dbName.toLowerCase();
        String result = new String();
        String part = null;
        if (from!=null&&!from.equals(""))
        {
            //  将 goods_service 转 GoodsService
            int subIndex = from.length();
            while ((subIndex=from.indexOf("_", 0))!=-1)
            {
                part = from.substring(0, subIndex);
                part = upperFirstChar(part);
                result += part;
                from = from.substring(subIndex+1);
            }
            result += upperFirstChar(from);
        }
        return result;
    }

    public static void main(String sdf[]){
    }
    /**
     * 得到页面参数
     *
     */
    public static String getParameter(HttpServletRequest request, String parameter, String defaultvalue)
    {
        // The default is used only when the parameter is absent; an empty value is returned as it
        // is.
        String result = request.getParameter(parameter);

        if (result==null)
        {
            return defaultvalue;
        }
        return result;
    }

    /**
     * 将页面输入的表名模式化为数据库表名
     *
     */
    public static String patternTablename(String formName)
    {

        // The name is left unchanged when no letter after the first is uppercase. Trace for
        // "BookGoods": it becomes "bookGoods", the matcher finds "G", and replaceFirst gives
        // "book_goods".
        if (!formName.equals(formName.substring(0, 1)+formName.substring(1).toLowerCase()))
        {
            formName=formName.substring(0, 1).toLowerCase()+formName.substring(1);
            Pattern pattern = Pattern.compile("[A-Z]");
            // The matcher scans the string as it was at this point, while replaceFirst acts on the
            // updated formName. Each found letter therefore replaces the first remaining
            // occurrence of that letter.
            Matcher m = pattern.matcher(formName);
            boolean result=m.find();
            String functionStr;
            while (result)
            {
                functionStr=m.group();
                formName=formName.replaceFirst(functionStr,"_"+functionStr.toLowerCase());
                result=m.find();
            }

        }

        return formName;


    }
}
