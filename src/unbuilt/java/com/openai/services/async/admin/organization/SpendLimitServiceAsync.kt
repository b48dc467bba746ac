package com.openai.services.async.admin.organization

import com.openai.core.ClientOptions
import com.openai.core.RequestOptions
import com.openai.core.http.HttpResponseFor
import com.openai.models.admin.organization.spendlimit.OrganizationSpendLimit
import com.openai.models.admin.organization.spendlimit.OrganizationSpendLimitDeleted
import com.openai.models.admin.organization.spendlimit.SpendLimitDeleteParams
import com.openai.models.admin.organization.spendlimit.SpendLimitRetrieveParams
import com.openai.models.admin.organization.spendlimit.SpendLimitUpdateParams

import java.util.concurrent.CompletableFuture
import java.util.function.Consumer

/**
 * Each convenience overload, here and in WithRawResponse, forwards to the two-argument form with
 * params, requestOptions or both filled by their none() values, so an implementation only has to
 * supply retrieve(params, requestOptions), delete(params, requestOptions), update(params,
 * requestOptions), withRawResponse and withOptions. A new overload should forward the same way, so
 * that defaults are chosen in one place. A call such as retrieve() matches several declarations,
 * since the longer forms also have default arguments. Kotlin resolves it to the declaration that
 * needs no default values, which forwards with none() values, so the outcome is the same either
 * way. Only update has no params-free form: it always needs a SpendLimitUpdateParams. Retrieve and
 * delete can be called with no arguments at all.
 */
interface SpendLimitServiceAsync {

    /**
     * Returns the current spend limit configuration for the organization.
     */
    fun retrieve(): CompletableFuture<OrganizationSpendLimit> =
        retrieve(SpendLimitRetrieveParams.none())

    /** @see retrieve */
    fun retrieve(
        params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none()
    ): CompletableFuture<OrganizationSpendLimit> = retrieve(params, RequestOptions.none())

    /** @see retrieve */
    fun retrieve(
        params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none(),
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<OrganizationSpendLimit>

    /** @see retrieve */
    fun retrieve(requestOptions: RequestOptions): CompletableFuture<OrganizationSpendLimit> =
        retrieve(SpendLimitRetrieveParams.none(), requestOptions)

    /**
     * Deletes the spend limit of the organization.
     */
    fun delete(): CompletableFuture<OrganizationSpendLimitDeleted> =
        delete(SpendLimitDeleteParams.none())

    /** @see delete */
    fun delete(
        params: SpendLimitDeleteParams = SpendLimitDeleteParams.none()
    ): CompletableFuture<OrganizationSpendLimitDeleted> = delete(params, RequestOptions.none())

    /** @see delete */
    fun delete(
        params: SpendLimitDeleteParams = SpendLimitDeleteParams.none(),
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<OrganizationSpendLimitDeleted>

    /** @see delete */
    fun delete(requestOptions: RequestOptions): CompletableFuture<OrganizationSpendLimitDeleted> =
        delete(SpendLimitDeleteParams.none(), requestOptions)

    /**
     * Updates the spend limit for an organization.
     */
    fun update(params: SpendLimitUpdateParams): CompletableFuture<OrganizationSpendLimit> =
        update(params, RequestOptions.none())

    /** @see update */
    fun update(
        params: SpendLimitUpdateParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): CompletableFuture<OrganizationSpendLimit>

    /**
     * A view of this service that provides access to raw HTTP responses for each method.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service with the given option modifications applied.
     *
     * The original service is not modified.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): SpendLimitServiceAsync

    /**
     * A view of [SpendLimitServiceAsync] that provides access to raw HTTP responses for each
     * method.
     */
    interface WithRawResponse {

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [SpendLimitServiceAsync.retrieve].
         */
        fun retrieve(): CompletableFuture<HttpResponseFor<OrganizationSpendLimit>> =
            retrieve(SpendLimitRetrieveParams.none())

        /** @see retrieve */
        fun retrieve(
            params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none()
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimit>> =
            retrieve(params, RequestOptions.none())

        /** @see retrieve */
        fun retrieve(
            params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none(),
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimit>>

        /** @see retrieve */
        fun retrieve(
            requestOptions: RequestOptions
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimit>> =
            retrieve(SpendLimitRetrieveParams.none(), requestOptions)

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [SpendLimitServiceAsync.delete].
         */
        fun delete(): CompletableFuture<HttpResponseFor<OrganizationSpendLimitDeleted>> =
            delete(SpendLimitDeleteParams.none())

        /** @see delete */
        fun delete(
            params: SpendLimitDeleteParams = SpendLimitDeleteParams.none()
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimitDeleted>> =
            delete(params, RequestOptions.none())

        /** @see delete */
        fun delete(
            params: SpendLimitDeleteParams = SpendLimitDeleteParams.none(),
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimitDeleted>>

        /** @see delete */
        fun delete(
            requestOptions: RequestOptions
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimitDeleted>> =
            delete(SpendLimitDeleteParams.none(), requestOptions)

        /**
         * Returns a raw HTTP response, but is otherwise the same as
         * [SpendLimitServiceAsync.update].
         */
        fun update(
            params: SpendLimitUpdateParams
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimit>> =
            update(params, RequestOptions.none())

        /** @see update */
        fun update(
            params: SpendLimitUpdateParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): CompletableFuture<HttpResponseFor<OrganizationSpendLimit>>

        /**
         * Returns a view of this service with the given option modifications applied.
         *
         * The original service is not modified.
         */
        fun withOptions(modifier: Consumer<ClientOptions.Builder>): WithRawResponse
    }
}
