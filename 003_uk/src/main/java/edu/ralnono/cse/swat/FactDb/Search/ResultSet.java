package edu.ralnono.cse.swat.FactDb.Search;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The answers of a conjunctive query: one column per query variable, one String[] per row.
 * The rows are copied from the SQL result at once, because the kb reuses its statement.
 * Integer columns hold url ids (instances, and objects of object properties); wrapData turns
 * them into the urls stored in url_index.
 */
public class ResultSet extends ShoeKb.ResultSet {

    boolean[] isUrlId;
    Connection con;

    public ResultSet(String[] varNames) {
	super(varNames);
	isUrlId = new boolean[varNames.length];
    }

    public void setSqlResult(java.sql.ResultSet rs) throws SQLException {
	ResultSetMetaData md = rs.getMetaData();
	int cols = Math.min(md.getColumnCount(), colVars.length);
	for (int c = 0; c < cols; c++) {
	    int t = md.getColumnType(c + 1);
	    isUrlId[c] = (t == Types.INTEGER || t == Types.BIGINT || t == Types.SMALLINT);
	}
	con = rs.getStatement().getConnection();
	while (rs.next()) {
	    String[] row = new String[colVars.length];
	    for (int c = 0; c < cols; c++)
		row[c] = rs.getString(c + 1);
	    rows.addElement(row);
	}
	rs.close();
    }

    // replace the url ids by their urls
    public void wrapData() {
	if (con == null || rows.isEmpty())
	    return;
	try {
	    PreparedStatement ps = con.prepareStatement("SELECT url FROM url_index WHERE id = ?");
	    java.util.Vector done = new java.util.Vector();
	    for (int r = 0; r < rows.size(); r++) {
		String[] row = (String[]) ((String[]) rows.elementAt(r)).clone();
		for (int c = 0; c < row.length; c++) {
		    if (!isUrlId[c] || row[c] == null)
			continue;
		    ps.setInt(1, Integer.parseInt(row[c].trim()));
		    java.sql.ResultSet u = ps.executeQuery();
		    if (u.next())
			row[c] = u.getString(1);
		    u.close();
		}
		done.addElement(row);
	    }
	    ps.close();
	    rows = done;
	} catch (SQLException e) {
	    System.out.println("error when reading urls: " + e.getMessage());
	    return;
	}
	isUrlId = new boolean[colVars.length];
    }

    public int getNumResults() {
	return rows.size();
    }

    public String[] getRow(int i) {
	return (String[]) rows.elementAt(i);
    }
}
