<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/zalmetra.tld" prefix="z" %>
<% boolean editing = request.getAttribute("resultRecord") != null; %>
<html>
<head><title>多语言信息</title></head>
<body>
<h3><%= editing ? "修改" : "新增" %>多语言信息</h3>
<%-- the browser sends this GBK page's form as GBK; update answers with an empty body, so the form
     is posted into the hidden frame and the list is shown again when it has answered --%>
<form method="post" action="sysMultiLangMsg.ee?action=update" target="hidden"
      onsubmit="document.getElementsByName('hidden')[0].sent = true;">
<% if (editing) { %><input type="hidden" name="multiLangMsgId" value="<z:write name="resultRecord" property="multiLangMsgId"/>"/><% } %>
<table>
  <tr><td>消息键</td><td><input name="multiLangMsg" value="<z:write name="resultRecord" property="multiLangMsg" ignore="true"/>"/></td></tr>
  <tr><td>值</td><td><input name="multiValue" value="<z:write name="resultRecord" property="multiValue" ignore="true"/>"/></td></tr>
  <tr><td>状态</td><td><input name="multiStatus" value="<z:write name="resultRecord" property="multiStatus" ignore="true"/>"/></td></tr>
  <tr><td>代码</td><td><input name="dmCode" value="<z:write name="resultRecord" property="dmCode" ignore="true"/>"/></td></tr>
  <tr><td>简体中文</td><td><input name="zhCn" value="<z:write name="resultRecord" property="zhCn" ignore="true"/>"/></td></tr>
  <tr><td>繁体中文</td><td><input name="zhTw" value="<z:write name="resultRecord" property="zhTw" ignore="true"/>"/></td></tr>
  <tr><td>英文</td><td><input name="enMsg" value="<z:write name="resultRecord" property="enMsg" ignore="true"/>"/></td></tr>
  <tr><td>备注</td><td><input name="demo" value="<z:write name="resultRecord" property="demo" ignore="true"/>"/></td></tr>
</table>
<input type="submit" value="保存"/>
<a href="sysMultiLangMsg.ee?action=queryList">返回</a>
</form>
<iframe name="hidden" style="display:none" onload="if (this.sent) location.href = 'sysMultiLangMsg.ee?action=queryList';"></iframe>
</body>
</html>
