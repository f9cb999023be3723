/*
 * Stores a single country from the server and emits its id, or completes empty when the response
 * body is null. sync upserts the parsed country inside one adapter transaction and emits onSuccess
 * only after that call returns.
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

import java.util.concurrent.Callable;

public class CountrySyncFunction implements Function<APIResponse<CountryResponse>, Maybe<String>> {
    private DBAdapter mDBAdapter;

    public CountrySyncFunction(DBAdapter dbAdapter) {
        mDBAdapter = dbAdapter;
    }

    @Override
    public Maybe<String> apply(final APIResponse<CountryResponse> data) throws Exception {
        return Maybe.create(new MaybeOnSubscribe<String>() {
            @Override
            public void subscribe(MaybeEmitter<String> subscriber) throws Exception {
                sync(data.getResponse(), subscriber);

                if (subscriber.isDisposed()) {
                    return;
                } else {
                    // A Maybe subscriber gets only one terminal signal, so this call is ignored
                    // once sync has emitted onSuccess or onComplete.
                    subscriber.onComplete();
                }
            }
        });
    }

    public void sync(final CountryResponse countryData,
                     final MaybeEmitter<? super String> subscriber) throws Exception {
        if (countryData != null) {
            String countryId = mDBAdapter.callInTransaction(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // parse maps the country code to the id, so upsertCountry updates the row
                    // stored for that code instead of adding another.
                    Country country = parse(countryData);
                    mDBAdapter.upsertCountry(country);
                    return country.getId();
                }
            });
            // Emitted outside the transaction callable, after the write has returned.
            subscriber.onSuccess(countryId);
        } else {
            subscriber.onComplete();
        }
    }

    public Country parse(CountryResponse countryData) {
        Country country = new Country();

        country.setId(countryData.code);
        country.setName(countryData.name);
        country.setCallingCode(countryData.callingCode);
        country.setCallPolice(countryData.callPolice);
        country.setCallOwner(countryData.callOwner);
        country.setEmergency(countryData.emergency);

        return country;
    }

}
