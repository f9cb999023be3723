/*
 * ORMLite data-access interface for WinHubCamera rows keyed by Long ids.
 */
package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.WinHubCamera;
import com.j256.ormlite.dao.Dao;

public interface WinHubCameraDao extends Dao<WinHubCamera, Long> {
}
