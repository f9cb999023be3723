/*
 * Stores a list of countries from the server and emits their ids. apply calls sync, which upserts
 * every parsed country in one adapter transaction and then emits the collected ids. A null list
 * completes empty instead.
 */
package com.drarinex.drarinex.data.net.syncFunctions;

import com.drarinex.drarinex.data.net.APIResponse;
import com.drarinex.drarinex.data.net.responses.CountryResponse;
import com.drarinex.drarinex.models.Country;
import com.drarinex.data.db.DBAdapter;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class CountriesSyncFunction implements Function<APIResponse<List<CountryResponse>>, Maybe<List<String>>> {
    private DBAdapter mDBAdapter;

    public CountriesSyncFunction(DBAdapter dbAdapter) {
        mDBAdapter = dbAdapter;
    }

    @Override
    public Maybe<List<String>> apply(final APIResponse<List<CountryResponse>> data) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<List<String>>() {
            @Override
            public void subscribe(MaybeEmitter<List<String>> subscriber) throws Exception {
                sync(data.getResponse(), subscriber);

                if (subscriber.isDisposed()) {
                    return;
                } else {
                    // A Maybe emitter accepts only one terminal signal, so this completion takes
                    // effect only if sync emitted nothing. After onSuccess it is ignored.
                    subscriber.onComplete();
                }
            }
        });
    }

    public void sync(final List<CountryResponse> countriesData,
                     final MaybeEmitter<? super List<String>> subscriber) throws Exception {
        if (countriesData != null) {
            // onSuccess is called only after callInTransaction returns, so subscribers see the ids
            // once all writes are done. An empty list still succeeds, with no ids.
            List<String> countryIds = mDBAdapter.callInTransaction(new Callable<List<String>>() {
                @Override
                public List<String> call() throws Exception {
                    CountryResponse countryData;
                    Country country;
                    List<String> countryIds = new ArrayList<>();
                    Iterator<CountryResponse> itc = countriesData.iterator();
                    while (itc.hasNext()) {
                        countryData = itc.next();
                        country = parse(countryData);
                        mDBAdapter.upsertCountry(country);
                        // Ids keep the response order. A code sent twice is upserted twice and
                        // listed twice.
                        countryIds.add(country.getId());
                    }
                    return countryIds;
                }
            });
            subscriber.onSuccess(countryIds);
        } else {
            subscriber.onComplete();
        }
    }

    public Country parse(CountryResponse countryData) {
        Country country = new Country();

        // The country code becomes the id, so upserts match stored rows by code.
        country.setId(countryData.code);
        country.setName(countryData.name);
        country.setCallingCode(countryData.callingCode);
        country.setCallPolice(countryData.callPolice);
        country.setCallOwner(countryData.callOwner);
        country.setEmergency(countryData.emergency);

        return country;
    }

}
