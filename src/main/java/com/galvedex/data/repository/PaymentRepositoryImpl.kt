/*
 * Wraps the payment API calls into Resource results. Each call runs inside a try block. A
 * successful HTTP response becomes a success carrying the body's data. A non-successful response
 * becomes an API error built from that response, and any thrown Throwable becomes a network error.
 * initiatePayment first picks the endpoint by service, then applies the same mapping.
 */
package com.galvedex.data.repository

import app.network.errors.toApiError
import app.network.errors.toNetworkError
import app.network.user.PaymentApi
import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.common.AppService
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.payment.InitiatePaymentRequest
import com.galvedex.data.models.payment.InitiatePaymentResponse
import com.galvedex.data.models.payment.RazorPayDetails

class PaymentRepositoryImpl(
    private val paymentApi: PaymentApi
) : PaymentRepository {

    override suspend fun getRazorPayDetails(): Resource<RazorPayDetails> {
        return try {
            val response = paymentApi.getRazorPayDetails()
            if (response.isSuccessful) {
                // The body or its data may be null, so a success can carry null data.
                Resource.success(response.body()?.data)
            } else {
                Resource.error(toApiError(response))
            }
        } catch (e: Throwable) {
            Resource.error(toNetworkError(e))
        }
    }

    override suspend fun initiatePayment(
        request: InitiatePaymentRequest,
        service: AppService
    ): Resource<InitiatePaymentResponse> {
        return try {
            // This when has no else branch, so it compiles only while FOOD and GROCERY cover every
            // AppService; a new service needs its own endpoint branch here.
            val response = when (service) {
                AppService.FOOD -> paymentApi.initiateFoodPayment(request)
                AppService.GROCERY -> paymentApi.initiateGroceryPayment(request)
            }
            if (response.isSuccessful) {
                Resource.success(response.body()?.data)
            } else {
                Resource.error(toApiError(response))
            }
        } catch (e: Throwable) {
            Resource.error(toNetworkError(e))
        }
    }
}
