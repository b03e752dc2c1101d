<?xml version="1.0"?>
<!-- Shows KnowledgeServlet's result XML as a table: one row per answer, its attributes in cells. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/*">
    <html><body><table border="1">
      <xsl:for-each select="*">
        <tr><th><xsl:value-of select="local-name()"/></th>
          <xsl:for-each select="@*"><td><xsl:value-of select="."/></td></xsl:for-each></tr>
      </xsl:for-each>
    </table></body></html>
  </xsl:template>
</xsl:stylesheet>
