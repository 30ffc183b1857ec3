/*
 * Checks the name conversions between database, Java, package and path forms in GenUtil,
 * StringUtils and DaoRule, plus GenUtil's mapping from database column types to Java type names.
 * Every call is static and pure, so the tests need no setup and only compare strings and booleans.
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmetra.common.web.util.DaoRule;

import org.junit.Test;

/**
 * Table, field, package and path name conversions of GenUtil and DaoRule.
 */
public class NameRulesTest {

    @Test
    public void genUtilConvertsDatabaseNamesToJavaNames() {
        // Underscores split words, and each word is capitalized with the rest lowered:
        // "SC_MANAGER" gives "ScManager".
        assertEquals("ScManager", GenUtil.dbName2JavaName("SC_MANAGER"));
        assertEquals("bookGoods", GenUtil.lowerFirstDbName("book_goods"));
        assertEquals("ddName", StringUtils.lowerFirstDbName("DD_NAME"));
        // Module names split at hyphens and rejoin with dots for packages or slashes for paths.
        assertEquals("sys.user.role", GenUtil.moduleName2PackageName("sys-user-role"));
        assertEquals("sys/user/role", GenUtil.moduleName2PathName("sys-user-role"));
        // An underscore goes before each inner capital and the result is lowered; a single word
        // keeps its case, so "Book" stays "Book".
        assertEquals("book_goods", GenUtil.patternTablename("BookGoods"));
        assertEquals("Book", GenUtil.patternTablename("Book"));
        assertEquals("", GenUtil.upperFirstChar(""));
        assertEquals("Abc", GenUtil.upperFirstChar("abc"));
    }

    @Test
    public void genUtilMapsDatabaseTypes() {
        // Upper-case Oracle-style names map to wrapper types, and CLOB is read as String.
        assertEquals("String", GenUtil.dbType2JavaType("VARCHAR2"));
        assertEquals("Long", GenUtil.dbType2JavaType("NUMBER"));
        assertEquals("Timestamp", GenUtil.dbType2JavaType("DATE"));
        assertEquals("Float", GenUtil.dbType2JavaType("FLOAT"));
        assertEquals("String", GenUtil.dbType2JavaType("CLOB"));
        // The type match is case-sensitive: "number" and null fall back to String.
        assertEquals("String", GenUtil.dbType2JavaType("number"));
        assertEquals("String", GenUtil.dbType2JavaType(null));
        // Only Long and Float count as basic here; Timestamp and null do not.
        assertTrue(GenUtil.isBasicJavaType("Long"));
        assertTrue(GenUtil.isBasicJavaType("Float"));
        assertFalse(GenUtil.isBasicJavaType("Timestamp"));
        assertFalse(GenUtil.isBasicJavaType(null));
    }

    @Test
    public void daoRuleConvertsTableFieldAndVoNames() {
        assertEquals("UserRole", DaoRule.recTableNameWithRegular("USER_ROLE"));
        assertEquals("bookGoods", DaoRule.convertStrToRegular("book_goods"));
        assertEquals("Hello", DaoRule.recFirstToUpper("HELLO"));
        // The package and the "Vo" suffix are dropped, then the name is split at capitals and
        // upper-cased: "com.x.DemoDtlVo" gives "DEMO_DTL".
        assertEquals("DEMO_DTL", DaoRule.getTableNameByVoName("com.x.DemoDtlVo"));
        // A camel-case field name becomes lower-case words joined by underscores, and a single
        // word is unchanged.
        assertEquals("multi_lang_msg_id", DaoRule.patternFieldName("multiLangMsgId"));
        assertEquals("title", DaoRule.patternFieldName("title"));
    }
}
