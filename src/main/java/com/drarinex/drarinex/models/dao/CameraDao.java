/*
 * Declares ORM access to camera rows, a table clear, and conversion of cameras back into the
 * camera entries of an alarm-creation request.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.requests.CreateAlarmRequest;
import com.drarinex.drarinex.models.Camera;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public interface CameraDao extends Dao<Camera, String> {
	void deleteAll();

	CreateAlarmRequest.CameraRequest reverseParse(Camera camera);
	List<CreateAlarmRequest.CameraRequest> reverseListParse(List<Camera> cameras);
}
