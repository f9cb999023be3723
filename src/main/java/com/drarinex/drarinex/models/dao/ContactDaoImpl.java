/*
 * Backs contact rows with ORMLite's base DAO and copies a contact response's id and names into a
 * new, unsaved entity.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.ContactResponse;
import com.drarinex.drarinex.models.Contact;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ContactDaoImpl extends BaseDaoImpl<Contact, String> implements ContactDao {

	public ContactDaoImpl(ConnectionSource connectionSource) throws SQLException{
		super(connectionSource, Contact.class);
	}

	@Override
	public Contact parse(ContactResponse response) {

		Contact contact = new Contact();
		// The response id becomes the entity's string primary key; no other response fields are
		// copied.
		contact.setId(response.id);
		contact.setFirstName(response.firstName);
		contact.setLastName(response.lastName);

		return contact;
	}
}
