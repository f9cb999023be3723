/*
 * Wraps the remote API client for account operations, turning each Maybe response into a domain
 * DTO, entity, flag or token with map. Each method makes one client call and hands back the
 * resulting Maybe to the caller. Two logout overloads exist: one takes no arguments, the other
 * sends a push token in a LogoutAccountRequest.
 */
package com.drarinex.data.datasources.account

import com.drarinex.data.mapper.AccountEntityMapper
import com.drarinex.data.net.cammyapi.DrarinexAPIClient
import com.drarinex.data.net.cammyapi.requests.ChangePasswordRequest
import com.drarinex.data.net.cammyapi.requests.CheckInRequest
import com.drarinex.data.net.cammyapi.requests.RegisterDeviceRequest
import com.drarinex.domain.ChangePasswordDTO
import com.drarinex.domain.CreateAccountDTO
import com.drarinex.domain.LoginDTO
import com.drarinex.domain.entities.AccountEntity
import com.drarinex.drarinex.data.net.requests.LogoutAccountRequest
import io.reactivex.Maybe

class AccountRemoteDataSource(
        private val drarinexAPIClient: DrarinexAPIClient
){
    fun getAccountInfo(): Maybe<AccountEntity> {
        // The API's account response is mapped to the same AccountEntity type that the local store
        // saves.
        return drarinexAPIClient.getAccount().map { AccountEntityMapper.instance.toEntity(it) }
    }

    fun createAccount(email: String, password: String): Maybe<CreateAccountDTO> {
        // Only the access token and the flag saying a new password is required are kept from the
        // response.
        return drarinexAPIClient.createAccount(email, password)
            .map { CreateAccountDTO(it.accessToken, it.newPasswordRequired) }
    }

    fun login(email: String, password: String): Maybe<LoginDTO> {
        return drarinexAPIClient.login(email, password)
            .map { LoginDTO(it.accessToken, it.newPasswordRequired) }
    }

    fun resetPassword(email: String): Maybe<Boolean> {
        // Any emitted response becomes true and its content is ignored; an empty or failed Maybe
        // passes through unchanged.
        return drarinexAPIClient.resetPassword(email).map { true }
    }

    fun getFrostToken(): Maybe<String> {
        return drarinexAPIClient.getFrostToken().map { it.token }
    }

    fun logout(): Maybe<Boolean> {
        // The result is the server's success flag, so it can be false even when the call itself
        // completes.
        return drarinexAPIClient.logout().map { it.success }
    }

    /** The session of the account's device with this push token ends, as the older client's unRegisterDevice did. */
    fun logout(token: String?): Maybe<Boolean> {
        return drarinexAPIClient.logout(LogoutAccountRequest(token)).map { it.success }
    }

    fun checkIn(requestId: String, geofences: List<String>?, latitude: Double?, longitude: Double?, accuracy: Float?, timestamp: Float?, age: Float?): Maybe<Boolean> {
        // Coordinates, accuracy, timestamp and age are sent as one nested location object
        // alongside the request id and geofence names; without coordinates there is none.
        return drarinexAPIClient.checkIn(CheckInRequest().apply {
            this.requestId = requestId
            this.geofences = geofences
            // A location is dropped if either coordinate is missing; accuracy, timestamp and age
            // are copied as given, even when null.
            this.location = if (latitude == null || longitude == null) null else CheckInRequest.LocationCheckIn().apply {
                this.latitude = latitude
                this.longitude = longitude
                this.accuracy = accuracy
                this.timestamp = timestamp
                this.age = age
            }
        })
    }

    fun registerDevice(token: String, platform: String, deviceModel: String, build: String, installationId: String): Maybe<Boolean> {
        // Unlike the other calls, the client's Maybe<Boolean> is returned as is, with no mapping.
        return drarinexAPIClient.registerDeviceOnGcm(RegisterDeviceRequest(token, platform, deviceModel, build, installationId))
    }

    fun changePassword(oldPassword: String, password: String): Maybe<ChangePasswordDTO> {
        return drarinexAPIClient.changePassword(ChangePasswordRequest(oldPassword, password))
                .map { ChangePasswordDTO(it.accessToken, it.newPasswordRequired) }
    }
}
