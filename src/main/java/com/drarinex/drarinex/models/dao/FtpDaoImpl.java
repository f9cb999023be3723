/*
 * Backs FTP rows with ORMLite's base DAO and copies host, port, username and password from an FTP
 * response into an unsaved entity.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.FtpResponse;
import com.drarinex.drarinex.models.Ftp;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class FtpDaoImpl extends BaseDaoImpl<Ftp, String> implements FtpDao {
	public FtpDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, Ftp.class);
	}

	@Override
	public Ftp parse(FtpResponse response) {
		// No primary key is assigned from the response.
		Ftp ftp = new Ftp();
		ftp.setHost(response.host);
		ftp.setPort(response.port);
		ftp.setUsername(response.username);
		ftp.setPassword(response.password);

		return ftp;
	}
}
