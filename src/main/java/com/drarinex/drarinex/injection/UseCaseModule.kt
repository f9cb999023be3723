/*
 * Factory functions that build each domain use case from its repositories or services and give
 * every one a new ASyncTransformer. The functions are exposed as JVM statics through @JvmStatic
 * and share no state. Every call returns a fresh use case and transformer, and none caches an
 * instance.
 */
package com.drarinex.drarinex.injection

import com.drarinex.drarinex.common.ASyncTransformer
import com.drarinex.domain.AppSettings
import com.drarinex.domain.repositories.IAccountRepository
import com.drarinex.domain.repositories.ICameraCredRepository
import com.drarinex.domain.repositories.ICameraRepository
import com.drarinex.domain.repositories.IOrgRepository
import com.drarinex.domain.services.IHikVisionService
import com.drarinex.domain.usecases.ChangePasswordUseCase
import com.drarinex.domain.usecases.CheckOwnHikVisionUseCase
import com.drarinex.domain.usecases.CreateUseCase
import com.drarinex.domain.usecases.GetAccountUseCase
import com.drarinex.domain.usecases.GetCamerasSnapshotUseCase
import com.drarinex.domain.usecases.GetCamerasUseCase
import com.drarinex.domain.usecases.GetLegacyLocationsUseCase
import com.drarinex.domain.usecases.GetLegacyOrganizationsUseCase
import com.drarinex.domain.usecases.LogOutUseCase
import com.drarinex.domain.usecases.LoginUseCase
import com.drarinex.domain.usecases.ResetPasswordUseCase
import com.drarinex.domain.usecases.ScanHikVisionUseCase
import com.drarinex.domain.usecases.SetupHikVisionUseCase

object UseCaseModule {
    @JvmStatic
    fun provideChangePasswordUseCase(repository: IAccountRepository): ChangePasswordUseCase {
        return ChangePasswordUseCase(repository, ASyncTransformer())
    }

    @JvmStatic
    fun provideGetAccountUseCase(repository: IAccountRepository): GetAccountUseCase {
        return GetAccountUseCase(repository, ASyncTransformer())
    }

    @JvmStatic
    fun provideLogOutUseCase(repository: IAccountRepository): LogOutUseCase {
        return LogOutUseCase(repository, ASyncTransformer())
    }

    @JvmStatic
    fun provideResetPasswordUseCase(repository: IAccountRepository): ResetPasswordUseCase {
        return ResetPasswordUseCase(repository, ASyncTransformer())
    }

    /**
     * Creating an account also needs AppSettings, which is passed before the transformer. The
     * login factory below is built the same way.
     */
    @JvmStatic
    fun provideCreateUseCase(repository: IAccountRepository, appSetting: AppSettings): CreateUseCase {
        return CreateUseCase(repository, appSetting, ASyncTransformer())
    }

    /**
     * Both legacy use cases, for organizations and for locations, depend only on IOrgRepository.
     */
    @JvmStatic
    fun provideGetLegacyOrganizationsUseCase(repository: IOrgRepository): GetLegacyOrganizationsUseCase {
        return GetLegacyOrganizationsUseCase(repository, ASyncTransformer())
    }

    /**
     * Needs both the camera repository and the camera-credential repository, in that constructor
     * order.
     */
    @JvmStatic
    fun provideGetCamerasUseCase(repository: ICameraRepository, credRepository: ICameraCredRepository): GetCamerasUseCase {
        return GetCamerasUseCase(repository, credRepository, ASyncTransformer())
    }

    @JvmStatic
    fun provideLoginUseCase(repository: IAccountRepository, appSetting: AppSettings): LoginUseCase {
        return LoginUseCase(repository, appSetting, ASyncTransformer())
    }

    @JvmStatic
    fun provideGetLegacyLocationsUseCase(repository: IOrgRepository): GetLegacyLocationsUseCase {
        return GetLegacyLocationsUseCase(repository, ASyncTransformer())
    }

    /**
     * Unlike the cameras use case, the snapshot use case gets only the camera repository.
     */
    @JvmStatic
    fun provideGetCamerasSnapshotUseCase(repository: ICameraRepository): GetCamerasSnapshotUseCase {
        return GetCamerasSnapshotUseCase(repository, ASyncTransformer())
    }

    /**
     * Scanning works from the service alone, with no repository.
     */
    @JvmStatic
    fun provideScanHikVisionUseCase(service: IHikVisionService): ScanHikVisionUseCase {
        return ScanHikVisionUseCase(service, ASyncTransformer())
    }

    /**
     * The ownership check reads the camera repository instead of the service.
     */
    @JvmStatic
    fun provideCheckOwnHikVisionUseCase(cameraRepository: ICameraRepository): CheckOwnHikVisionUseCase {
        return CheckOwnHikVisionUseCase(cameraRepository, ASyncTransformer())
    }

    /**
     * This is the only factory taking three dependencies. The service, the credential repository
     * and the camera repository are passed in that order, before the transformer.
     */
    @JvmStatic
    fun provideSetupHikVisionUseCase(service: IHikVisionService, cameraCredRepository: ICameraCredRepository, cameraRepository: ICameraRepository): SetupHikVisionUseCase {
        return SetupHikVisionUseCase(service, cameraCredRepository, cameraRepository, ASyncTransformer())
    }
}
