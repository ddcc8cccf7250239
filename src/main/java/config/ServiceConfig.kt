package config

import com.galvedex.data.models.common.AppService

/**
 * The service the app is showing, food or grocery. UserRepositoryImpl sets it from the stored
 * choice when it starts and on every change; everything else reads it here.
 */
object ServiceConfig {

    @Volatile
    private var service: AppService = AppService.FOOD

    @JvmStatic
    fun getCurrentService(): AppService = service

    @JvmStatic
    fun setCurrentService(service: AppService) {
        this.service = service
    }

    @JvmStatic
    fun isFoodService(): Boolean = service == AppService.FOOD

    object ServiceProvider {
        @JvmStatic
        fun getCurrentService(): AppService = ServiceConfig.getCurrentService()
    }
}
