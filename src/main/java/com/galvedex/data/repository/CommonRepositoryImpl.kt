/*
 * Wraps each call on CommonApi in a Resource, so callers get a success or error value instead of
 * an exception. Every method follows the same path: await the call, return success when the HTTP
 * response is successful, convert a non-success response with toApiError, and convert any thrown
 * Throwable with toNetworkError. The class keeps no state besides the injected API.
 */
package com.galvedex.data.repository

import app.network.errors.toApiError
import app.network.errors.toNetworkError
import multipart.MultipartHelper
import app.network.user.CommonApi
import com.galvedex.data.models.common.AppVersionResponse
import com.galvedex.data.models.common.Resource
import com.galvedex.data.models.common.directions.GoogleDirectionsResponse
import java.io.File

class CommonRepositoryImpl(
    private val commonApi: CommonApi,
) : MiscRepository {
    override suspend fun fetchSupportContent(token: String?): Resource<Any> {
        return try {
            val response = commonApi.fetchSupportContent(token)
            if (response.isSuccessful) {
                // The response body is never read, so success carries no data; fetchFaq does the
                // same.
                Resource.success()
            } else {
                Resource.error(response.toApiError())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun fetchFaq(language: String?): Resource<Any> {
        return try {
            val response = commonApi.fetchFaq(language)
            if (response.isSuccessful) {
                Resource.success()
            } else {
                Resource.error(response.toApiError())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun fetchDirections(
        origin: String?,
        destination: String?,
    ): Resource<GoogleDirectionsResponse> {
        return try {
            val response = commonApi.fetchDirections(origin, destination)
            if (response.isSuccessful) {
                // The whole body is passed through, and it may be null even on success.
                Resource.success(response.body())
            } else {
                Resource.error(response.toApiError())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun fetchAppVersion(): Resource<AppVersionResponse> {
        return try {
            val response = commonApi.fetchAppVersion()
            if (response.isSuccessful) {
                // Only the data field of the body is returned; a missing body or data gives
                // success with null.
                Resource.success(response.body()?.data)
            } else {
                Resource.error(response.toApiError())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }

    override suspend fun uploadFile(file: File?): Resource<Long?> {
        return try {
            // Every upload is tagged with the type PROFILE_IMAGE, whatever the file is.
            val type = MultipartHelper.createRequestBody("PROFILE_IMAGE")
            // The file goes in the multipart part named file and is passed on even when null.
            val fileBody = MultipartHelper.createPart(file, "file")
            val response = commonApi.uploadFile(type, fileBody)
            if (response.isSuccessful) {
                // Success yields only the id of the uploaded item, or null if the body or its data
                // is absent.
                Resource.success(response.body()?.data?.id)
            } else {
                Resource.error(response.toApiError())
            }
        } catch (t: Throwable) {
            Resource.error(t.toNetworkError())
        }
    }
}
