/*
 * Supplies MagicLinkSchemeHandler instances to Dagger from six providers: the verification
 * repository, the account repository, the endpoint provider, space switching, sign-in and the E3V2
 * repository. The graph wraps them once through create(). Each get() then passes their values
 * through newInstance(), which alone calls the handler constructor. newInstance() is public and
 * static, so code that already holds the six dependencies can build a handler without any
 * providers.
 */
package com.jalroro.kakaowork.deeplink.handler;

import com.jalroro.kakaowork.data.host.EndPointProvider;
import com.jalroro.kakaowork.domain.repository.AccountRepository;
import com.jalroro.kakaowork.domain.repository.E3V2Repository;
import com.jalroro.kakaowork.domain.repository.VerificationRepository;
import com.jalroro.kakaowork.domain.usecase.account.SignInUseCase;
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase;

import dagger.internal.Provider;

/**
 * Holds providers rather than instances, so each get() resolves all six dependencies again and
 * builds a new MagicLinkSchemeHandler.
 */
public final class MagicLinkSchemeHandler_Factory implements Provider {
  /**
   * Named repositoryProvider, but it supplies the VerificationRepository, which becomes the first
   * constructor argument.
   */
  private final javax.inject.Provider<VerificationRepository> repositoryProvider;

  private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

  private final javax.inject.Provider<EndPointProvider> endPointProvider;

  private final javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider;

  /**
   * Supplies the SignInUseCase that is handed to the handler as its signIn argument.
   */
  private final javax.inject.Provider<SignInUseCase> signInProvider;

  private final javax.inject.Provider<E3V2Repository> e3V2RepositoryProvider;

  public MagicLinkSchemeHandler_Factory(javax.inject.Provider<VerificationRepository> repositoryProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider,
      javax.inject.Provider<EndPointProvider> endPointProvider,
      javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider,
      javax.inject.Provider<SignInUseCase> signInProvider,
      javax.inject.Provider<E3V2Repository> e3V2RepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.endPointProvider = endPointProvider;
    this.switchSpaceUseCaseProvider = switchSpaceUseCaseProvider;
    this.signInProvider = signInProvider;
    this.e3V2RepositoryProvider = e3V2RepositoryProvider;
  }

  @Override
  public MagicLinkSchemeHandler get() {
    // Arguments follow the MagicLinkSchemeHandler constructor order: verification, account,
    // endpoint, switch-space, sign-in, then E3.
    return newInstance(repositoryProvider.get(), accountRepositoryProvider.get(), endPointProvider.get(), switchSpaceUseCaseProvider.get(), signInProvider.get(), e3V2RepositoryProvider.get());
  }

  /**
   * This only stores the six providers and resolves nothing until get(), so a null provider fails
   * there with a NullPointerException rather than here.
   */
  public static MagicLinkSchemeHandler_Factory create(
      javax.inject.Provider<VerificationRepository> repositoryProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider,
      javax.inject.Provider<EndPointProvider> endPointProvider,
      javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider,
      javax.inject.Provider<SignInUseCase> signInProvider,
      javax.inject.Provider<E3V2Repository> e3V2RepositoryProvider) {
    return new MagicLinkSchemeHandler_Factory(repositoryProvider, accountRepositoryProvider, endPointProvider, switchSpaceUseCaseProvider, signInProvider, e3V2RepositoryProvider);
  }

  /**
   * The providers are bypassed entirely: the six values go straight to the handler constructor, so
   * the caller decides their lifetime and whether they are shared.
   */
  public static MagicLinkSchemeHandler newInstance(VerificationRepository repository,
      AccountRepository accountRepository, EndPointProvider endPointProvider,
      SwitchSpaceUseCase switchSpaceUseCase, SignInUseCase signIn, E3V2Repository e3V2Repository) {
    return new MagicLinkSchemeHandler(repository, accountRepository, endPointProvider, switchSpaceUseCase, signIn, e3V2Repository);
  }
}
