<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<%-- the exception that BaseAction.processError stored in the request --%>
<% Object error = request.getAttribute(com.zalmetra.common.web.Constant.WEB_TITLE); %>
<html>
<head><title>系统提示</title></head>
<body>
<h3>系统提示</h3>
<p id="error"><%= error instanceof Throwable
        ? org.apache.struts.util.ResponseUtils.filter(String.valueOf(((Throwable) error).getMessage()))
        : "" %></p>
<p><%= error == null ? "" : error.getClass().getName() %></p>
<a href="javascript:history.back()">返回</a>
</body>
</html>
