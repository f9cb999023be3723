/*
 * Backs call-parameter rows with ORMLite's base DAO and maps one named entry of a call-params
 * response to an unsaved entity.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.CallParamsResponse;
import com.drarinex.drarinex.models.CallParams;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Map;

public class CallParamsDaoImpl extends BaseDaoImpl<CallParams, Long> implements CallParamsDao {

    public CallParamsDaoImpl(ConnectionSource connectionSource) throws SQLException{
        super(connectionSource, CallParams.class);
    }

    @Override
    public CallParams parse(Map.Entry<String, CallParamsResponse> entry) {

        CallParams callParams = new CallParams();

        String key = entry.getKey();
        CallParamsResponse value = entry.getValue();

        // A key is kept only if its upper-cased form equals CALL_OWNER's string form, and any
        // other key returns null, so callers must skip null results; String.valueOf turns a null
        // key into the text "null" rather than throwing.
        if(String.valueOf(key).toUpperCase().equals(CallParams.CALLTYPE.CALL_OWNER.toString())) {
            callParams.setCallType(CallParams.CALLTYPE.CALL_OWNER);
        }else{
            return null;
        }

        callParams.setDelay(value.getDelay());
        callParams.setEnabled(value.getEnabled());

        return callParams;
    }
}
