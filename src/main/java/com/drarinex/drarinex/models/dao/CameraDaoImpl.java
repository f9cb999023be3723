/*
 * Backs the camera table with ORMLite's base DAO and converts cameras into alarm-request entries.
 * The constructor builds DAOs for six related tables (ftp, location, account, account-camera link,
 * event, snapshot) from the same connection source. They serve only to log row counts around the
 * camera table clear, so the logs show whether clearing cameras changed those tables. The casts to
 * FtpDao, LocationDao, AccountDao and EventDao succeed only if DaoManager returns those interface
 * types for the entity classes; otherwise construction throws ClassCastException.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.models.Account;
import com.drarinex.drarinex.models.AccountCamera;
import com.drarinex.drarinex.models.Camera;
import com.drarinex.drarinex.models.Event;
import com.drarinex.drarinex.models.Ftp;
import com.drarinex.drarinex.models.Location;
import com.drarinex.drarinex.models.Snapshot;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CameraDaoImpl extends BaseDaoImpl<Camera, String> implements CameraDao {
	private final FtpDao ftpDao;
	private final LocationDao locationDao;
	private final AccountDao accountDao;
	private final Dao<AccountCamera, Long> accountCameraDao;
	private final EventDao eventDao;
	private final Dao<Snapshot, Long> snapshotDao;

	public CameraDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, Camera.class);
		ftpDao = (FtpDao) DaoManager.createDao(connectionSource, Ftp.class);
		locationDao = (LocationDao) DaoManager.createDao(connectionSource, Location.class);
		accountDao = (AccountDao) DaoManager.createDao(connectionSource, Account.class);
		accountCameraDao = DaoManager.createDao(connectionSource, AccountCamera.class);
		eventDao = (EventDao) DaoManager.createDao(connectionSource, Event.class);
		snapshotDao = DaoManager.createDao(connectionSource, Snapshot.class);
	}


	@Override
	public void deleteAll() {
		try {
			Timber.i("beforetotal camera count: " + this.countOf());
			Timber.i("beforetotal ftp count: " + ftpDao.countOf());
			Timber.i("beforetotal location count: " + locationDao.countOf());
			Timber.i("beforetotal account-camera count: " + accountCameraDao.countOf());
			Timber.i("beforetotal account count: " + accountDao.countOf());
			Timber.i("beforetotal event count: " + eventDao.countOf());
			Timber.i("beforetotal snapshot count: " + snapshotDao.countOf());

			// Only the camera table is cleared; the other counts only show any knock-on effect on
			// related rows, and a SQL error is printed and swallowed, so a caller cannot tell that
			// the clear failed.
			TableUtils.clearTable(connectionSource, Camera.class);

			Timber.i("aftertotal camera count: " + this.countOf());
			Timber.i("aftertotal ftp count: " + ftpDao.countOf());
			Timber.i("aftertotal location count: " + locationDao.countOf());
			Timber.i("aftertotal account-camera count: " + accountCameraDao.countOf());
			Timber.i("aftertotal account count: " + accountDao.countOf());
			Timber.i("aftertotal event count: " + eventDao.countOf());
			Timber.i("aftertotal snapshot count: " + snapshotDao.countOf());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public CreateAlarmRequest.CameraRequest reverseParse(Camera camera) {
		CreateAlarmRequest.CameraRequest cameraRequest = new CreateAlarmRequest.CameraRequest();
		// A null camera yields an empty request entry rather than null, so the list conversion
		// keeps one entry for each input element.
		if(camera == null)
			return cameraRequest;

		cameraRequest.id = camera.getId();
		return cameraRequest;
	}

	@Override
	public List<CreateAlarmRequest.CameraRequest> reverseListParse(List<Camera> cameras) {
		List<CreateAlarmRequest.CameraRequest> cameraRequests = new ArrayList<>();
		// A null list gives an empty list; otherwise the output matches the input in order and
		// size, with null elements turned into empty entries.
		if(cameras == null)
			return cameraRequests;

		for (Camera camera: cameras) {
			cameraRequests.add(reverseParse(camera));
		}

		return cameraRequests;
	}
}
