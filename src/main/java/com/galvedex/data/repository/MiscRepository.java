/*
 * Contract of suspend functions covering the app version fetch, file upload, directions between
 * two points, support content and FAQ content, each wrapped in a Resource.
 */
package com.galvedex.data.repository;

import com.galvedex.data.models.common.AppVersionResponse;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.directions.GoogleDirectionsResponse;

import kotlin.coroutines.Continuation;

import java.io.File;

public interface MiscRepository {


    Object fetchAppVersion(Continuation<? super Resource<AppVersionResponse>> continuation);

    /**
     * The upload resolves to a Long in the Resource; the support and FAQ calls return untyped
     * payloads.
     */
    Object uploadFile(File file, Continuation<? super Resource<Long>> continuation);

    Object fetchDirections(
            String from,
            String to,
            Continuation<? super Resource<GoogleDirectionsResponse>> continuation);

    Object fetchSupportContent(
            String categary,
            Continuation<? super Resource<? extends Object>> continuation);

    Object fetchFaq(
            String filePath,
            Continuation<? super Resource<? extends Object>> continuation);


}
