/*
 * ORMLite data-access interface for Camera rows keyed by String ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Camera;
import com.j256.ormlite.dao.Dao;

public interface CameraDao extends Dao<Camera, String> {
}
