/*
 * Memberless module type that is passed as the module argument to the preference factories.
 */
package com.jalroro.kakaowork.data.di

class PreferenceModule
