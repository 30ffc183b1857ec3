<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/zalmetra.tld" prefix="z" %>
<% String pageUrl = "sysNavigate.ee?action=doList"; %>
<html>
<head><title>导航菜单</title></head>
<body>
<h3>导航菜单</h3>
<form method="post" action="sysNavigate.ee?action=doDelete">
<table border="1">
  <tr><th></th><th>编号</th><th>名称</th><th>代码</th><th>链接</th><th>状态</th><th>级别</th><th>上级编号</th><th>备注</th><th></th></tr>
  <logic:iterate id="row" name="resultList">
  <tr>
    <td><input type="checkbox" name="check_box" value="<z:write name="row" property="navId"/>"/></td>
    <td><z:write name="row" property="navId"/></td>
    <td><z:write name="row" property="navName"/></td>
    <td><z:write name="row" property="navCode"/></td>
    <td><z:write name="row" property="navLink" cut="30"/></td>
    <td><z:write name="row" property="navStates"/></td>
    <td><z:write name="row" property="navLever"/></td>
    <td><z:write name="row" property="navParentId"/></td>
    <td><z:write name="row" property="navDemo" cut="20"/></td>
    <td><a href="sysNavigate.ee?action=doInput&navId=<z:write name="row" property="navId"/>">修改</a></td>
  </tr>
  </logic:iterate>
</table>
<input type="submit" value="删除选中"/>
<a href="sysNavigate.ee?action=doInput">新增</a>
</form>
<%@ include file="/module/common/page_links.jspf" %>
</body>
</html>
