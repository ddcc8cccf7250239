/*
 * On failure, turns the error message into a Status for c; on success, builds a yo from the
 * response's l1() value plus the stored email and password, then passes everything to tl.l.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;

final class ll implements on {
  final tl d;
  final String a;
  final String b;
  final mm c;
  ll(tl sender, String email, String password, mm taskSource) {
    this.d = sender;
    this.a = email;
    this.b = password;
    this.c = taskSource;
  }

  @Override
  public final void zza(String error_message) {
    Status status = m6.i_2.a(error_message);
    c.d(status);
  }

  @Override
  public final void zzb(Object providerResult) {
    qo authResponse = (qo) providerResult;
    yo authRequest = new yo();
    authRequest.b(authResponse.l1());
    authRequest.a(a);
    authRequest.c(b);
    tl.l(d, c, authResponse, authRequest, this);
  }
}
