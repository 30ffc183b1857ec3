<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/zalmetra.tld" prefix="z" %>
<%
    String query = request.getQueryString() == null ? "" : request.getQueryString();
    String pageUrl = "sysMultiLangMsg.ee?action=queryList"
            + com.zalmetra.common.web.util.WebUtil.pathFilter(com.zalmetra.common.web.util.WebUtil.pathFilter(query), "page");
%>
<html>
<head><title>多语言信息</title></head>
<body>
<%-- delete answers with an empty body: it is posted into the hidden frame, then the list reloads --%>
<form method="post" action="sysMultiLangMsg.ee?action=delete" target="hidden"
      onsubmit="document.getElementsByName('hidden')[0].sent = true;">
<table border="1">
  <tr><th></th><th>编号</th><th>消息键</th><th>值</th><th>状态</th><th>代码</th><th>简体中文</th><th>繁体中文</th><th>英文</th><th>备注</th><th></th></tr>
  <logic:iterate id="row" name="resultList">
  <tr>
    <td><input type="checkbox" name="check_box" value="<z:write name="row" property="multiLangMsgId"/>"/></td>
    <td><z:write name="row" property="multiLangMsgId"/></td>
    <td><z:write name="row" property="multiLangMsg"/></td>
    <td><z:write name="row" property="multiValue"/></td>
    <td><z:write name="row" property="multiStatus"/></td>
    <td><z:write name="row" property="dmCode"/></td>
    <td><z:write name="row" property="zhCn"/></td>
    <td><z:write name="row" property="zhTw"/></td>
    <td><z:write name="row" property="enMsg" cut="30"/></td>
    <td><z:write name="row" property="demo" cut="20"/></td>
    <td><a href="sysMultiLangMsg.ee?action=update&multiLangMsgId=<z:write name="row" property="multiLangMsgId"/>">修改</a>
        <a href="sysDictionary.ee?action=doList&multiLangMsgId=<z:write name="row" property="multiLangMsgId"/>" target="_top">字典</a></td>
  </tr>
  </logic:iterate>
</table>
<input type="submit" value="删除选中"/>
<a href="sysMultiLangMsg.ee?action=update">新增</a>
</form>
<%@ include file="/module/common/page_links.jspf" %>
<iframe name="hidden" style="display:none" onload="if (this.sent) location.reload();"></iframe>
</body>
</html>
