package com.galvedex.data.repository;

import com.galvedex.data.models.common.AppVersionResponse;
import com.galvedex.data.models.common.Resource;
import com.galvedex.data.models.common.directions.GoogleDirectionsResponse;

import gi.d_2;

import java.io.File;

/**
 * Each call reports its Resource through the continuation argument. fetchSupportContent and
 * fetchFaq leave the payload type open, so callers must cast.
 */
public interface MiscRepository {


    Object fetchAppVersion(d_2<? super Resource<AppVersionResponse>> continuation);

    Object uploadFile(File file, d_2<? super Resource<Long>> continuation);

    Object fetchDirections(
            String from,
            String to,
            d_2<? super Resource<GoogleDirectionsResponse>> continuation);

    Object fetchSupportContent(
            String categary,
            d_2<? super Resource<? extends Object>> continuation);

    Object fetchFaq(
            String filePath,
            d_2<? super Resource<? extends Object>> continuation);


}
