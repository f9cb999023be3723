package com.drarinex.data.db;

import com.drarinex.domain.AlarmContactList;

/**
 * Persists AlarmContactList as JSON text; ORMLite reaches the single instance through getSingleton.
 */
public class AlarmContactListPersister extends JsonStringPersister<AlarmContactList> {

    private static final AlarmContactListPersister INSTANCE = new AlarmContactListPersister();

    public static AlarmContactListPersister getSingleton() {
        return INSTANCE;
    }

    private AlarmContactListPersister() {
        super(AlarmContactList.class);
    }

    @Override
    String toJson(AlarmContactList value) {
        return AlarmContactList.Companion.toJson(value);
    }

    @Override
    AlarmContactList fromJson(String json) {
        return AlarmContactList.Companion.fromJson(json);
    }
}
