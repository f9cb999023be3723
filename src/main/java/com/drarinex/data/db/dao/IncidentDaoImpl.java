package com.drarinex.data.db.dao;

import com.drarinex.data.db.model.Incident;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class IncidentDaoImpl extends BaseDaoImpl<Incident, String> implements IncidentDao {

    public IncidentDaoImpl(ConnectionSource connectionSource)
            throws SQLException {
        super(connectionSource, Incident.class);
    }

    @Override
    public void deleteAll() {
        // Any SQLException, from either count or the clear, is printed and rethrown unchecked, so
        // callers are told when the table may not have been emptied.
        try {
            Timber.i("beforetotal incident count: "+countOf());
            TableUtils.clearTable(connectionSource, Incident.class);
            Timber.i("aftertotal incident count: "+countOf());
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
