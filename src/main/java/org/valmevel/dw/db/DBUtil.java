package org.valmevel.dw.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.valmevel.dw.util.DefParams;

/**
 * One shared JDBC connection to the data warehouse server named by DefDBURL, DefDBUser and
 * DefDBPassword. It is opened on first use, and again after a caller has closed it.
 */
public final class DBUtil {

	private static Connection connection;

	private DBUtil() {
	}

	/**
	 * Synchronized so concurrent callers never open two connections. The connection is shared: a
	 * caller that closes it closes it for every holder, and the next call opens a new one.
	 */
	public static synchronized Connection getConnection() throws SQLException {
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(DefParams.getDefaultProp("DefDBURL"),
					DefParams.getDefaultProp("DefDBUser"), DefParams.getDefaultProp("DefDBPassword"));
		}
		return connection;
	}
}
