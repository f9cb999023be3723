/*
 * Fills the dependency fields of AlarmMobileNotificationSoundFragment from seven Dagger providers.
 * The constructor, or create, stores the providers. Each call to injectMembers then calls get once
 * on every provider and writes the results, in a fixed order, through the static inject methods.
 * The first preferences value goes to InjectedFragment_MembersInjector.injectPreferences and the
 * second to this fragment's own preferences field. Each static method can also be called by itself
 * to set just one field on an instance.
 */
package com.drarinex.drarinex.ui.alarm;

import android.app.NotificationManager;
import com.drarinex.data.repository.AlarmRepository;
import com.drarinex.domain.DrarinexPreferences;
import com.drarinex.drarinex.injection.InjectedFragment_MembersInjector;
import com.drarinex.drarinex.utils.NotificationHelper;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AlarmMobileNotificationSoundFragment_MembersInjector implements MembersInjector<AlarmMobileNotificationSoundFragment> {
  /**
   * Feeds the InjectedFragment part of the instance through InjectedFragment_MembersInjector, not
   * the field that injectPreferences below writes.
   */
  private final Provider<DrarinexPreferences> preferencesProvider;

  /**
   * A second provider of the same type, used only for this fragment's own preferences field.
   */
  private final Provider<DrarinexPreferences> preferencesProvider2;

  /**
   * Its value ends up in the field named notificationBuilder.
   */
  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AlarmRepository> alarmRepositoryProvider;

  /**
   * Its value ends up in the field named notificationHelper, not notificationBuilder.
   */
  private final Provider<NotificationHelper> soundNotificationHelperProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AlarmMobileNotificationSoundFragment_MembersInjector(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<NotificationHelper> soundNotificationHelperProvider,
      Provider<Picasso> picassoProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.preferencesProvider = preferencesProvider;
    this.preferencesProvider2 = preferencesProvider2;
    this.notificationHelperProvider = notificationHelperProvider;
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.soundNotificationHelperProvider = soundNotificationHelperProvider;
    this.picassoProvider = picassoProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Builds the same object as the constructor but returns it typed as MembersInjector, so callers
   * depend only on the interface.
   */
  public static MembersInjector<AlarmMobileNotificationSoundFragment> create(Provider<DrarinexPreferences> preferencesProvider,
      Provider<DrarinexPreferences> preferencesProvider2,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<NotificationHelper> soundNotificationHelperProvider,
      Provider<Picasso> picassoProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new AlarmMobileNotificationSoundFragment_MembersInjector(preferencesProvider, preferencesProvider2, notificationHelperProvider, alarmRepositoryProvider, soundNotificationHelperProvider, picassoProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(AlarmMobileNotificationSoundFragment instance) {
    // The InjectedFragment part is filled first, then this class's fields. Whether get hands back
    // a new or a shared object depends on how each provider is bound, not on this class.
    InjectedFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectPreferences(instance, preferencesProvider2.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectSoundNotificationHelper(instance, soundNotificationHelperProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * The field is assigned directly, so it has to stay non-private and reachable from this package
   * for this line to compile.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment.preferences")
  public static void injectPreferences(AlarmMobileNotificationSoundFragment instance, DrarinexPreferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * The method is named for notificationHelper, but it writes the fragment's notificationBuilder
   * field.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment.notificationBuilder")
  public static void injectNotificationHelper(AlarmMobileNotificationSoundFragment instance, NotificationHelper notificationHelper) {
    instance.notificationBuilder = notificationHelper;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment.alarmRepository")
  public static void injectAlarmRepository(AlarmMobileNotificationSoundFragment instance, AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  /**
   * The parameter is the sound helper, and it is written into the field named notificationHelper.
   */
  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment.notificationHelper")
  public static void injectSoundNotificationHelper(AlarmMobileNotificationSoundFragment instance, NotificationHelper soundNotificationHelper) {
    instance.notificationHelper = soundNotificationHelper;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment.picasso")
  public static void injectPicasso(AlarmMobileNotificationSoundFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.drarinex.drarinex.ui.alarm.AlarmMobileNotificationSoundFragment.notificationManager")
  public static void injectNotificationManager(AlarmMobileNotificationSoundFragment instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
