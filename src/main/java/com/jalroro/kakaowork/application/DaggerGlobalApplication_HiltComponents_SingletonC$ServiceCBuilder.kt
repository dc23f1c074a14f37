/*
 * Builds the service-level component under the singleton component. service() must be given a
 * non-null Service before build(), which otherwise throws IllegalStateException.
 */
package com.jalroro.kakaowork.application

import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions

class `DaggerGlobalApplication_HiltComponents_SingletonC$ServiceCBuilder`(
    @JvmField val singletonCImpl: `DaggerGlobalApplication_HiltComponents_SingletonC$SingletonCImpl`
) : ServiceComponentBuilder {

    private var service: Service? = null

    override fun service(service: Service): ServiceComponentBuilder {
        this.service = Preconditions.checkNotNull(service)
        return this
    }

    override fun build(): ServiceComponent {
        Preconditions.checkBuilderRequirement(service, Service::class.java)
        // Each build() returns a new ServiceCImpl that receives only the singleton component.
        return `DaggerGlobalApplication_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
    }
}
