package mapper

import com.galvedex.data.models.common.AppService

/**
 * Maps the cart's numeric service type to its app service: 1 is food, 2 is grocery.
 */
object AppServiceMapper {

    fun fromServiceType(serviceType: Int?): AppService? = when (serviceType) {
        1 -> AppService.FOOD
        2 -> AppService.GROCERY
        // Any other value, or none, maps to no service.
        else -> null
    }
}
