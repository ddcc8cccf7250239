/*
 * Two service kinds, FOOD and GROCERY, each built with a lowercase name.
 */
package com.galvedex.data.models.common;

public enum AppService {
    FOOD("food"),
    GROCERY("grocery");


    AppService(String serviceName) {
    }
}
