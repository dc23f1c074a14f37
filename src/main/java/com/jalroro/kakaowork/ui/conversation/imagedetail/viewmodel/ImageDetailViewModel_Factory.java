/*
 * Builds ImageDetailViewModel instances from twelve dependency providers. The constructor only
 * stores the providers. Each get() call asks every provider for a value and passes the results, in
 * order, to newInstance, which calls the view-model constructor. No instance is cached, so each
 * get() returns a new view model; whether the dependencies are shared depends on the providers
 * passed in. newInstance is static, so a caller that already has the dependencies can build the
 * view model without providers.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jalroro.kakaowork.domain.preference.PreferenceProvider;
import com.jalroro.kakaowork.domain.repository.AccountRepository;
import com.jalroro.kakaowork.domain.repository.ConversationRepository;
import com.jalroro.kakaowork.domain.repository.ConvoContentRepository;
import com.jalroro.kakaowork.domain.repository.UserRepository;
import com.jalroro.kakaowork.domain.repository.WorkboardRepository;
import com.jalroro.kakaowork.domain.usecase.file.GetPreventDownloadResultTypeUseCase;
import com.jalroro.kakaowork.domain.usecase.message.CreateForwardItemUseCase;
import com.jalroro.kakaowork.security.Watermark;
import com.jalroro.kakaowork.ui.conversation.FileDownloader;

import dagger.internal.Provider;

public final class ImageDetailViewModel_Factory implements Provider<ImageDetailViewModel> {
  /**
   * Each field holds a provider rather than a value, so lookup is deferred until get() and
   * repeated on every call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ConvoContentRepository> convoContentRepositoryProvider;

  private final Provider<WorkboardRepository> workboardRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Supplies the PreferenceProvider dependency; unlike its neighbours, its field name has no extra
   * Provider suffix.
   */
  private final Provider<PreferenceProvider> preferenceProvider;

  private final Provider<FileDownloader> fileDownloaderProvider;

  private final Provider<Watermark> watermarkProvider;

  private final Provider<CreateForwardItemUseCase> createForwardItemProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ConversationRepository> conversationRepositoryProvider;

  private final Provider<GetPreventDownloadResultTypeUseCase> getPreventDownloadResultTypeUseCaseProvider;

  /**
   * Resolved together with the others on each get(); it is passed last, matching the final
   * view-model constructor parameter.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the twelve providers in constructor-parameter order; nothing is resolved here, so
   * building the factory cannot fail on a missing dependency.
   */
  public ImageDetailViewModel_Factory(Provider<Context> appContextProvider,
      Provider<ConvoContentRepository> convoContentRepositoryProvider,
      Provider<WorkboardRepository> workboardRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceProvider> preferenceProvider,
      Provider<FileDownloader> fileDownloaderProvider, Provider<Watermark> watermarkProvider,
      Provider<CreateForwardItemUseCase> createForwardItemProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ConversationRepository> conversationRepositoryProvider,
      Provider<GetPreventDownloadResultTypeUseCase> getPreventDownloadResultTypeUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.appContextProvider = appContextProvider;
    this.convoContentRepositoryProvider = convoContentRepositoryProvider;
    this.workboardRepositoryProvider = workboardRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceProvider = preferenceProvider;
    this.fileDownloaderProvider = fileDownloaderProvider;
    this.watermarkProvider = watermarkProvider;
    this.createForwardItemProvider = createForwardItemProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.getPreventDownloadResultTypeUseCaseProvider = getPreventDownloadResultTypeUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ImageDetailViewModel get() {
    // Java evaluates the twelve provider calls left to right, in the same order as newInstance's
    // parameters. If any provider throws, get() propagates the exception and no view model is
    // built.
    return newInstance(appContextProvider.get(), convoContentRepositoryProvider.get(), workboardRepositoryProvider.get(), userRepositoryProvider.get(), preferenceProvider.get(), fileDownloaderProvider.get(), watermarkProvider.get(), createForwardItemProvider.get(), accountRepositoryProvider.get(), conversationRepositoryProvider.get(), getPreventDownloadResultTypeUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Parameters map one to one, by position, onto the ImageDetailViewModel constructor.
   */
  public static ImageDetailViewModel newInstance(Context appContext,
      ConvoContentRepository convoContentRepository, WorkboardRepository workboardRepository,
      UserRepository userRepository, PreferenceProvider preferenceProvider,
      FileDownloader fileDownloader, Watermark watermark,
      CreateForwardItemUseCase createForwardItem, AccountRepository accountRepository,
      ConversationRepository conversationRepository,
      GetPreventDownloadResultTypeUseCase getPreventDownloadResultTypeUseCase,
      SavedStateHandle savedStateHandle) {
    // Every parameter has a distinct type, so any mismatch with the view-model constructor's order
    // is caught at compile time rather than silently swapping dependencies.
    return new ImageDetailViewModel(appContext, convoContentRepository, workboardRepository, userRepository, preferenceProvider, fileDownloader, watermark, createForwardItem, accountRepository, conversationRepository, getPreventDownloadResultTypeUseCase, savedStateHandle);
  }
}
