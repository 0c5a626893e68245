/*
 * Supplies a Retrofit API service chosen by kind. Each get takes the Retrofit instance from
 * retrofitProvider, creates the service interface from it, passes it to
 * CartComposables.checkProvided, and returns it as Any.
 */
package app.article.di

import app.di2.ScopedProvider
import com.lansano.otpublishers.headless.Internal.Helper.c_2
import common.CartComposables
import retrofit2.Retrofit
import service.ArticleService
import service.ShoppingService
import vm.a_2

class RetrofitServiceProvider(
    private val helper: c_2,
    private val retrofitProvider: a_2<Retrofit>,
    private val kind: Int
) : ScopedProvider {
    @Suppress("UNCHECKED_CAST")
    override fun get(): Any {
        // A kind of 0 yields ArticleService; every other value, such as 1 or -1, yields
        // ShoppingService.
        return when(kind) {
            0 -> {
                val retrofit = retrofitProvider.get() as Retrofit
                val service = retrofit.create(ArticleService::class.java) as ArticleService
                CartComposables.checkProvided(service)
                service
            }
            else -> {
                val retrofit = retrofitProvider.get() as Retrofit
                val service = retrofit.create(ShoppingService::class.java) as ShoppingService
                CartComposables.checkProvided(service)
                service
            }
        }
    }
}
