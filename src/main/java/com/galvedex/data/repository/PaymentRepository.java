/*
 * Payment contract with two suspend functions: fetching RazorPayDetails and starting a payment.
 */
package com.galvedex.data.repository;

import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.payment.InitiatePaymentRequest;
import com.galvedex.data.models.payment.InitiatePaymentResponse;
import com.galvedex.data.models.payment.RazorPayDetails;

import kotlin.coroutines.Continuation;

public interface PaymentRepository {

    Object getRazorPayDetails(Continuation<? super Resource<RazorPayDetails>> continuation);

    /**
     * The AppService argument, FOOD or GROCERY, travels with the request, so one method covers
     * both services.
     */
    Object initiatePayment(
            InitiatePaymentRequest paymentRequest,
            AppService appService,
            Continuation<? super Resource<InitiatePaymentResponse>> continuation
    );
}
