package com.jalroro.kakaowork.ui.user.profile.item.creator

import kotlin.reflect.KClass

/** Names the creator that builds the rows of the annotated section. */
@Retention(AnnotationRetention.RUNTIME)
annotation class ProfileItemCreatorBinding(val clazz: KClass<out ProfileItemCreator>)
