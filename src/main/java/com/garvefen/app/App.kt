/*
 * Starts Koin when the process starts and declares what it can inject. One AppPreferences and one
 * BaasApi are shared app-wide, and the API's base URL comes from the baas_url string resource.
 */
package com.garvefen.app

import Garvefen.R
import android.app.Application
import com.garvefen.app.data.local.AppPreferences
import com.garvefen.app.network.createBaasApi
import com.garvefen.app.viewmodels.BaasViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

val appModule = module {
    single { AppPreferences(androidContext()) }
    // get() resolves the AppPreferences single above, so the API reads the same stored token that
    // the app writes.
    single { createBaasApi(androidContext().getString(R.string.baas_url), get()) }
    viewModel { BaasViewModel(get()) }
}

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // This runs before any activity is created, so inject() and viewModel() delegates can
        // resolve later.
        startKoin {
            androidContext(this@App)
            modules(appModule)
        }
    }
}
