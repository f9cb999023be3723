/*
 * Builds an Address entity from an address response, copying the street fields. When country data
 * is present, it attaches a new Country built from it. Nothing is saved here; the caller persists
 * the result.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.AddressResponse;
import com.drarinex.drarinex.models.Address;
import com.drarinex.drarinex.models.Country;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class AddressDaoImpl extends BaseDaoImpl<Address, Long> implements AddressDao {

    public AddressDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Address.class);
    }

    @Override
    public Address parse(AddressResponse addressResponse) {
        Address address = new Address();

        address.setCity(addressResponse.getCity());
        address.setCrossStreet(addressResponse.getCrossStreet());
        address.setPostcode(addressResponse.getPostcode());
        address.setRegion(addressResponse.getRegion());
        address.setStreet(addressResponse.getStreet());

        // Without country metadata the address has no country. When it is present, the country
        // code becomes the Country id, and the calling code, call flags and emergency fields are
        // copied as they are.
        if(addressResponse.getCountryMeta() != null) {
            Country country = new Country();
            country.setId(addressResponse.getCountryMeta().code);
            country.setName(addressResponse.getCountryMeta().name);
            country.setCallingCode(addressResponse.getCountryMeta().callingCode);
            country.setCallOwner(addressResponse.getCountryMeta().callOwner);
            country.setCallPolice(addressResponse.getCountryMeta().callPolice);
            country.setEmergency(addressResponse.getCountryMeta().emergency);

            address.setCountry(country);
        }

        return address;
    }
}
