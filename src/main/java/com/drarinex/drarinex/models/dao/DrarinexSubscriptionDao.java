/*
 * Declares ORM access to subscription rows, a mapper from a subscription response, and a
 * table-wide clear.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.SubscriptionResponse;
import com.drarinex.drarinex.models.DrarinexSubscription;
import com.j256.ormlite.dao.Dao;

public interface DrarinexSubscriptionDao extends Dao<DrarinexSubscription, Long> {
	DrarinexSubscription parse(SubscriptionResponse response);
	void deleteAll();
}
