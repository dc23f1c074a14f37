/*
 * Creates FileUseCase instances for a given pair of flags. Each use case gets the preference
 * provider and space repository from the singleton component. It also gets a newly built
 * SecurityViewUsageUseCase and prevent-download use case.
 */
package com.jalroro.kakaowork.application

import com.jalroro.kakaowork.domain.usecase.file.FileUseCase
import com.jalroro.kakaowork.domain.usecase.space.SecurityViewUsageUseCase

class FileUseCaseFactory(
    @JvmField val `switchingProvider`: `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`.`SwitchingProvider`<*>

) : FileUseCase.Factory {
    /**
     * Each call builds new use case objects. The two flags are passed through unchanged, and the
     * repositories come from singleton providers through the switching provider.
     */
    public override fun create(isBigData: Boolean, isDownloadedFile: Boolean): FileUseCase =
        FileUseCase(isBigData, isDownloadedFile,
                switchingProvider.singletonCImpl.providePreferenceProvider.get(),
                SecurityViewUsageUseCase(switchingProvider.viewModelCImpl.singletonCImpl.spaceRepositoryImplProvider.get(),
                        switchingProvider.viewModelCImpl.singletonCImpl.conversationRepositoryImplProvider.get()),
                switchingProvider.singletonCImpl.spaceRepositoryImplProvider.get(),
                `DaggerGlobalApplication_HiltComponents_SingletonC$ViewModelCImpl`.getPreventDownloadResultTypeUseCase(switchingProvider.viewModelCImpl)
        )
}
