<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%@ page import="java.util.*, org.apache.commons.beanutils.LazyDynaBean, org.apache.struts.util.ResponseUtils" %>
<%
    String querySql = com.zalmetra.common.util.BaseUtil.toString(request.getParameter("querySql"));
    List queryList = (List) request.getAttribute("queryList");
%>
<html>
<head><title>SQL查询</title></head>
<body>
<h3>SQL查询</h3>
<form method="get" action="querySQL.ee">
  <input type="hidden" name="action" value="querySQL"/>
  <textarea name="querySql" rows="4" cols="80"><%= ResponseUtils.filter(querySql) %></textarea>
  <input type="submit" value="查询"/>
</form>
<% if (queryList != null) {
       List columns = queryList.isEmpty() ? new ArrayList()
               : new ArrayList(((LazyDynaBean) queryList.get(0)).getMap().keySet());
       String pageUrl = "querySQL.ee?action=querySQL&querySql=" + java.net.URLEncoder.encode(querySql, "ISO-8859-1");
%>
<table border="1">
  <tr><% for (int c = 0; c < columns.size(); c++) { %><th><%= ResponseUtils.filter((String) columns.get(c)) %></th><% } %></tr>
<% for (int r = 0; r < queryList.size(); r++) {
       LazyDynaBean bean = (LazyDynaBean) queryList.get(r); %>
  <tr><% for (int c = 0; c < columns.size(); c++) { %><td><%= ResponseUtils.filter(String.valueOf(bean.get((String) columns.get(c)))) %></td><% } %></tr>
<% } %>
</table>
<%@ include file="/module/common/page_links.jspf" %>
<% } %>
</body>
</html>
