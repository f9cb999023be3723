/*
 * Declares ORM access to contact rows plus a mapper from a contact network response.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.ContactResponse;
import com.drarinex.drarinex.models.Contact;
import com.j256.ormlite.dao.Dao;

public interface ContactDao extends Dao<Contact, String> {
	Contact parse(ContactResponse response);
}
