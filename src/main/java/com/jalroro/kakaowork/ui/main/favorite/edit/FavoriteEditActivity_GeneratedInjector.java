/*
 * Interface that the favorite edit activity's Hilt component is cast to for injection.
 */
package com.jalroro.kakaowork.ui.main.favorite.edit;

public interface FavoriteEditActivity_GeneratedInjector {
  void injectFavoriteEditActivity();
}
