/*
 * Retrofit declarations for payments: getRazorPayDetails fetches the gateway details with no
 * arguments. The two initiate calls post the same InitiatePaymentRequest as a JSON body and return
 * the same InitiatePaymentResponse. The caller chooses food or grocery by which method it calls,
 * since the request type is the same for both.
 */
package app.network.user

import com.galvedex.data.models.common.ApiResponse
import com.galvedex.data.models.payment.InitiatePaymentRequest
import com.galvedex.data.models.payment.InitiatePaymentResponse
import com.galvedex.data.models.payment.RazorPayDetails
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PaymentApi {

    @GET("getRazorPayDetails")
    suspend fun getRazorPayDetails(): Response<ApiResponse<RazorPayDetails>>

    @POST("initiateFoodPayment")
    suspend fun initiateFoodPayment(@Body request: InitiatePaymentRequest): Response<ApiResponse<InitiatePaymentResponse>>

    /**
     * Identical signature to initiateFoodPayment; only the path differs.
     */
    @POST("initiateGroceryPayment")
    suspend fun initiateGroceryPayment(@Body request: InitiatePaymentRequest): Response<ApiResponse<InitiatePaymentResponse>>
}
