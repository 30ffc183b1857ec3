<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/zalmetra.tld" prefix="z" %>
<%
    String multiLangMsgId = request.getParameter("multiLangMsgId");
    String scope = multiLangMsgId == null ? "" : "&multiLangMsgId=" + java.net.URLEncoder.encode(multiLangMsgId, "ISO-8859-1");
    String pageUrl = "sysDictionary.ee?action=doList" + scope;
%>
<html>
<head><title>数据字典</title></head>
<body>
<h3>数据字典</h3>
<form method="post" action="sysDictionary.ee?action=doDelete<%= scope %>">
<table border="1">
  <tr><th></th><th>编号</th><th>标识</th><th>值</th><th>名称</th><th>备注</th><th>多语言编号</th><th></th></tr>
  <logic:iterate id="row" name="resultList">
  <tr>
    <td><input type="checkbox" name="check_box" value="<z:write name="row" property="ddId"/>"/></td>
    <td><z:write name="row" property="ddId"/></td>
    <td><z:write name="row" property="ddIdentity"/></td>
    <td><z:write name="row" property="ddValue" separate="true"/></td>
    <td><z:write name="row" property="ddName"/></td>
    <td><z:write name="row" property="ddDemo" cut="20"/></td>
    <td><z:write name="row" property="multiLangMsgId"/></td>
    <td><a href="sysDictionary.ee?action=doInput&ddId=<z:write name="row" property="ddId"/>">修改</a></td>
  </tr>
  </logic:iterate>
</table>
<input type="submit" value="删除选中"/>
<a href="sysDictionary.ee?action=doInput<%= scope %>">新增</a>
</form>
<%@ include file="/module/common/page_links.jspf" %>
</body>
</html>
