<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/zalmetra.tld" prefix="z" %>
<%
    com.zalmetra.common.web.sys.vo.SysDictionaryVo vo =
            (com.zalmetra.common.web.sys.vo.SysDictionaryVo) request.getAttribute("resultRecord");
    Object multiLangMsgId = vo != null ? vo.getMultiLangMsgId() : request.getParameter("multiLangMsgId");
%>
<html>
<head><title>数据字典</title></head>
<body>
<h3><%= vo == null ? "新增" : "修改" %>数据字典</h3>
<form method="post" action="sysDictionary.ee?action=doInput">
<% if (vo != null) { %><input type="hidden" name="ddId" value="<z:write name="resultRecord" property="ddId"/>"/><% } %>
<table>
  <tr><td>标识</td><td><input name="ddIdentity" value="<z:write name="resultRecord" property="ddIdentity" ignore="true"/>"/></td></tr>
  <tr><td>值</td><td><input name="ddValue" value="<z:write name="resultRecord" property="ddValue" ignore="true"/>"/></td></tr>
  <tr><td>名称</td><td><input name="ddName" value="<z:write name="resultRecord" property="ddName" ignore="true"/>"/></td></tr>
  <tr><td>备注</td><td><input name="ddDemo" value="<z:write name="resultRecord" property="ddDemo" ignore="true"/>"/></td></tr>
  <tr><td>多语言编号</td><td><input name="multiLangMsgId" value="<%= org.apache.struts.util.ResponseUtils.filter(multiLangMsgId == null ? "" : multiLangMsgId.toString()) %>"/></td></tr>
</table>
<input type="submit" value="保存"/>
<a href="sysDictionary.ee?action=doList">返回</a>
</form>
</body>
</html>
