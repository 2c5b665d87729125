/*
 * Builds a Koin module of singletons that chain country dependencies. CountryRepositoryImpl is
 * built from the two subdomain strings and is exposed as CountryRepository. A store wraps that
 * repository, and three converters each take the store and are exposed as ApiRepository,
 * GetDefaultCountryUseCase and GetCountryByCodeUseCase.
 */
package app.di2

import app.countries.CountryStore
import countries.CountryRepository
import countries.CountryRepositoryImpl
import countries.repository.CountryRepositoryImpl as CountryRepositoryStore
import countries2.ApiRepository
import countries2.CountryByCodeConverter
import countries2.CountryListConverter
import countries2.CurrentCountryConverter
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

fun subdomainModule(subdomainApi: String, subdomainWeb: String): Module {
    return module {

        single { CountryRepositoryImpl(subdomainApi, subdomainWeb) } bind CountryRepository::class

        // get<CountryRepository>() resolves through the bind above, so the store receives the same
        // single repository instance.
        single { CountryRepositoryStore(get<CountryRepository>()) } bind CountryStore::class

        single { CountryListConverter(get<CountryStore>()) } bind ApiRepository::class

        single { CurrentCountryConverter(get<CountryStore>()) } bind GetDefaultCountryUseCase::class

        single { CountryByCodeConverter(get<CountryStore>()) } bind GetCountryByCodeUseCase::class

    }
}
