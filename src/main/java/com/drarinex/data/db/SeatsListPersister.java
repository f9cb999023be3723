package com.drarinex.data.db;

import com.drarinex.domain.SeatsList;

/**
 * Persists SeatsList as JSON text; ORMLite reaches the single instance through getSingleton.
 */
public class SeatsListPersister extends JsonStringPersister<SeatsList> {

    private static final SeatsListPersister INSTANCE = new SeatsListPersister();

    public static SeatsListPersister getSingleton() {
        return INSTANCE;
    }

    private SeatsListPersister() {
        super(SeatsList.class);
    }

    @Override
    String toJson(SeatsList value) {
        return SeatsList.Companion.toJson(value);
    }

    @Override
    SeatsList fromJson(String json) {
        return SeatsList.Companion.fromJson(json);
    }
}
