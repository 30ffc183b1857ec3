<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/zalmetra.tld" prefix="z" %>
<% boolean editing = request.getAttribute("resultRecord") != null; %>
<html>
<head><title>导航菜单</title></head>
<body>
<h3><%= editing ? "修改" : "新增" %>导航菜单</h3>
<form method="post" action="sysNavigate.ee?action=doInput">
<% if (editing) { %><input type="hidden" name="navId" value="<z:write name="resultRecord" property="navId"/>"/><% } %>
<table>
  <tr><td>名称</td><td><input name="navName" value="<z:write name="resultRecord" property="navName" ignore="true"/>"/></td></tr>
  <tr><td>代码</td><td><input name="navCode" value="<z:write name="resultRecord" property="navCode" ignore="true"/>"/></td></tr>
  <tr><td>链接</td><td><input name="navLink" value="<z:write name="resultRecord" property="navLink" ignore="true"/>"/></td></tr>
  <tr><td>状态</td><td><input name="navStates" value="<z:write name="resultRecord" property="navStates" ignore="true"/>"/></td></tr>
  <tr><td>级别</td><td><input name="navLever" value="<z:write name="resultRecord" property="navLever" ignore="true"/>"/></td></tr>
  <tr><td>上级编号</td><td><input name="navParentId" value="<z:write name="resultRecord" property="navParentId" ignore="true"/>"/></td></tr>
  <tr><td>备注</td><td><input name="navDemo" value="<z:write name="resultRecord" property="navDemo" ignore="true"/>"/></td></tr>
</table>
<input type="submit" value="保存"/>
<a href="sysNavigate.ee?action=doList">返回</a>
</form>
</body>
</html>
