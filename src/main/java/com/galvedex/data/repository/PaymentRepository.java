package com.galvedex.data.repository;

import com.galvedex.data.models.common.AppService;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.payment.InitiatePaymentRequest;
import com.galvedex.data.models.payment.InitiatePaymentResponse;
import com.galvedex.data.models.payment.RazorPayDetails;

import gi.d_2;

public interface PaymentRepository {

    Object getRazorPayDetails(d_2<? super Resource<RazorPayDetails>> continuation);

    /**
     * appService marks the payment as FOOD or GROCERY. The enum carries no readable string, so
     * only the constant identifies it.
     */
    Object initiatePayment(
            InitiatePaymentRequest paymentRequest,
            AppService appService,
            d_2<? super Resource<InitiatePaymentResponse>> continuation
    );
}
