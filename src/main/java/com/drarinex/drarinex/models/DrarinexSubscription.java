/*
 * Records one subscription row per generated id, linking a service id to an external subscription
 * reference string, a type string and the next billing date, with DrarinexSubscriptionDaoImpl as
 * its DAO. The service id is indexed for lookups but not unique, so several subscription rows may
 * share one service.
 */
package com.drarinex.drarinex.models;

import com.drarinex.drarinex.models.dao.DrarinexSubscriptionDaoImpl;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = DrarinexSubscription.TABLE_NAME,daoClass = DrarinexSubscriptionDaoImpl.class)
public class DrarinexSubscription {
    public static final String TABLE_NAME = "subscripiton";
    public static final String COLUMN_BRAINTREE_SUBSCRIPTION = "braintree_subscription";
    public static final String COLUMN_SERVICE_ID = "service_id";
    public static final String COLUMN_NEXT_BILLING_DATE ="next_billing_date";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TYPE = "type";


    @DatabaseField(columnName = COLUMN_SERVICE_ID , index  = true)
    private String serviceId;

    @DatabaseField(columnName = COLUMN_BRAINTREE_SUBSCRIPTION)
    private String brainTreeSubscription;

    /**
     * Assigned by the database on insert: ORMLite treats an int id left at 0 as unset, so a new
     * object gets a fresh id when it is created.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    private  int id;

    @DatabaseField(columnName = COLUMN_TYPE)
    private String type;

    /**
     * Stored as epoch milliseconds in a numeric column, so date comparisons and ordering in
     * queries work on plain numbers; a null date stays null.
     */
    @DatabaseField(columnName = COLUMN_NEXT_BILLING_DATE, dataType = DataType.DATE_LONG)
    private Date nextBillingDate;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public String getBrainTreeSubscription() {
        return brainTreeSubscription;
    }

    public void setBrainTreeSubscription(final String brainTreeSubscription) {
        this.brainTreeSubscription = brainTreeSubscription;
    }
    
    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public Date getNextBillingDate() {
        return nextBillingDate;
    }

    public void setNextBillingDate(final Date nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }
}
