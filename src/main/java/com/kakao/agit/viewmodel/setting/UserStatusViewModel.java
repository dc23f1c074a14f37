package com.kakao.agit.viewmodel.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.kakao.agit.SessionManager;
import com.kakao.agit.auth.ServiceLocator;
import com.kakao.agit.model.User;
import com.kakao.agit.model.UserStatus;
import com.kakao.agit.model.UserStatusType;
import com.kakao.agit.retrofit.api.UsersApi;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The signed-in user's status message (UserStatusActivity): its type and expiration as the user
 * edits them, and the state of the save the screen sends through usersApi.
 */
public class UserStatusViewModel extends AndroidViewModel implements LifecycleObserver {
  public final UsersApi usersApi = ServiceLocator.getUsersApi();
  public final CompositeDisposable disposables = new CompositeDisposable();

  public final MutableLiveData<String> statusText = new MutableLiveData<>();
  /** The expiration in milliseconds, 0 for none. */
  public final MutableLiveData<Long> expiration = new MutableLiveData<>();
  public final MutableLiveData<Boolean> inProgress = new MutableLiveData<>(Boolean.FALSE);
  public final MutableLiveData<Boolean> submitting = new MutableLiveData<>(Boolean.FALSE);

  public long userId;
  public UserStatusType statusType = UserStatusType.NONE;
  public long expirationMillis;

  public UserStatusViewModel(@NonNull Application application) {
    super(application);
  }

  /** Reads the current user's status when the screen is created. */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void load() {
    User user = SessionManager.getInstance().getCurrentUser();
    if (user == null) {
      return;
    }
    userId = user.getId();
    UserStatus status = user.getStatus();
    setStatusType(UserStatusType.getValue(status));
    // The server keeps the expiration in seconds.
    setExpirationMillis(status != null ? status.getExpiration() * 1000L : 0L);
  }

  public boolean hasExpiration() {
    return expirationMillis > 0L;
  }

  public void setStatusType(UserStatusType type) {
    statusType = type;
    statusText.setValue(type.getType());
  }

  public void setExpirationMillis(long millis) {
    expirationMillis = millis;
    expiration.setValue(millis);
  }

  /**
   * After the server took the status: the current user holds it too, so the screens that show it
   * read the new one.
   */
  public void onStatusSaved() {
    User user = SessionManager.getInstance().getCurrentUser();
    if (user != null) {
      user.updateStatus(new UserStatus(statusType.getType(), hasExpiration() ? expirationMillis / 1000L : 0L));
    }
  }

  @Override
  protected void onCleared() {
    disposables.clear();
  }
}
