package com.drarinex.data.db;

import com.drarinex.domain.AlarmAccountList;

/**
 * Persists AlarmAccountList as JSON text; ORMLite reaches the single instance through getSingleton.
 */
public class AlarmAcountListPersister extends JsonStringPersister<AlarmAccountList> {

    private static final AlarmAcountListPersister INSTANCE = new AlarmAcountListPersister();

    public static AlarmAcountListPersister getSingleton() {
        return INSTANCE;
    }

    private AlarmAcountListPersister() {
        super(AlarmAccountList.class);
    }

    @Override
    String toJson(AlarmAccountList value) {
        return AlarmAccountList.Companion.toJson(value);
    }

    @Override
    AlarmAccountList fromJson(String json) {
        return AlarmAccountList.Companion.fromJson(json);
    }
}
