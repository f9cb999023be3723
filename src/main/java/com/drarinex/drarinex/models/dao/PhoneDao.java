/*
 * Declares ORM access to phone rows, keyed by Long, plus a response mapper.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.PhoneResponse;
import com.drarinex.drarinex.models.Phone;
import com.j256.ormlite.dao.Dao;

public interface PhoneDao extends Dao<Phone, Long> {
	Phone parse(PhoneResponse response);
}
