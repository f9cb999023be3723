/*
 * ORMLite DAO for Phone rows keyed by Long, which also builds a Phone from a network
 * PhoneResponse.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.PhoneResponse;
import com.drarinex.drarinex.models.Phone;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class PhoneDaoImpl extends BaseDaoImpl<Phone, Long> implements PhoneDao {
    public PhoneDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Phone.class);
    }

    @Override
    public Phone parse(PhoneResponse phoneResponse){
        Phone phone = new Phone();
        // The response's extension field becomes the calling code; parse only builds the object
        // and writes nothing to the table.
        phone.setCallingCode(phoneResponse.extension);
        phone.setNumber(phoneResponse.number);
        return phone;
    }
}
