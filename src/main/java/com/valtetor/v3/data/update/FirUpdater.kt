/*
 * Checks for updates against a latest-release endpoint. checkUpdate asks the lazily built
 * FirService for the newest build of this package and maps the response into UpdateInfo. The
 * Retrofit service is created once. Its base URL is read from the global preference manager on
 * first use, OkHttp request logging goes to the app logger, and responses are parsed with Gson.
 * isAutoCheck allows automatic checks.
 */
package com.valtetor.v3.data.update

import android.content.Context
import android.util.Log
import cn.selrora.log.L
import com.valtetor.v2code.App
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

class FirUpdater(context: Context) : Updater(context) {
    override fun checkUpdate(): Observable<UpdateInfo> {
        return FirService.instance
                .latest(context.packageName, "YOUR_FIR_API_TOKEN", "android")
                .map {
                    // The arguments are positional, so their order must follow UpdateInfo's
                    // constructor.
                    UpdateInfo(it.build, it.versionShort, it.updated_at, it.changelog, it.fsize, it.install_url, it.update_url)
                }
    }

    override fun isAutoCheck() = true

    interface FirService {
        @GET("latest/{id}")
        fun latest(@Path("id") id: String, @Query("api_token") token: String, @Query("type") type: String): Observable<LatestResult>

        class LatestResult(
                val build: Int,
                val versionShort: String,
                val changelog: String,
                val install_url: String,
                val update_url: String,
                val binary: Map<String, String>,
                val updated_at: Long
        ) {
            // The size is stored as a string in the binary map; a missing entry gives 0, while a
            // non-numeric value throws NumberFormatException when read.
            val fsize get() = binary["fsize"]?.toLong() ?: 0L
        }

        companion object {
            /**
             * Built on first access, so a base URL changed in preferences later does not affect
             * this instance.
             */
            val instance: FirService by lazy {
                Retrofit.Builder()
                        .client(OkHttpClient.Builder()
                                .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
                                    // BASIC level logs only request and response summary lines,
                                    // and only when verbose logging for the OkHttp tag is enabled.
                                    if (L.isLoggable(Log.VERBOSE, "OkHttp")) {
                                        L.performLog(Log.VERBOSE, "OkHttp", null, it)
                                    }
                                })
                                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                                .build())
                        .baseUrl(App.globalPrefManager.updateBaseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build()
                        .create(FirService::class.java)
            }
        }
    }
}
