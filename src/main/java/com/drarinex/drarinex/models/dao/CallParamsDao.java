/*
 * Declares ORM access to call-parameter rows, plus a mapper for one named entry of a call-params
 * response.
 */
package com.drarinex.drarinex.models.dao;

import com.drarinex.drarinex.data.net.responses.CallParamsResponse;
import com.drarinex.drarinex.models.CallParams;
import com.j256.ormlite.dao.Dao;

import java.util.Map;

public interface CallParamsDao extends Dao<CallParams, Long>{

    CallParams parse(Map.Entry<String, CallParamsResponse> entry);
}
