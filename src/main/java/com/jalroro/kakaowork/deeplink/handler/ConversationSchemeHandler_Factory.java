/*
 * Builds ConversationSchemeHandler objects for Dagger from four javax.inject providers: the
 * account repository, space switching, the conversation repository and the user repository. The
 * graph calls create() with the providers. Each get() then takes one value from each provider and
 * hands them to newInstance(), which is the one place that calls the handler constructor. Code
 * that already holds the four dependencies can call newInstance() directly and skip the providers.
 */
package com.jalroro.kakaowork.deeplink.handler;

import com.jalroro.kakaowork.domain.repository.AccountRepository;
import com.jalroro.kakaowork.domain.repository.ConversationRepository;
import com.jalroro.kakaowork.domain.repository.UserRepository;
import com.jalroro.kakaowork.domain.usecase.account.SwitchSpaceUseCase;

import dagger.internal.Provider;

public final class ConversationSchemeHandler_Factory implements Provider {
  private final javax.inject.Provider<AccountRepository> accountRepositoryProvider;

  private final javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider;

  private final javax.inject.Provider<ConversationRepository> conversationRepositoryProvider;

  private final javax.inject.Provider<UserRepository> userRepositoryProvider;

  public ConversationSchemeHandler_Factory(javax.inject.Provider<AccountRepository> accountRepositoryProvider,
      javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider,
      javax.inject.Provider<ConversationRepository> conversationRepositoryProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.switchSpaceUseCaseProvider = switchSpaceUseCaseProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ConversationSchemeHandler get() {
    // All four providers are asked again on every call, so each get() returns a new handler.
    // Whether the dependencies inside it are shared depends only on what the providers return.
    return newInstance(accountRepositoryProvider.get(), switchSpaceUseCaseProvider.get(), conversationRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static ConversationSchemeHandler_Factory create(
      javax.inject.Provider<AccountRepository> accountRepositoryProvider,
      javax.inject.Provider<SwitchSpaceUseCase> switchSpaceUseCaseProvider,
      javax.inject.Provider<ConversationRepository> conversationRepositoryProvider,
      javax.inject.Provider<UserRepository> userRepositoryProvider) {
    // Nothing is checked here, so a null provider only fails with a NullPointerException at the
    // first get().
    return new ConversationSchemeHandler_Factory(accountRepositoryProvider, switchSpaceUseCaseProvider, conversationRepositoryProvider, userRepositoryProvider);
  }

  public static ConversationSchemeHandler newInstance(AccountRepository accountRepository,
      SwitchSpaceUseCase switchSpaceUseCase, ConversationRepository conversationRepository,
      UserRepository userRepository) {
    return new ConversationSchemeHandler(accountRepository, switchSpaceUseCase, conversationRepository, userRepository);
  }
}
