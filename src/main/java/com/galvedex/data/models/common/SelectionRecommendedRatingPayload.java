package com.galvedex.data.models.common;

/**
 * Stateless marker; the private constructor keeps INSTANCE the only instance to compare against.
 */
public final class SelectionRecommendedRatingPayload {
    public static final SelectionRecommendedRatingPayload INSTANCE = new SelectionRecommendedRatingPayload();
    private SelectionRecommendedRatingPayload() {}
}
