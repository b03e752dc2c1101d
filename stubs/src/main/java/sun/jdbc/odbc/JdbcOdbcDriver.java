package sun.jdbc.odbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * STAND-IN for the JDBC-ODBC bridge and the MS Access database behind it, which no Java 17 has.
 * A URL "jdbc:odbc:...;DBQ=file" is handed on to MariaDB: one database per DBQ file name, on the
 * server named by the system property "jdbcodbc.url" (default "jdbc:mariadb://127.0.0.1:3306/",
 * user "jdbcodbc.user", default "root", password "jdbcodbc.password", default empty).
 * Only what MariaDB needs is translated: Access's [bracketed] names become `quoted` ones, the
 * column type NUMBER becomes INT (getColumns names it INTEGER, as Access does), DROP TABLE of a
 * view drops the view, and "table not found" reports Access's vendor code -1305.
 */
public class JdbcOdbcDriver implements Driver {
  static {
    try {
      DriverManager.registerDriver(new JdbcOdbcDriver());
    } catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith("jdbc:odbc:");
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url)) return null;
    String dbq = "odbc";
    for (String part : url.substring("jdbc:odbc:".length()).split(";")) {
      if (part.toUpperCase().startsWith("DBQ=")) dbq = part.substring(4);
    }
    String name = new java.io.File(dbq).getName().replaceFirst("\\.[^.]*$", "").replaceAll("\\W", "_");
    String server = System.getProperty("jdbcodbc.url", "jdbc:mariadb://127.0.0.1:3306/");
    String user = System.getProperty("jdbcodbc.user", "root");
    String password = System.getProperty("jdbcodbc.password", "");
    try (Connection admin = DriverManager.getConnection(server, user, password);
         Statement create = admin.createStatement()) {
      create.executeUpdate("CREATE DATABASE IF NOT EXISTS `" + name + "`");
    }
    Connection con = DriverManager.getConnection(server + name, user, password);
    return (Connection) wrap(con, Connection.class);
  }

  /** Wraps a connection or statement so that SQL is translated and errors carry Access's codes. */
  private static Object wrap(Object target, Class<?> type) {
    InvocationHandler handler = (proxy, method, args) -> {
      if (args != null && args.length > 0 && args[0] instanceof String && target instanceof Statement) {
        args[0] = translate((String) args[0]);
      }
      try {
        Object result = method.invoke(target, args);
        if (result instanceof Statement && method.getName().startsWith("create")) {
          return wrap(result, Statement.class);
        }
        if (result instanceof DatabaseMetaData) {
          return wrap(result, DatabaseMetaData.class);
        }
        if (result instanceof ResultSet && method.getName().equals("getColumns")) {
          return wrap(result, ResultSet.class);
        }
        if ("INT".equals(result) && args[0] instanceof String && "TYPE_NAME".equalsIgnoreCase((String) args[0])) {
          // Access reports its whole-number columns (NUMBER here) as INTEGER
          return "INTEGER";
        }
        return result;
      } catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof SQLException) {
          SQLException sql = (SQLException) cause;
          String text = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : "";
          if (sql.getErrorCode() == 1965 || (sql.getErrorCode() == 1051 && text.startsWith("DROP TABLE"))) {
            // Access drops a stored query with DROP TABLE; MariaDB drops a view with DROP VIEW
            args[0] = "DROP VIEW" + text.substring("DROP TABLE".length());
            try {
              return method.invoke(target, args);
            } catch (InvocationTargetException again) {
              cause = again.getCause();
              sql = (SQLException) cause;
            }
          }
          if (sql.getErrorCode() == 1146) {
            throw new SQLException(sql.getMessage(), "42S02", -1305, sql);
          }
        }
        throw cause;
      }
    };
    return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class<?>[] {type}, handler);
  }

  /** Access SQL to MariaDB SQL, leaving string literals alone. */
  static String translate(String sql) {
    StringBuilder out = new StringBuilder();
    boolean createTable = sql.trim().toUpperCase().startsWith("CREATE TABLE");
    int i = 0;
    while (i < sql.length()) {
      char c = sql.charAt(i);
      if (c == '\'') {
        int end = i + 1;
        while (end < sql.length() && (sql.charAt(end) != '\'' || (end + 1 < sql.length() && sql.charAt(end + 1) == '\''))) {
          end += sql.charAt(end) == '\'' ? 2 : 1;
        }
        out.append(sql, i, Math.min(end + 1, sql.length()));
        i = end + 1;
      } else if (c == '[') {
        int end = sql.indexOf(']', i);
        out.append('`').append(sql.substring(i + 1, end).replace("`", "``")).append('`');
        i = end + 1;
      } else if (createTable && sql.regionMatches(true, i, "NUMBER", 0, 6)
          && (i == 0 || !Character.isJavaIdentifierPart(sql.charAt(i - 1)))
          && (i + 6 == sql.length() || !Character.isJavaIdentifierPart(sql.charAt(i + 6)))) {
        out.append("INT");
        i += 6;
      } else {
        out.append(c);
        i++;
      }
    }
    return out.toString();
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
