/*
 * Defines the blocking client contract for reading, updating and deleting an organization's spend
 * limit. Each operation has one abstract form that takes params plus RequestOptions. Every other
 * overload fills in the matching `none()` value and delegates to that form, so an implementation
 * only has to supply the two-argument versions. Update has no parameterless form, because its
 * SpendLimitUpdateParams is always required. The nested WithRawResponse repeats the same
 * operations but returns HttpResponseFor wrappers marked @MustBeClosed, which the caller must
 * close. Both levels' withOptions return a separately configured view instead of changing the
 * receiver.
 */
package com.openai.services.blocking.admin.organization

import com.google.errorprone.annotations.MustBeClosed
import com.openai.core.ClientOptions
import com.openai.core.RequestOptions
import com.openai.core.http.HttpResponseFor
import com.openai.models.admin.organization.spendlimit.OrganizationSpendLimit
import com.openai.models.admin.organization.spendlimit.OrganizationSpendLimitDeleted
import com.openai.models.admin.organization.spendlimit.SpendLimitDeleteParams
import com.openai.models.admin.organization.spendlimit.SpendLimitRetrieveParams
import com.openai.models.admin.organization.spendlimit.SpendLimitUpdateParams
import java.util.function.Consumer

/**
 * In Kotlin, overload resolution prefers a candidate that needs no default arguments. So
 * `retrieve()` binds to the explicit zero-argument overload, not to the versions whose parameters
 * have defaults. That call then runs `retrieve(SpendLimitRetrieveParams.none())`, which binds to
 * the single-parameter overload, and that in turn reaches the abstract `retrieve(params,
 * RequestOptions.none())`. Delete follows the same three-step chain. `update(params)` takes one
 * hop to `update(params, RequestOptions.none())`. An implementation can therefore override only
 * the abstract overloads and still get every shortcut. Adding or removing a defaulted overload can
 * change which one a call site binds to.
 */
interface SpendLimitService {

    /** Returns the organization `spendLimit` */
    fun retrieve(): OrganizationSpendLimit = retrieve(SpendLimitRetrieveParams.none())

    /** @see retrieve */
    fun retrieve(
        params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none(),
        requestOptions: RequestOptions = RequestOptions.none(),
    ): OrganizationSpendLimit

    /** @see retrieve */
    fun retrieve(
        params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none()
    ): OrganizationSpendLimit = retrieve(params, RequestOptions.none())

    /** @see retrieve */
    fun retrieve(requestOptions: RequestOptions): OrganizationSpendLimit =
        retrieve(SpendLimitRetrieveParams.none(), requestOptions)

    /** Update the `spendLimit`. */
    fun update(params: SpendLimitUpdateParams): OrganizationSpendLimit =
        update(params, RequestOptions.none())

    /** @see update */
    fun update(
        params: SpendLimitUpdateParams,
        requestOptions: RequestOptions = RequestOptions.none(),
    ): OrganizationSpendLimit

    /** Delete the `spendLimit`. */
    fun delete(): OrganizationSpendLimitDeleted = delete(SpendLimitDeleteParams.none())

    /** @see delete */
    fun delete(
        params: SpendLimitDeleteParams = SpendLimitDeleteParams.none(),
        requestOptions: RequestOptions = RequestOptions.none(),
    ): OrganizationSpendLimitDeleted

    /** @see delete */
    fun delete(
        params: SpendLimitDeleteParams = SpendLimitDeleteParams.none()
    ): OrganizationSpendLimitDeleted = delete(params, RequestOptions.none())

    /** @see delete */
    fun delete(requestOptions: RequestOptions): OrganizationSpendLimitDeleted =
        delete(SpendLimitDeleteParams.none(), requestOptions)

    /**
     * A view of this service that provides access to raw HTTP responses for each method.
     *
     * This view provides access to headers, status code, and the raw response body of a request,
     * in addition to the normally deserialized response object.
     */
    fun withRawResponse(): WithRawResponse

    /**
     * Returns a view of this service configured with an option `modifier`.
     *
     * Calling this method does not alter the state of the original service object.
     */
    fun withOptions(modifier: Consumer<ClientOptions.Builder>): SpendLimitService

    /**
     * A view of [SpendLimitService] that provides access to raw HTTP responses for each method.
     */
    interface WithRawResponse {

        /**
         * Returns a raw HTTP response, but is otherwise the same as [SpendLimitService.retrieve].
         */
        @MustBeClosed
        fun retrieve(): HttpResponseFor<OrganizationSpendLimit> =
            retrieve(SpendLimitRetrieveParams.none())

        /** @see retrieve */
        @MustBeClosed
        fun retrieve(
            params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none(),
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<OrganizationSpendLimit>

        /** @see retrieve */
        @MustBeClosed
        fun retrieve(
            params: SpendLimitRetrieveParams = SpendLimitRetrieveParams.none()
        ): HttpResponseFor<OrganizationSpendLimit> = retrieve(params, RequestOptions.none())

        /** @see retrieve */
        @MustBeClosed
        fun retrieve(requestOptions: RequestOptions): HttpResponseFor<OrganizationSpendLimit> =
            retrieve(SpendLimitRetrieveParams.none(), requestOptions)

        /**
         * Returns a raw HTTP response, but is otherwise the same as [SpendLimitService.update].
         */
        @MustBeClosed
        fun update(params: SpendLimitUpdateParams): HttpResponseFor<OrganizationSpendLimit> =
            update(params, RequestOptions.none())

        /** @see update */
        @MustBeClosed
        fun update(
            params: SpendLimitUpdateParams,
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<OrganizationSpendLimit>

        /**
         * Returns a raw HTTP response, but is otherwise the same as [SpendLimitService.delete].
         */
        @MustBeClosed
        fun delete(): HttpResponseFor<OrganizationSpendLimitDeleted> =
            delete(SpendLimitDeleteParams.none())

        /** @see delete */
        @MustBeClosed
        fun delete(
            params: SpendLimitDeleteParams = SpendLimitDeleteParams.none(),
            requestOptions: RequestOptions = RequestOptions.none(),
        ): HttpResponseFor<OrganizationSpendLimitDeleted>

        /** @see delete */
        @MustBeClosed
        fun delete(
            params: SpendLimitDeleteParams = SpendLimitDeleteParams.none()
        ): HttpResponseFor<OrganizationSpendLimitDeleted> = delete(params, RequestOptions.none())

        /** @see delete */
        @MustBeClosed
        fun delete(requestOptions: RequestOptions): HttpResponseFor<OrganizationSpendLimitDeleted> =
            delete(SpendLimitDeleteParams.none(), requestOptions)

        /**
         * Returns a view of this service configured with an option `modifier`.
         *
         * Calling this method does not alter the state of the original service object.
         */
        fun withOptions(modifier: Consumer<ClientOptions.Builder>): WithRawResponse
    }
}
