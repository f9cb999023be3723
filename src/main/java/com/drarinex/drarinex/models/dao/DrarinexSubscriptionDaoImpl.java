/*
 * Backs the subscription table with ORMLite's base DAO. It maps a subscription response into an
 * unsaved entity and empties the table on request.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.SubscriptionResponse;
import com.drarinex.drarinex.models.DrarinexSubscription;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import timber.log.Timber;

public class DrarinexSubscriptionDaoImpl extends BaseDaoImpl<DrarinexSubscription, Long> implements DrarinexSubscriptionDao {

	public DrarinexSubscriptionDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, DrarinexSubscription.class);
	}

	@Override
	public DrarinexSubscription parse(SubscriptionResponse response) {
		// Only billing subscription, next billing date, service id and type are copied; no id is
		// set here.
		DrarinexSubscription subscription = new DrarinexSubscription();
		subscription.setBrainTreeSubscription(response.braintreeSubscription);
		subscription.setNextBillingDate(response.nextBillingDate);
		subscription.setServiceId(response.serviceId);
		subscription.setType(response.type);

		return subscription;
	}

	@Override
	public void deleteAll() {
		try {
			Timber.i("beforetotal camera count: " + this.countOf());

			// The counts logged before and after the clear are of this subscription table; a SQL
			// failure is printed and not rethrown.
			TableUtils.clearTable(connectionSource, DrarinexSubscription.class);

			Timber.i("aftertotal camera count: " + this.countOf());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
