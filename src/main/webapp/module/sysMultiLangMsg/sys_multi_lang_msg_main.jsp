<%@ page contentType="text/html; charset=GBK" pageEncoding="UTF-8" %>
<html>
<head><title>多语言信息</title></head>
<body>
<h3>多语言信息</h3>
<form onsubmit="return query(this)">
  消息键 <input name="multiLangMsg"/> 值 <input name="multiValue"/> 状态 <input name="multiStatus"/>
  代码 <input name="dmCode"/> 编号 <input name="multiLangMsgId"/><br/>
  简体中文 <input name="zhCn"/> 繁体中文 <input name="zhTw"/> 英文 <input name="enMsg"/> 备注 <input name="demo"/>
  <input type="submit" value="查询"/>
</form>
<iframe name="list" src="sysMultiLangMsg.ee?action=queryList" width="100%" height="500"></iframe>
<script type="text/javascript">
// WebUtil.getParameterMap URL-decodes GET values once more as UTF-8, so each value is encoded twice
function query(form) {
  var url = 'sysMultiLangMsg.ee?action=queryList';
  for (var i = 0; i < form.elements.length; i++) {
    var e = form.elements[i];
    if (e.name && e.value) url += '&' + e.name + '=' + encodeURIComponent(encodeURIComponent(e.value));
  }
  frames['list'].location = url;
  return false;
}
</script>
</body>
</html>
