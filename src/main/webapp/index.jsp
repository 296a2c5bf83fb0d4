<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="menu" uri="/WEB-INF/menu.tld" %>
<html>
<head><title>Menu</title></head>
<body>
<ul>
<menu:paramMenu module="MAIN" var="m">
  <li><a href="${m.url}" target="${m.target}">${m.name}</a> (group: ${m.group})
    <ul>
    <menu:paramMenu module="MAIN" parentId="${m.id}" var="c">
      <li><a href="${c.url}" target="${c.target}">${c.name}</a></li>
    </menu:paramMenu>
    </ul>
  </li>
</menu:paramMenu>
</ul>
</body>
</html>
