/*
 * Builds DeepLinks instances for dependency injection from eight providers, one for each
 * dependency that DeepLinks takes. create only wraps the providers, and get resolves each one and
 * passes the results to newInstance. newInstance calls the DeepLinks constructor directly, so code
 * can also build one from plain values without any providers. Nothing is cached here, so each get
 * call returns a new DeepLinks.
 */
package com.jalroro.kakaowork.deeplink;

import com.jalroro.kakaowork.data.host.EndPointProvider;
import com.jalroro.kakaowork.deeplink.handler.ConversationSchemeHandler;
import com.jalroro.kakaowork.deeplink.handler.MagicLinkSchemeHandler;
import com.jalroro.kakaowork.domain.repository.AccountRepository;
import com.jalroro.kakaowork.domain.repository.E3Repository;
import com.jalroro.kakaowork.domain.repository.VerificationRepository;
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase;
import com.jalroro.kakaowork.security.Gatekeeper;

import dagger.internal.Provider;

/**
 * Implements dagger.internal.Provider used raw, so the covariant get below is what gives callers a
 * DeepLinks.
 */
public final class DeepLinks_Factory implements Provider {
  /**
   * Each field holds a provider rather than a value, so dependencies are resolved at each get call
   * and not when the factory is built.
   */
  private final javax.inject.Provider<EndPointProvider> endPointProvider;

  private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

  private final javax.inject.Provider<Gatekeeper> gatekeeperProvider;

  private final javax.inject.Provider<MagicLinkSchemeHandler> magicLinkSchemeHandlerProvider;

  private final javax.inject.Provider<ConversationSchemeHandler> conversationSchemeHandlerProvider;

  private final javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider;

  private final javax.inject.Provider<VerificationRepository> verificationRepositoryProvider;

  private final javax.inject.Provider<E3Repository> e3RepositoryProvider;

  /**
   * Keeps the providers without calling them, so nothing is resolved until get.
   */
  public DeepLinks_Factory(javax.inject.Provider<EndPointProvider> endPointProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider,
      javax.inject.Provider<Gatekeeper> gatekeeperProvider,
      javax.inject.Provider<MagicLinkSchemeHandler> magicLinkSchemeHandlerProvider,
      javax.inject.Provider<ConversationSchemeHandler> conversationSchemeHandlerProvider,
      javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider,
      javax.inject.Provider<VerificationRepository> verificationRepositoryProvider,
      javax.inject.Provider<E3Repository> e3RepositoryProvider) {
    this.endPointProvider = endPointProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.gatekeeperProvider = gatekeeperProvider;
    this.magicLinkSchemeHandlerProvider = magicLinkSchemeHandlerProvider;
    this.conversationSchemeHandlerProvider = conversationSchemeHandlerProvider;
    this.switchSpaceUseCaseProvider = switchSpaceUseCaseProvider;
    this.verificationRepositoryProvider = verificationRepositoryProvider;
    this.e3RepositoryProvider = e3RepositoryProvider;
  }

  @Override
  public DeepLinks get() {
    // Resolves all eight providers on every call, left to right in constructor order, and builds a
    // new DeepLinks; whether the dependency objects are shared between calls depends on each
    // provider's scoping.
    return newInstance(endPointProvider.get(), accountRepositoryProvider.get(), gatekeeperProvider.get(), magicLinkSchemeHandlerProvider.get(), conversationSchemeHandlerProvider.get(), switchSpaceUseCaseProvider.get(), verificationRepositoryProvider.get(), e3RepositoryProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor and takes the same providers in the
   * same order.
   */
  public static DeepLinks_Factory create(javax.inject.Provider<EndPointProvider> endPointProvider,
      javax.inject.Provider<AccountRepository> accountRepositoryProvider,
      javax.inject.Provider<Gatekeeper> gatekeeperProvider,
      javax.inject.Provider<MagicLinkSchemeHandler> magicLinkSchemeHandlerProvider,
      javax.inject.Provider<ConversationSchemeHandler> conversationSchemeHandlerProvider,
      javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider,
      javax.inject.Provider<VerificationRepository> verificationRepositoryProvider,
      javax.inject.Provider<E3Repository> e3RepositoryProvider) {
    return new DeepLinks_Factory(endPointProvider, accountRepositoryProvider, gatekeeperProvider, magicLinkSchemeHandlerProvider, conversationSchemeHandlerProvider, switchSpaceUseCaseProvider, verificationRepositoryProvider, e3RepositoryProvider);
  }

  /**
   * Builds DeepLinks from already resolved values with no provider involved. Adding or reordering
   * a DeepLinks constructor parameter means updating this call, the fields, the constructor,
   * create and get together.
   */
  public static DeepLinks newInstance(EndPointProvider endPointProvider,
      AccountRepository accountRepository, Gatekeeper gatekeeper,
      MagicLinkSchemeHandler magicLinkSchemeHandler,
      ConversationSchemeHandler conversationSchemeHandler,
      SwitchSpaceUseCase switchSpaceUseCase, VerificationRepository verificationRepository,
      E3Repository e3Repository) {
    return new DeepLinks(endPointProvider, accountRepository, gatekeeper, magicLinkSchemeHandler, conversationSchemeHandler, switchSpaceUseCase, verificationRepository, e3Repository);
  }
}
