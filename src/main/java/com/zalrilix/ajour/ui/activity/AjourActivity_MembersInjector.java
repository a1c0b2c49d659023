/*
 * Fills AjourActivity's package-private sharedPreferences field from a Provider: the constructor
 * or create keeps the provider, and each injectMembers call asks it for an instance and assigns it
 * through the static injectSharedPreferences, which can also be called directly with an instance
 * already in hand.
 */
package com.zalrilix.ajour.ui.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternalInJava")
public final class AjourActivity_MembersInjector implements MembersInjector<AjourActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AjourActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AjourActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AjourActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AjourActivity instance) {
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(AjourActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
